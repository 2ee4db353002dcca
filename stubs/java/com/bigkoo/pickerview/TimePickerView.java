// Stands in for the pickerview library's TimePickerView: a dialog that picks a date within a range.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String title;
        private Calendar start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            DatePicker picker = new DatePicker(context);
            if (start != null) {
                picker.setMinDate(start.getTimeInMillis());
            }
            if (end != null) {
                picker.setMaxDate(end.getTimeInMillis());
            }
            return new TimePickerView(context, title, picker, listener);
        }
    }

    private final DatePicker picker;
    private final OnTimeSelectListener listener;

    private TimePickerView(Context context, String title, DatePicker picker, OnTimeSelectListener listener) {
        super(context, title, picker);
        this.picker = picker;
        this.listener = listener;
    }

    /** The picked day at 00:00 local time. */
    @Override
    void onOk(View v) {
        if (listener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // Only a date is picked here, so the time is always 00:00, while the real picker can
            // also show hours, minutes and seconds.
            c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            listener.onTimeSelect(c.getTime(), v);
        }
    }
}
