/*
 * Holds the reply that DoctorNetService.requestOldInfo parses with Gson: a single data object of
 * profile fields and no status field, so a status key in the reply is ignored. Text fields stay
 * null and numeric fields stay 0 when their keys are missing, so a real 0 cannot be told apart
 * from an absent value.
 */
package com.zallevia.livingathome.bean;

public class OldInfo_Bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field names must match the JSON keys exactly, underscores included as in old_type, because
     * the default Gson instance applies no naming policy.
     */
    public static class DataBean {
        private String name;
        /**
         * Stored as an int; Mine_Fragment's sex label instead compares a preference string against
         * "0" and "1".
         */
        private int sex;
        private int age;
        /**
         * Kept as a string so leading zeros survive and no numeric overflow can occur.
         */
        private String idCard;
        private String mobile;
        private String national;
        /**
         * These three are int codes; their meanings are set by the server and not decoded here.
         */
        private int hunyintype;
        private int juzhutype;
        private int jiankangtype;
        private String old_type;
        /**
         * An int, while the related number below is text; nothing here ties the two together.
         */
        private int canji;
        private String canjizhenghao;
        private int baoxian;
        /**
         * Kept alongside the three separate strings that follow; nothing here joins them into one
         * value.
         */
        private String address;
        private String sheng;
        private String shi;
        private String qu;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNational() {
            return national;
        }

        public void setNational(String national) {
            this.national = national;
        }

        public int getHunyintype() {
            return hunyintype;
        }

        public void setHunyintype(int hunyintype) {
            this.hunyintype = hunyintype;
        }

        public int getJuzhutype() {
            return juzhutype;
        }

        public void setJuzhutype(int juzhutype) {
            this.juzhutype = juzhutype;
        }

        public int getJiankangtype() {
            return jiankangtype;
        }

        public void setJiankangtype(int jiankangtype) {
            this.jiankangtype = jiankangtype;
        }

        public String getOld_type() {
            return old_type;
        }

        public void setOld_type(String old_type) {
            this.old_type = old_type;
        }

        public int getCanji() {
            return canji;
        }

        public void setCanji(int canji) {
            this.canji = canji;
        }

        public String getCanjizhenghao() {
            return canjizhenghao;
        }

        public void setCanjizhenghao(String canjizhenghao) {
            this.canjizhenghao = canjizhenghao;
        }

        public int getBaoxian() {
            return baoxian;
        }

        public void setBaoxian(int baoxian) {
            this.baoxian = baoxian;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSheng() {
            return sheng;
        }

        public void setSheng(String sheng) {
            this.sheng = sheng;
        }

        public String getShi() {
            return shi;
        }

        public void setShi(String shi) {
            this.shi = shi;
        }

        public String getQu() {
            return qu;
        }

        public void setQu(String qu) {
            this.qu = qu;
        }
    }
}
