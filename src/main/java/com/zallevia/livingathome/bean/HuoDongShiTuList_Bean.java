/*
 * Holds a response made of an int status, a message and one DataBean. That DataBean carries a
 * count and a list of ListBean records, each with int, long and String fields plus a list of
 * strings. Every class is a plain holder: each setter stores its argument as given and each getter
 * returns the stored field, so nothing is checked, converted or copied.
 */
package com.zallevia.livingathome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * status is an int here, so an unset bean reads as 0 rather than null, while msg and data stay
 * null until their setters run.
 */
public class HuoDongShiTuList_Bean implements Serializable {
    private int status;
    private DataBean data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * count is stored apart from list and is never computed from it, so the two can disagree, for
     * example a count of 10 with a list holding 5 entries.
     */
    public static class DataBean {
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the list reference itself, so adding or removing items through the result
         * changes this bean; it is null until setList is called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record: its three long fields and its int fields default to 0 and its String and
         * list fields to null when never set, so a 0 reads the same as an absent value.
         */
        public static class ListBean {
            private int id;
            private String fuwu_name;
            private long fuwu_hdtime;
            private long fuwu_jstime;
            private long fuwu_fbtime;
            private int fuwu_type;
            private int fuwu_gongkai;
            private String fuwu_user;
            private int tpcount;
            private int spcount;
            /**
             * fuwu_tupain is stored and returned by reference like list above, so a caller
             * iterating it needs a null check when it was never set.
             */
            private List<String> fuwu_tupain;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFuwu_name() {
                return fuwu_name;
            }

            public void setFuwu_name(String fuwu_name) {
                this.fuwu_name = fuwu_name;
            }

            public long getFuwu_hdtime() {
                return fuwu_hdtime;
            }

            public void setFuwu_hdtime(long fuwu_hdtime) {
                this.fuwu_hdtime = fuwu_hdtime;
            }

            public long getFuwu_jstime() {
                return fuwu_jstime;
            }

            public void setFuwu_jstime(long fuwu_jstime) {
                this.fuwu_jstime = fuwu_jstime;
            }

            public long getFuwu_fbtime() {
                return fuwu_fbtime;
            }

            public void setFuwu_fbtime(long fuwu_fbtime) {
                this.fuwu_fbtime = fuwu_fbtime;
            }

            public int getFuwu_type() {
                return fuwu_type;
            }

            public void setFuwu_type(int fuwu_type) {
                this.fuwu_type = fuwu_type;
            }

            public int getFuwu_gongkai() {
                return fuwu_gongkai;
            }

            public void setFuwu_gongkai(int fuwu_gongkai) {
                this.fuwu_gongkai = fuwu_gongkai;
            }

            public String getFuwu_user() {
                return fuwu_user;
            }

            public void setFuwu_user(String fuwu_user) {
                this.fuwu_user = fuwu_user;
            }

            public int getTpcount() {
                return tpcount;
            }

            public void setTpcount(int tpcount) {
                this.tpcount = tpcount;
            }

            public int getSpcount() {
                return spcount;
            }

            public void setSpcount(int spcount) {
                this.spcount = spcount;
            }

            public List<String> getFuwu_tupain() {
                return fuwu_tupain;
            }

            public void setFuwu_tupain(List<String> fuwu_tupain) {
                this.fuwu_tupain = fuwu_tupain;
            }
        }
    }
}
