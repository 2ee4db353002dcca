/*
 * Wraps a one-column OptionsPickerView that has a title. The library callback forwards only the
 * first-column index to the listener, and it reads the listener field at selection time, so a
 * listener set after construction is still used. If no listener is set, a selection is ignored.
 * Callers show the picker through getPickerView().
 */
package com.ralvotix.loong369.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

/**
 * A one-column option picker with a title; the listener may be set after the picker is built.
 */
public class MyPickerView {

    private OptionsPickerView pickerView;
    private OnSelectListener onSelectListener;

    public MyPickerView(Context context, ArrayList<String> items, String title) {
        pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (onSelectListener != null) {
                    onSelectListener.onSelectOptions(options1, v);
                }
            }
        }).setTitleText(title).build();
        pickerView.setPicker(items);
    }

    public OptionsPickerView getPickerView() {
        return pickerView;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelectOptions(int position, View v);
    }
}
