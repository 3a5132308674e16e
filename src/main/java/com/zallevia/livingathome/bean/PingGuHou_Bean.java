/*
 * Holds the reply that DoctorNetService.requestPingGuHou parses with Gson: a status string and a
 * data object with a count and a list of entries, each carrying a time, an advice text and a name.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class PingGuHou_Bean {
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
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Held as a long so a value above 2147483647 still fits; Gson fills it from a JSON
             * number.
             */
            private long advice_time;
            /**
             * The mixed naming, doctor_advice beside doctorName, mirrors the JSON keys, which Gson
             * matches exactly.
             */
            private String doctor_advice;
            private String doctorName;

            public long getAdvice_time() {
                return advice_time;
            }

            public void setAdvice_time(long advice_time) {
                this.advice_time = advice_time;
            }

            public String getDoctor_advice() {
                return doctor_advice;
            }

            public void setDoctor_advice(String doctor_advice) {
                this.doctor_advice = doctor_advice;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(String doctorName) {
                this.doctorName = doctorName;
            }
        }
    }
}
