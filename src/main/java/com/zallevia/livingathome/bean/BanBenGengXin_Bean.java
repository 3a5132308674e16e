/*
 * Holds a response with a String status and a nested DataBean that carries one url. Members are
 * plain accessors with no checks, and unset fields stay null.
 */
package com.zallevia.livingathome.bean;

public class BanBenGengXin_Bean {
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
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
