/*
 * Holds the reply that DoctorNetService.requestPingGuQian parses with Gson: a status string and a
 * data object with a count and a list of entries, each a time, a result text and an integer score.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class PingGuQian_Bean {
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
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * A long so values beyond the int range still fit; it stays 0 when the key is absent.
             */
            private long addTime;
            private String result;
            /**
             * An int, so a fractional score such as 3.5 in the JSON makes Gson fail the parse,
             * which DoctorNetService reports through onError.
             */
            private int score;

            public long getAddTime() {
                return addTime;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}
