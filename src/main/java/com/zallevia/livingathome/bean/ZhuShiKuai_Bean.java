/*
 * Holds the reply that DoctorNetService.requestZhuShiKuaiList parses with Gson: a status string
 * and a data object with a count and a list of records. Each record has the same speed, treatTime
 * and treatScore fields as the ShouGongNeng_Bean and ShouZhiShenZhan_Bean records but names its
 * time createTime instead of useTime.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class ZhuShiKuai_Bean {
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
         * Null unless the JSON key is spelled zhushikuaiList.
         */
        private List<ZhushikuaiListBean> zhushikuaiList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ZhushikuaiListBean> getZhushikuaiList() {
            return zhushikuaiList;
        }

        public void setZhushikuaiList(List<ZhushikuaiListBean> zhushikuaiList) {
            this.zhushikuaiList = zhushikuaiList;
        }

        public static class ZhushikuaiListBean {
            /**
             * Named createTime, not useTime, so code written for the sibling records cannot read
             * this field through the same getter name.
             */
            private long createTime;
            /**
             * Kept as a string, unlike the numeric fields around it.
             */
            private String speed;
            private int treatTime;
            private int treatScore;

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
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
