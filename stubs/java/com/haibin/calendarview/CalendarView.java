// Stand-in for the CalendarView library's month view (com.haibin.calendarview, which no registry serves): the current month as rows of day cells, a marked day showing its mark's text; tapping a day reports it to the select listener. Only the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);

        void onCalendarOutOfRange(Calendar calendar);
    }

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private final List<LinearLayout> weeks = new ArrayList<>();
    private final List<TextView> cells = new ArrayList<>();
    private Map<String, Calendar> schemes;
    private OnCalendarSelectListener listener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        now.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int lead = now.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = now.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < lead + days; i++) {
            if (i % 7 == 0) {
                LinearLayout week = new LinearLayout(context);
                weeks.add(week);
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 12, 0, 12);
            weeks.get(weeks.size() - 1).addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (i >= lead) {
                final int day = i - lead + 1;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCalendarSelect(dayOf(day), true);
                        }
                    }
                });
                cells.add(cell);
            }
        }
        showDays();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes;
        showDays();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Shows every week, or only the week of today (the calendar layout shrunk). */
    void showAllWeeks(boolean all) {
        for (LinearLayout week : weeks) {
            week.setVisibility(all || week == cells.get(curDay - 1).getParent() ? VISIBLE : GONE);
        }
    }

    /** The given day of the shown month: the marked one if a mark was set on it. */
    private Calendar dayOf(int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(curYear);
        calendar.setMonth(curMonth);
        calendar.setDay(day);
        Calendar marked = schemes == null ? null : schemes.get(calendar.toString());
        return marked != null ? marked : calendar;
    }

    private void showDays() {
        for (int i = 0; i < cells.size(); i++) {
            Calendar calendar = dayOf(i + 1);
            cells.get(i).setText(calendar.getScheme() == null ? String.valueOf(i + 1) : (i + 1) + "\n" + calendar.getScheme());
        }
    }
}
