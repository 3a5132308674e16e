/*
 * Holds a response with a status and a DataBean listing entries of three Strings: title,
 * wangyelianjie and fengmian. Unlike the other list beans here, DataBean carries no count, so the
 * list itself is the only source of its size.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class HomeTitleOrBanner_Bean {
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
         * Stays null when never set, so check for null before iterating or reading its size.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * All three entry fields are Strings stored unchanged; nothing here validates or
             * formats them.
             */
            private String title;
            private String wangyelianjie;
            private String fengmian;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWangyelianjie() {
                return wangyelianjie;
            }

            public void setWangyelianjie(String wangyelianjie) {
                this.wangyelianjie = wangyelianjie;
            }

            public String getFengmian() {
                return fengmian;
            }

            public void setFengmian(String fengmian) {
                this.fengmian = fengmian;
            }
        }
    }
}
