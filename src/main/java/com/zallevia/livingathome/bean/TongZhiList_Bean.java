/*
 * Holds a response of a String status, a message and one DataBean that carries a count and a list
 * of ListBean records. Each record has ids, String text, three long fields and several int fields.
 * It shares its first six fields with TongZhiInFo_Bean.DataBean, adds six more and lacks
 * shequ_text and shifoubaoming. All classes only store and return values through getters and
 * setters.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class TongZhiList_Bean {
    private String status;
    private DataBean data;
    private String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * count is stored apart from list, so it may differ from the list size; neither is derived
     * from the other.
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
         * Returns the stored list itself, or null when it was never set, so callers that iterate
         * need a null check.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The three long fields (shequ_time, kaishidate, jieshudate) and the int fields default to
         * 0 when not set, so a 0 cannot be told apart from an absent value.
         */
        public static class ListBean {
            private int id;
            private String shequ_title;
            private long shequ_time;
            private int shequ_type;
            private String shequ_user;
            private int shequid;
            private long kaishidate;
            private long jieshudate;
            /**
             * shifoukeyibaoming, baoming and shifouyidu are ints, not booleans, so any int value
             * is accepted here, not only 0 and 1.
             */
            private int shifoukeyibaoming;
            private int baoming;
            private int shifouyidu;
            /**
             * wangyelianjie is kept as a raw String that is not parsed or validated here, and it
             * is null when unset.
             */
            private String wangyelianjie;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getShequ_title() {
                return shequ_title;
            }

            public void setShequ_title(String shequ_title) {
                this.shequ_title = shequ_title;
            }

            public long getShequ_time() {
                return shequ_time;
            }

            public void setShequ_time(long shequ_time) {
                this.shequ_time = shequ_time;
            }

            public int getShequ_type() {
                return shequ_type;
            }

            public void setShequ_type(int shequ_type) {
                this.shequ_type = shequ_type;
            }

            public String getShequ_user() {
                return shequ_user;
            }

            public void setShequ_user(String shequ_user) {
                this.shequ_user = shequ_user;
            }

            public int getShequid() {
                return shequid;
            }

            public void setShequid(int shequid) {
                this.shequid = shequid;
            }

            public long getKaishidate() {
                return kaishidate;
            }

            public void setKaishidate(long kaishidate) {
                this.kaishidate = kaishidate;
            }

            public long getJieshudate() {
                return jieshudate;
            }

            public void setJieshudate(long jieshudate) {
                this.jieshudate = jieshudate;
            }

            public int getShifoukeyibaoming() {
                return shifoukeyibaoming;
            }

            public void setShifoukeyibaoming(int shifoukeyibaoming) {
                this.shifoukeyibaoming = shifoukeyibaoming;
            }

            public int getBaoming() {
                return baoming;
            }

            public void setBaoming(int baoming) {
                this.baoming = baoming;
            }

            public int getShifouyidu() {
                return shifouyidu;
            }

            public void setShifouyidu(int shifouyidu) {
                this.shifouyidu = shifouyidu;
            }

            public String getWangyelianjie() {
                return wangyelianjie;
            }

            public void setWangyelianjie(String wangyelianjie) {
                this.wangyelianjie = wangyelianjie;
            }
        }
    }
}
