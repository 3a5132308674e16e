/*
 * Holds the reply that DoctorNetService.requestShouZhiShenZhanData parses with Gson: a status
 * string and a data object with a count and a list of records shaped like those of
 * ShouGongNeng_Bean, each a long time, a speed string and two ints. The two classes are separate
 * types, so a change to one record shape does not carry over to the other.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class ShouZhiShenZhan_Bean {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int count;
        /**
         * Gson binds this only when the JSON key is spelled shouzhishenzhanList; any other key
         * leaves it null.
         */
        private List<ShouzhishenzhanListBean> shouzhishenzhanList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ShouzhishenzhanListBean> getShouzhishenzhanList() {
            return shouzhishenzhanList;
        }

        public void setShouzhishenzhanList(List<ShouzhishenzhanListBean> shouzhishenzhanList) {
            this.shouzhishenzhanList = shouzhishenzhanList;
        }

        public static class ShouzhishenzhanListBean {
            private long useTime;
            private String speed;
            /**
             * Plain ints that are 0 when absent, so a missing value and a real zero look the same.
             */
            private int treatTime;
            private int treatScore;

            public long getUseTime() {
                return useTime;
            }

            public void setUseTime(long useTime) {
                this.useTime = useTime;
            }

            public String getSpeed() {
                return speed;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public int getTreatTime() {
                return treatTime;
            }

            public void setTreatTime(int treatTime) {
                this.treatTime = treatTime;
            }

            public int getTreatScore() {
                return treatScore;
            }

            public void setTreatScore(int treatScore) {
                this.treatScore = treatScore;
            }
        }
    }
}
