// Stands in for the pickerview library's OptionsPickerView: a dialog that picks one item of a list.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, title, new NumberPicker(context), listener);
        }
    }

    private final NumberPicker picker;
    private final OnOptionsSelectListener listener;

    private OptionsPickerView(Context context, String title, NumberPicker picker, OnOptionsSelectListener listener) {
        super(context, title, picker);
        this.picker = picker;
        this.listener = listener;
    }

    /** The items are shown by toString. */
    public void setPicker(List<?> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        picker.setValue(0);
        if (!items.isEmpty()) {
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = String.valueOf(items.get(i));
            }
            picker.setDisplayedValues(names);
        }
        picker.setWrapSelectorWheel(false);
    }

    @Override
    void onOk(View v) {
        // Only one list level exists here, so the second and third indexes are always 0; the real
        // picker can link up to three lists.
        if (listener != null && picker.getDisplayedValues() != null) {
            listener.onOptionsSelect(picker.getValue(), 0, 0, v);
        }
    }
}
