/*
 * Holds the reply that DoctorNetService.requestYouGuanKaList parses with Gson: a status string and
 * a data object with a count and a list of records. Each record has a long time, four ints and one
 * string, the last kept as text even though its neighbours are numbers.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class YouGuanKaList_Bean {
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
             * A long so values past the int range fit; 0 when absent.
             */
            private long addTime;
            private int score;
            /**
             * The names clickint and checkint must match the JSON keys exactly; otherwise Gson
             * leaves them 0 without raising an error.
             */
            private int clickint;
            private int checkint;
            private int elapsed;
            /**
             * A string, so a JSON true or a number here is read as its text form by Gson's string
             * adapter.
             */
            private String correct;

            public long getAddTime() {
                return addTime;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getClickint() {
                return clickint;
            }

            public void setClickint(int clickint) {
                this.clickint = clickint;
            }

            public int getCheckint() {
                return checkint;
            }

            public void setCheckint(int checkint) {
                this.checkint = checkint;
            }

            public int getElapsed() {
                return elapsed;
            }

            public void setElapsed(int elapsed) {
                this.elapsed = elapsed;
            }

            public String getCorrect() {
                return correct;
            }

            public void setCorrect(String correct) {
                this.correct = correct;
            }
        }
    }
}
