/*
 * Holds a response whose DataBean carries eight values: seven Strings and sosDate, which is a
 * long. Every member is a plain accessor with no parsing or validation.
 */
package com.zallevia.livingathome.bean;

public class BaoJingInFo_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * weidu, jingdu and haiba are Strings, so the caller must parse them before doing any
         * arithmetic.
         */
        private String weidu;
        private String jingdu;
        private String sosData;
        /**
         * sosDate is a long and reads 0 when never set, while sosData just above is a String; the
         * two names differ by a single letter.
         */
        private long sosDate;
        /**
         * Held as text, not as a boolean, so callers read it by comparing strings.
         */
        private String isPhoneAnswer;
        /**
         * Phone numbers stay Strings, which keeps leading zeros and plus signs that a numeric type
         * would drop.
         */
        private String oldPhone;
        private String sosPhone;
        private String haiba;

        public String getWeidu() {
            return weidu;
        }

        public void setWeidu(String weidu) {
            this.weidu = weidu;
        }

        public String getJingdu() {
            return jingdu;
        }

        public void setJingdu(String jingdu) {
            this.jingdu = jingdu;
        }

        public String getSosData() {
            return sosData;
        }

        public void setSosData(String sosData) {
            this.sosData = sosData;
        }

        public long getSosDate() {
            return sosDate;
        }

        public void setSosDate(long sosDate) {
            this.sosDate = sosDate;
        }

        public String getIsPhoneAnswer() {
            return isPhoneAnswer;
        }

        public void setIsPhoneAnswer(String isPhoneAnswer) {
            this.isPhoneAnswer = isPhoneAnswer;
        }

        public String getOldPhone() {
            return oldPhone;
        }

        public void setOldPhone(String oldPhone) {
            this.oldPhone = oldPhone;
        }

        public String getSosPhone() {
            return sosPhone;
        }

        public void setSosPhone(String sosPhone) {
            this.sosPhone = sosPhone;
        }

        public String getHaiba() {
            return haiba;
        }

        public void setHaiba(String haiba) {
            this.haiba = haiba;
        }
    }
}
