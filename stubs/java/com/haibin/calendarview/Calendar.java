// Stand-in for the CalendarView library's Calendar (com.haibin.calendarview, which no registry serves): one day of the month view, with the scheme (a mark's text and kind) that the app puts on it. The members keep the release build's short names that the app calls.
package com.haibin.calendarview;

public class Calendar {

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    /** sets the year */
    public void a(int year) {
        this.year = year;
    }

    /** sets the month, 1 to 12 */
    public void b(int month) {
        this.month = month;
    }

    /** sets the day of the month */
    public void c(int day) {
        this.day = day;
    }

    /** sets the kind of the mark */
    public void d(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** sets the mark's text */
    public void b(String scheme) {
        this.scheme = scheme;
    }

    /** the mark's text, null on an unmarked day */
    public String g() {
        return scheme;
    }

    /** the kind of the mark */
    public int h() {
        return schemeColor;
    }

    /** The key under which a marked day is given to CalendarView.setSchemeDate: yyyyMMdd. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
