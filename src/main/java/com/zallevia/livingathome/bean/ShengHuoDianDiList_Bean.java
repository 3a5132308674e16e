/*
 * Holds the reply that DoctorNetService.requestShengHuoDianDiList parses with Gson: an integer
 * status and a data object with a count, a hostname string and a list of entries. Each entry has
 * an id, a text, a long time and its own list of attachments, each holding only a file URL, so
 * there is a list nested inside each entry.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class ShengHuoDianDiList_Bean {
    /**
     * An int, so callers compare it numerically rather than as text.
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
        private int count;
        /**
         * Sent beside the list; nothing here combines it with the attachment URLs.
         */
        private String hostname;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getHostname() {
            return hostname;
        }

        public void setHostname(String hostname) {
            this.hostname = hostname;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int id;
            private String contents;
            private long createTime;
            /**
             * Null when the entry's JSON lacks the key, so an entry without attachments must be
             * checked before iterating.
             */
            private List<AttachmentBean> attachment;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public List<AttachmentBean> getAttachment() {
                return attachment;
            }

            public void setAttachment(List<AttachmentBean> attachment) {
                this.attachment = attachment;
            }

            public static class AttachmentBean {
                /**
                 * The only field Gson fills for each attachment; any other keys in the attachment
                 * objects are ignored.
                 */
                private String fileUrl;

                public String getFileUrl() {
                    return fileUrl;
                }

                public void setFileUrl(String fileUrl) {
                    this.fileUrl = fileUrl;
                }
            }
        }
    }
}
