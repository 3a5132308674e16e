/*
 * Holds one date's values in seven public mutable fields, with no getters and no validation.
 * toString prints every field on one line, and wraps the four String fields in single quotes, so a
 * null one prints as 'null'.
 */
package com.zallevia.livingathome.bean;

public class DateEntity {
    public long million;
    public String weekName;
    public int weekNum;
    public String date;
    public boolean isToday;
    public String day;
    public String luna;

    @Override
    public String toString() {
        return "DateEntity{" +
                "million=" + million +
                ", weekName='" + weekName + '\'' +
                ", weekNum=" + weekNum +
                ", date='" + date + '\'' +
                ", isToday=" + isToday +
                ", day='" + day + '\'' +
                ", luna='" + luna + '\'' +
                '}';
    }
}
