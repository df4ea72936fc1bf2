// Stand-in for the CalendarView library's Calendar (com.haibin.calendarview, which no registry serves): one day of the month view, with the scheme (a mark's text and kind) that the app puts on it. Only the members the app calls.
package com.haibin.calendarview;

public class Calendar {

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    /** sets the year */
    public void setYear(int year) {
        this.year = year;
    }

    /** sets the month, 1 to 12 */
    public void setMonth(int month) {
        this.month = month;
    }

    /** sets the day of the month */
    public void setDay(int day) {
        this.day = day;
    }

    /** sets the kind of the mark */
    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** sets the mark's text */
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** the mark's text, null on an unmarked day */
    public String getScheme() {
        return scheme;
    }

    /** the kind of the mark */
    public int getSchemeColor() {
        return schemeColor;
    }

    /** The key under which a marked day is given to CalendarView.setSchemeDate: yyyyMMdd. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
