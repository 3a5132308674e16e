/*
 * Holds the reply that DoctorNetService.requestXinTiao parses with Gson: a data object with two
 * ints and no status field.
 */
package com.zallevia.livingathome.bean;

public class XinTiao_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both ints default to 0 when their keys are missing.
         */
        private int count;
        private int notifi;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getNotifi() {
            return notifi;
        }

        public void setNotifi(int notifi) {
            this.notifi = notifi;
        }
    }
}
