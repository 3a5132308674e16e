/*
 * Holds the reply that DoctorNetService.requestRenYuanBangDingList parses with Gson: an integer
 * status and a data object whose list holds entries with an integer id, two strings and two
 * integer codes. Unlike most sibling beans there is no count field, so the size comes from the
 * list itself.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class RenYuanBangDingList_Bean {
    /**
     * An int here, unlike the string status of most sibling beans, so callers compare it
     * numerically.
     */
    private int status;
    private DataBean data;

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

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Read per entry from the reply; nothing here enforces uniqueness.
             */
            private int id;
            private String xingming;
            private String shoujihao;
            /**
             * Both are int codes whose meaning is set by the server and not decoded here.
             */
            private int yulaorenguanxi;
            private int shifoujieshouxiaoxi;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getXingming() {
                return xingming;
            }

            public void setXingming(String xingming) {
                this.xingming = xingming;
            }

            public String getShoujihao() {
                return shoujihao;
            }

            public void setShoujihao(String shoujihao) {
                this.shoujihao = shoujihao;
            }

            public int getYulaorenguanxi() {
                return yulaorenguanxi;
            }

            public void setYulaorenguanxi(int yulaorenguanxi) {
                this.yulaorenguanxi = yulaorenguanxi;
            }

            public int getShifoujieshouxiaoxi() {
                return shifoujieshouxiaoxi;
            }

            public void setShifoujieshouxiaoxi(int shifoujieshouxiaoxi) {
                this.shifoujieshouxiaoxi = shifoujieshouxiaoxi;
            }
        }
    }
}
