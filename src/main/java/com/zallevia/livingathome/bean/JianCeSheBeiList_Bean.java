/*
 * Holds a response whose DataBean lists entries made of a sosdata String and a create_time long.
 * Unlike most response beans here, it has no status field.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class JianCeSheBeiList_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Spelled all in lower case, unlike sosData in the other beans; the accessors follow
             * that spelling, as in getSosdata.
             */
            private String sosdata;
            /**
             * A long that reads 0 when unset.
             */
            private long create_time;

            public String getSosdata() {
                return sosdata;
            }

            public void setSosdata(String sosdata) {
                this.sosdata = sosdata;
            }

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }
        }
    }
}
