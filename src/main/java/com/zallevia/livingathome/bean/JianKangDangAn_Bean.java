/*
 * Holds a response of an int status, a message and one DataBean record made of an int id, twelve
 * String fields and a list of strings. Each getter and setter only returns or stores its field,
 * with no checks or conversion.
 */
package com.zallevia.livingathome.bean;

import java.io.Serializable;
import java.util.List;

public class JianKangDangAn_Bean implements Serializable {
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
     * DataBean implements Serializable too, because serializing the outer bean also writes its
     * non-transient data field, and a non-serializable DataBean there would make Java
     * serialization throw NotSerializableException.
     */
    public static class DataBean implements Serializable{
        /**
         * Every value except id is a String, so numbers or flags are held as text and are not
         * parsed here; unset fields stay null and id stays 0.
         */
        private int id;
        private String xinlv;
        private String xueya;
        private String tangniao;
        private String naogeng;
        private String xinjiaotong;
        private String guanxinbing;
        private String bianmi;
        private String guzhisusong;
        private String naochuxue;
        private String laonianchidai;
        private String qita;
        private String gaoxueya;
        /**
         * fujian is declared as a List, so whether it serializes depends on the runtime list
         * implementation; the setter keeps whatever list it is given, by reference.
         */
        private List<String> fujian;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getXinlv() {
            return xinlv;
        }

        public void setXinlv(String xinlv) {
            this.xinlv = xinlv;
        }

        public String getXueya() {
            return xueya;
        }

        public void setXueya(String xueya) {
            this.xueya = xueya;
        }

        public String getTangniao() {
            return tangniao;
        }

        public void setTangniao(String tangniao) {
            this.tangniao = tangniao;
        }

        public String getNaogeng() {
            return naogeng;
        }

        public void setNaogeng(String naogeng) {
            this.naogeng = naogeng;
        }

        public String getXinjiaotong() {
            return xinjiaotong;
        }

        public void setXinjiaotong(String xinjiaotong) {
            this.xinjiaotong = xinjiaotong;
        }

        public String getGuanxinbing() {
            return guanxinbing;
        }

        public void setGuanxinbing(String guanxinbing) {
            this.guanxinbing = guanxinbing;
        }

        public String getBianmi() {
            return bianmi;
        }

        public void setBianmi(String bianmi) {
            this.bianmi = bianmi;
        }

        public String getGuzhisusong() {
            return guzhisusong;
        }

        public void setGuzhisusong(String guzhisusong) {
            this.guzhisusong = guzhisusong;
        }

        public String getNaochuxue() {
            return naochuxue;
        }

        public void setNaochuxue(String naochuxue) {
            this.naochuxue = naochuxue;
        }

        public String getLaonianchidai() {
            return laonianchidai;
        }

        public void setLaonianchidai(String laonianchidai) {
            this.laonianchidai = laonianchidai;
        }

        public String getQita() {
            return qita;
        }

        public void setQita(String qita) {
            this.qita = qita;
        }

        public String getGaoxueya() {
            return gaoxueya;
        }

        public void setGaoxueya(String gaoxueya) {
            this.gaoxueya = gaoxueya;
        }

        /**
         * Returns the stored list itself, so changes made through the result show in this bean.
         */
        public List<String> getFujian() {
            return fujian;
        }

        public void setFujian(List<String> fujian) {
            this.fujian = fujian;
        }
    }
}
