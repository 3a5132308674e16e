/*
 * Holds a response with status, msg and a DataBean that groups two objects: a UserBean with ten
 * fields, and a ShequBean with agencyName and mobile. Every member is a plain getter or setter. No
 * field is checked, converted or derived from another, so callers get back exactly what was
 * stored.
 */
package com.zallevia.livingathome.bean;

public class Login_Bean {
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
         * user and shequ are independent; either can be null while the other is set.
         */
        private UserBean user;
        private ShequBean shequ;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public ShequBean getShequ() {
            return shequ;
        }

        public void setShequ(ShequBean shequ) {
            this.shequ = shequ;
        }

        public static class UserBean {
            private String userID;
            /**
             * userType, sex and age are ints that read 0 when unset, so 0 cannot be told apart
             * from a missing value. userID, by contrast, is a String.
             */
            private int userType;
            /**
             * oldID and oldName are Strings stored as given; nothing here links them to userID.
             */
            private String oldID;
            private String oldName;
            private int sex;
            /**
             * This mobile belongs to UserBean. ShequBean has its own mobile field, so take the
             * getter from the right object.
             */
            private String mobile;
            private int age;
            /**
             * touxiang and shequbianhao are plain Strings with no format check.
             */
            private String touxiang;
            private String shequbianhao;
            /**
             * A String separate from mobile; the two are stored independently and never compared
             * here.
             */
            private String bangdingshoujihao;

            public String getUserID() {
                return userID;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getOldID() {
                return oldID;
            }

            public void setOldID(String oldID) {
                this.oldID = oldID;
            }

            public String getOldName() {
                return oldName;
            }

            public void setOldName(String oldName) {
                this.oldName = oldName;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getTouxiang() {
                return touxiang;
            }

            public void setTouxiang(String touxiang) {
                this.touxiang = touxiang;
            }

            public String getShequbianhao() {
                return shequbianhao;
            }

            public void setShequbianhao(String shequbianhao) {
                this.shequbianhao = shequbianhao;
            }

            public String getBangdingshoujihao() {
                return bangdingshoujihao;
            }

            public void setBangdingshoujihao(String bangdingshoujihao) {
                this.bangdingshoujihao = bangdingshoujihao;
            }
        }

        public static class ShequBean {
            private String agencyName;
            /**
             * Same name as UserBean's mobile but a separate field; setting one leaves the other
             * unchanged.
             */
            private String mobile;

            public String getAgencyName() {
                return agencyName;
            }

            public void setAgencyName(String agencyName) {
                this.agencyName = agencyName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
