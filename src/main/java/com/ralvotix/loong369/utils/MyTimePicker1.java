/*
 * Builds date pickers limited to a begin-to-end range, and each selectTime call returns a new
 * TimePickerView. The listener field is read when a date is chosen, so it can be set later, and
 * every picker built from one instance reports to the same listener.
 */
package com.ralvotix.loong369.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker between two dates; the listener may be set after the picker is built.
 */
public class MyTimePicker1 {

    private OnSelectListener onSelectListener;

    public TimePickerView selectTime(Context context, Calendar begin, Calendar end) {
        return new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(date, v);
                }
            }
        }).setRangDate(begin, end).build();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(Date date, View v);
    }
}
