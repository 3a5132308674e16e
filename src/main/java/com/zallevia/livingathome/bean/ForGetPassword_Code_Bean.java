/*
 * Holds a response with String status and msg, plus a DataBean that carries a single msg_id. All
 * members are plain accessors.
 */
package com.zallevia.livingathome.bean;

public class ForGetPassword_Code_Bean {
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The only field of the nested object. getData() returns null when no data object was set,
         * so check it before reading this.
         */
        private String msg_id;

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }
    }
}
