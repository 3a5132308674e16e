/*
 * Plain data holder for a report response, keeping a status string and a download path; toString
 * prints both fields.
 */
package com.zallevia.livingathome.okutils;

public class PdfReturnBean {

    /**
     * downLoad : 报表下载路径
     */

    public String status;
    public String downLoad;


    @Override
    public String toString() {
        return "PdfReturnBean{" +
                "status='" + status + '\'' +
                ", downLoad='" + downLoad + '\'' +
                '}';
    }
}
