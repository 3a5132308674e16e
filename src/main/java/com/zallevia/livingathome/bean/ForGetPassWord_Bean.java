/*
 * Holds only a String status, with a plain getter and setter.
 */
package com.zallevia.livingathome.bean;

public class ForGetPassWord_Bean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
