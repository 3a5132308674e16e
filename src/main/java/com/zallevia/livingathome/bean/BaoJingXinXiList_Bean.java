/*
 * Holds a paged list response: a status, then a DataBean with a total count and a list of ListBean
 * entries, each with id, sosData and sosDate.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class BaoJingXinXiList_Bean {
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
         * count is stored independently of list, so it need not equal list.size(). If never set,
         * count stays 0 and list stays null.
         */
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
            private int id;
            private String sosData;
            /**
             * A long that reads 0 when unset, unlike the String sosData.
             */
            private long sosDate;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSosData() {
                return sosData;
            }

            public void setSosData(String sosData) {
                this.sosData = sosData;
            }

            public long getSosDate() {
                return sosDate;
            }

            public void setSosDate(long sosDate) {
                this.sosDate = sosDate;
            }
        }
    }
}
