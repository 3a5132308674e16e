/*
 * Holds one file's type, name and url. All three are set by the only constructor and can be
 * changed later through the setters.
 */
package com.zallevia.livingathome.bean;

public class DuoTu_Bean {
    private String fileType;
    private String fileName;
    private String fileUrl;

    public DuoTu_Bean(String fileType, String fileName, String fileUrl) {
        this.fileType = fileType;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
    }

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

    @Override
    public String toString() {
        // Values are inserted unescaped, so a quote inside one passes through as-is, and a null
        // prints as null, e.g. {fileType='null', ...}.
        return "{fileType='" + fileType + "', fileName='" + fileName + "', fileUrl='" + fileUrl + "'}";
    }
}
