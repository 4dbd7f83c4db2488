// Stand-in for Android-PickerView 3.2 (com.bigkoo.pickerview.TimePickerView), which no registry
// serves: a dialog with year / month / day wheels (NumberPickers) within the range given, each
// followed by its label; 确定 reports the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private int dividerColor = Color.LTGRAY;
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;
    private Dialog dialog;
    private NumberPicker year, month, day;

    private TimePickerView(Builder builder) {
        this.b = builder;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        Calendar start = b.startDate != null ? b.startDate : yearStart(1900);
        Calendar end = b.endDate != null ? b.endDate : yearStart(2100);
        Calendar initial = b.date != null ? b.date : Calendar.getInstance();
        LinearLayout wheels = new LinearLayout(b.context);
        wheels.setGravity(Gravity.CENTER);
        year = addWheel(wheels, start.get(Calendar.YEAR), end.get(Calendar.YEAR), initial.get(Calendar.YEAR), b.labels[0]);
        month = addWheel(wheels, 1, 12, initial.get(Calendar.MONTH) + 1, b.labels[1]);
        day = addWheel(wheels, 1, 31, initial.get(Calendar.DAY_OF_MONTH), b.labels[2]);
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);
        fixDays.onValueChange(null, 0, 0);
        final Calendar min = start;
        final Calendar max = end;
        // The divider colour here only colours the line under the button bar, while
        // Android-PickerView uses it for the divider lines of the wheels.
        dialog = PickerDialog.create(b.context, wheels, b.dividerColor, new Runnable() {
            @Override
            public void run() {
                Calendar chosen = Calendar.getInstance();
                chosen.set(year.getValue(), month.getValue() - 1, day.getValue());
                if (chosen.before(min)) {
                    chosen = min;
                } else if (chosen.after(max)) {
                    chosen = max;
                }
                // The view argument is always null in this stub, whereas Android-PickerView passes
                // the view that was clicked to confirm the date.
                b.listener.onTimeSelect(chosen.getTime(), null);
            }
        });
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static Calendar yearStart(int y) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, 0, 1);
        return c;
    }

    private NumberPicker addWheel(LinearLayout parent, int min, int max, int value, String label) {
        NumberPicker wheel = new NumberPicker(b.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(Math.max(min, max));
        wheel.setValue(Math.max(min, Math.min(value, max)));
        parent.addView(wheel);
        TextView text = new TextView(b.context);
        text.setText(label);
        // contentSize sets only the size of these labels in this stub; in Android-PickerView it
        // sets the text size of the wheel items.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.contentSize);
        parent.addView(text);
        return wheel;
    }
}
