// Stand-in for the mydatapicker library's DatePickerDialog (no registry serves it): a dialog with year, month and
// day wheels (NumberPickers).
package fule.com.mydatapicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        /** dates: year, month (1-12), day. */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final Builder builder;

    private DatePickerDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = new NumberPicker(context);
        monthPicker = new NumberPicker(context);
        dayPicker = new NumberPicker(context);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        wheels.addView(dayPicker);
        root.addView(wheels);

        yearPicker.setMinValue(currentYear - 100);
        yearPicker.setMaxValue(builder.maxYear > 0 ? builder.maxYear : builder.limitEnabled ? currentYear : currentYear + 100);
        yearPicker.setValue(Math.max(yearPicker.getMinValue(), Math.min(yearPicker.getMaxValue(), builder.selectYear)));
        monthPicker.setMinValue(1);
        dayPicker.setMinValue(1);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        updateRanges();
        monthPicker.setValue(Math.min(monthPicker.getMaxValue(), builder.selectMonth + 1));
        updateRanges();
        dayPicker.setValue(Math.min(dayPicker.getMaxValue(), builder.selectDay + 1));

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button ok = new Button(context);
        ok.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onCancel();
                }
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onDateSelected(getSelectedDate());
                }
                dismiss();
            }
        });
        setContentView(root);
    }

    private int[] getSelectedDate() {
        return new int[]{yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()};
    }

    /** With the limit on, no month after the builder's max month can be picked in the current year. */
    private void updateRanges() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int maxMonth = 12;
        if (builder.limitEnabled && yearPicker.getValue() == currentYear && builder.maxMonth > 0) {
            maxMonth = Math.min(12, builder.maxMonth);
        }
        monthPicker.setMaxValue(maxMonth);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int selectYear = Calendar.getInstance().get(Calendar.YEAR);
        private int selectMonth = Calendar.getInstance().get(Calendar.MONTH);
        private int selectDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        private int maxMonth;
        private int maxYear;
        private boolean limitEnabled;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** The year shown first. */
        public Builder setSelectYear(int year) {
            selectYear = year;
            return this;
        }

        /** The month shown first, 0 for January. */
        public Builder setSelectMonth(int month) {
            selectMonth = month;
            return this;
        }

        /** The day shown first, 0 for the 1st. */
        public Builder setSelectDay(int day) {
            selectDay = day;
            return this;
        }

        /** The last month (1-12) that can be picked in the current year when the limit is on. */
        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        /** On: no year after the current one, and the max month in it. */
        public Builder setLimitEnabled(boolean enabled) {
            limitEnabled = enabled;
            return this;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(this);
        }

        /** The last year that can be picked. */
        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }
    }
}
