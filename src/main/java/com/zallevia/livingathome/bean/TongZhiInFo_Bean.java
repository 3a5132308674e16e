/*
 * Holds a response whose data is a list of DataBean records held directly, without the count
 * wrapper used by the list beans, along with a String status and a message. Each record has int,
 * long and String fields, and every getter and setter only returns or stores its field.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

/**
 * status is a String, so an unset value is null rather than 0; data is returned by reference and
 * is null until setData runs.
 */
public class TongZhiInFo_Bean {
    private String msg;
    private String status;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * shequ_time is the only long field. The int fields such as shequ_type and shifoubaoming
     * default to 0 when unset, which reads the same as an explicit 0.
     */
    public static class DataBean {
        private int id;
        private String shequ_title;
        private long shequ_time;
        private String shequ_text;
        private int shequ_type;
        private String shequ_user;
        private int shequid;
        private int shifoubaoming;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShequ_text() {
            return shequ_text;
        }

        public void setShequ_text(String shequ_text) {
            this.shequ_text = shequ_text;
        }

        public long getShequ_time() {
            return shequ_time;
        }

        public void setShequ_time(long shequ_time) {
            this.shequ_time = shequ_time;
        }

        public String getShequ_title() {
            return shequ_title;
        }

        public void setShequ_title(String shequ_title) {
            this.shequ_title = shequ_title;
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

        public int getShifoubaoming() {
            return shifoubaoming;
        }

        public void setShifoubaoming(int shifoubaoming) {
            this.shifoubaoming = shifoubaoming;
        }
    }
}
