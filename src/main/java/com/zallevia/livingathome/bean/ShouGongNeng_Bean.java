/*
 * Holds the reply that DoctorNetService.requestShouGongNengList parses with Gson: a status string
 * and a data object with a total count and a list of records, each with a long time, a speed
 * string and two ints. The list field's name, shougongnengList, must match the JSON key exactly,
 * or Gson leaves it null.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class ShouGongNeng_Bean {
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
        /**
         * Named totalCount here, while sibling beans use count; the JSON key must match this
         * spelling.
         */
        private int totalCount;
        private List<ShougongnengListBean> shougongnengList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ShougongnengListBean> getShougongnengList() {
            return shougongnengList;
        }

        public void setShougongnengList(List<ShougongnengListBean> shougongnengList) {
            this.shougongnengList = shougongnengList;
        }

        public static class ShougongnengListBean {
            /**
             * A long, so values past the int range fit.
             */
            private long useTime;
            /**
             * Kept as a string, so any numeric use requires parsing by the caller.
             */
            private String speed;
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
