/*
 * Holds the reply that DoctorNetService.requestNaoDianData parses with Gson: a status string, then
 * a data object with a count and a list of entries. Each entry has start and end time strings and
 * four integer tallies. Gson fills the fields by reflection, matching JSON keys to the exact field
 * names, so renaming a field silently breaks the mapping.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class NaoDianShuJu_Bean {
    /**
     * Kept as a string, so callers compare it as text; it stays null when the key is absent.
     */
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
         * Taken from the reply as sent; nothing here checks it against list.size().
         */
        private int count;
        /**
         * Null, not empty, when the reply has no list key.
         */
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
             * Time values arrive as strings and are stored unparsed.
             */
            private String startTrainTime;
            private String endTrainTime;
            private int number;
            private int excellent;
            private int good;
            private int difference;

            public String getStartTrainTime() {
                return startTrainTime;
            }

            public void setStartTrainTime(String startTrainTime) {
                this.startTrainTime = startTrainTime;
            }

            public String getEndTrainTime() {
                return endTrainTime;
            }

            public void setEndTrainTime(String endTrainTime) {
                this.endTrainTime = endTrainTime;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getExcellent() {
                return excellent;
            }

            public void setExcellent(int excellent) {
                this.excellent = excellent;
            }

            public int getGood() {
                return good;
            }

            public void setGood(int good) {
                this.good = good;
            }

            public int getDifference() {
                return difference;
            }

            public void setDifference(int difference) {
                this.difference = difference;
            }
        }
    }
}
