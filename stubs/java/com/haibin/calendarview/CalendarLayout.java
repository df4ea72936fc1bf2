// Stand-in for the CalendarView library's CalendarLayout (com.haibin.calendarview, which no registry serves): holds the CalendarView and folds it to the week of today or unfolds the whole month, at once. Only the members the app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    private boolean expanded = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** whether the whole month shows */
    public boolean isExpand() {
        return expanded;
    }

    /** unfolds the whole month; the duration is not animated here */
    public boolean expand(int duration) {
        return fold(true);
    }

    /** folds to the week of today; the duration is not animated here */
    public boolean shrink(int duration) {
        return fold(false);
    }

    private boolean fold(boolean expand) {
        expanded = expand;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).showAllWeeks(expand);
            }
        }
        return true;
    }
}
