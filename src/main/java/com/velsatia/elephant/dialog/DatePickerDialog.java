/*
 * Shows a date picker inside a white, title-less Holo dialog and reports the chosen year, month
 * and day through OnDateSetListener when OK is pressed. The constructor inflates the layout,
 * limits the picker to the current time and seeds it. The layout is only attached by myShow, so
 * callers must open the dialog with myShow rather than show(). The picked date is kept across
 * recreation through three bundle keys in onSaveInstanceState and onRestoreInstanceState. Months
 * use DatePicker's zero-based numbering throughout, so March is passed in and reported back as 2.
 */
package com.velsatia.elephant.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.velsatia.elephant.R;

import java.util.Calendar;

/**
 * 选择日期
 */
public class DatePickerDialog extends android.app.Dialog implements DatePicker.OnDateChangedListener {

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; both must use the same
     * constants or the date is lost.
     */
    private static final String YEAR_KEY = "year";
    private static final String MONTH_KEY = "month";
    private static final String DAY_KEY = "day";


    private final DatePicker datePicker;
    private final OnDateSetListener listener;

    private View contentView;

    private final Calendar calendar;
    /**
     * Never read.
     */
    private boolean initialized = true;

    public DatePickerDialog(Context context, OnDateSetListener listener,
                            int year, int monthOfYear, int dayOfMonth) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        this.listener = listener;
        this.calendar = Calendar.getInstance();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        this.contentView = inflater.inflate(R.layout.date_picker_dialog, null);
        contentView.setBackgroundColor(Color.WHITE);
        this.datePicker = (DatePicker) contentView.findViewById(R.id.datePicker);
        // The upper bound is fixed once, one second before construction, so later days cannot be
        // chosen, and the limit does not move while the dialog stays open.
        datePicker.setMaxDate(System.currentTimeMillis() - 1000);
        // Seeds the picker and registers this dialog as its change listener. The initial date
        // should not be later than the max date set above.
        datePicker.init(year, monthOfYear, dayOfMonth, this);
        bindButtons();
    }

    private void bindButtons() {
        contentView.findViewById(R.id.date_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, OK does nothing at all, not even dismiss.
                if (listener != null) {
                    // Clearing focus commits a value still being typed into a picker field before
                    // the getters read it.
                    datePicker.clearFocus();
                    listener.onDateSet(datePicker, datePicker.getYear(),
                            datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                    dismiss();
                }
            }
        });
        contentView.findViewById(R.id.date_picker_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so any cancel listener also fires.
                cancel();
            }
        });

    }


    public DatePicker getDatePicker() {
        return datePicker;
    }

    public void myShow() {
        show();
        // The content view is set only here, after show(). A plain show() displays the dialog
        // without the picker layout.
        setContentView(contentView);
    }

    @Override
    public void onDateChanged(DatePicker view, int year,
                              int month, int day) {
        // 年月日选择
        datePicker.init(year, month, day, this);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt gives 0 for a missing key, so a bundle without these keys restores zeros.
        int year = savedInstanceState.getInt(YEAR_KEY);
        int month = savedInstanceState.getInt(MONTH_KEY);
        int day = savedInstanceState.getInt(DAY_KEY);
        datePicker.init(year, month, day, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(YEAR_KEY, datePicker.getYear());
        state.putInt(MONTH_KEY, datePicker.getMonth());
        state.putInt(DAY_KEY, datePicker.getDayOfMonth());
        return state;
    }


    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        datePicker.updateDate(year, monthOfYear, dayOfMonth);
    }


    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
