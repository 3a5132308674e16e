/*
 * Holds a list response: a status, then a DataBean with a count and a list of entries, each an int
 * id with a gameNameChine String.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class GuanKa_Bean {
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
         * count is stored separately from the list and need not match its size.
         */
        private int count;
        /**
         * This list field has a longer name than the other beans' list fields, so its accessors
         * are getChangjingshujuguanqiaList and setChangjingshujuguanqiaList.
         */
        private List<ChangjingshujuguanqiaListBean> changjingshujuguanqiaList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ChangjingshujuguanqiaListBean> getChangjingshujuguanqiaList() {
            return changjingshujuguanqiaList;
        }

        public void setChangjingshujuguanqiaList(List<ChangjingshujuguanqiaListBean> changjingshujuguanqiaList) {
            this.changjingshujuguanqiaList = changjingshujuguanqiaList;
        }

        public static class ChangjingshujuguanqiaListBean {
            /**
             * The int id reads 0 when unset.
             */
            private int id;
            private String gameNameChine;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getGameNameChine() {
                return gameNameChine;
            }

            public void setGameNameChine(String gameNameChine) {
                this.gameNameChine = gameNameChine;
            }
        }
    }
}
