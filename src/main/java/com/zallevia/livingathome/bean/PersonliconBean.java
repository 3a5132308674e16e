/*
 * Models a reply with a status string and a data object listing files, each described by a type, a
 * name and a URL, all held as strings. Like the other beans it has only the implicit no-argument
 * constructor and setters, so a JSON library can fill it by field name, and absent keys leave
 * null.
 */
package com.zallevia.livingathome.bean;

import java.util.List;

public class PersonliconBean {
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
        /**
         * Null rather than empty when the list key is missing, so callers must check before
         * iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String fileType;
            private String fileName;
            private String fileUrl;

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
