/*
 * Holds a response whose status is a String rather than an int, together with a message and one
 * DataBean. That DataBean carries a count and the naojijoekouList of records. Each record mixes
 * int and long numbers with String fields, and every class only stores and returns values through
 * its getters and setters, with no checks, conversion or copying. None of these classes implements
 * Serializable.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

/**
 * Because status is a String, comparing it with a number needs parsing or a string comparison, and
 * an unset status is null, not 0.
 */
public class NaoJi_Bean {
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
     * count and naojijoekouList are set independently, so count need not equal the list size.
     */
    public static class DataBean {
        private int count;
        private List<NaojijoekouListBean> naojijoekouList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the list by reference; it is null if never set, so a caller must check it before
         * iterating.
         */
        public List<NaojijoekouListBean> getNaojijoekouList() {
            return naojijoekouList;
        }

        public void setNaojijoekouList(List<NaojijoekouListBean> naojijoekouList) {
            this.naojijoekouList = naojijoekouList;
        }

        /**
         * One record: the int and long fields default to 0 and the String fields to null when
         * absent, so a stored 0 cannot be told apart from a missing value.
         */
        public static class NaojijoekouListBean {
            private int id;
            private int old_id;
            private String old_name;
            private int treatTime;
            /**
             * usageTime is the only long field in the record, so it can hold values beyond the int
             * range that limits treatTime and the other int fields.
             */
            private long usageTime;
            private int timesOfImagination;
            private int treatScore;
            private String commentsOfTreatment;
            private int actualTimes;
            /**
             * treatNum and equipmentNum are Strings, so leading zeros or letters in them are kept
             * exactly as given.
             */
            private String treatNum;
            private String equipmentNum;
            private String attdoctor;
            private String operator;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getOld_id() {
                return old_id;
            }

            public void setOld_id(int old_id) {
                this.old_id = old_id;
            }

            public String getOld_name() {
                return old_name;
            }

            public void setOld_name(String old_name) {
                this.old_name = old_name;
            }

            public int getTreatTime() {
                return treatTime;
            }

            public void setTreatTime(int treatTime) {
                this.treatTime = treatTime;
            }

            public long getUsageTime() {
                return usageTime;
            }

            public void setUsageTime(long usageTime) {
                this.usageTime = usageTime;
            }

            public int getTimesOfImagination() {
                return timesOfImagination;
            }

            public void setTimesOfImagination(int timesOfImagination) {
                this.timesOfImagination = timesOfImagination;
            }

            public int getTreatScore() {
                return treatScore;
            }

            public void setTreatScore(int treatScore) {
                this.treatScore = treatScore;
            }

            public String getCommentsOfTreatment() {
                return commentsOfTreatment;
            }

            public void setCommentsOfTreatment(String commentsOfTreatment) {
                this.commentsOfTreatment = commentsOfTreatment;
            }

            public int getActualTimes() {
                return actualTimes;
            }

            public void setActualTimes(int actualTimes) {
                this.actualTimes = actualTimes;
            }

            public String getTreatNum() {
                return treatNum;
            }

            public void setTreatNum(String treatNum) {
                this.treatNum = treatNum;
            }

            public String getEquipmentNum() {
                return equipmentNum;
            }

            public void setEquipmentNum(String equipmentNum) {
                this.equipmentNum = equipmentNum;
            }

            public String getAttdoctor() {
                return attdoctor;
            }

            public void setAttdoctor(String attdoctor) {
                this.attdoctor = attdoctor;
            }

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }
        }
    }
}
