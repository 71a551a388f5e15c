/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.OptionsPickerView), written for
 * this project; it holds only the members the app calls (setPicker, setSelectOptions, show).
 *
 * Up to three linked wheels: level 2 shows the list for the level-1 choice, level 3 the list for
 * the level-1 and level-2 choices. Items show their toString().
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private int selected1;
    private int selected2;
    private int selected3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** The three linked levels; items2 and items3 may be null for fewer levels. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        refresh();
    }

    /** The indexes selected when the picker opens (clamped to the lists). */
    public void setSelectOptions(int option1, int option2, int option3) {
        selected1 = option1;
        selected2 = option2;
        selected3 = option3;
        refresh();
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = newWheel();
        wheel2 = newWheel();
        wheel3 = newWheel();
        for (NumberPicker wheel : new NumberPicker[]{wheel1, wheel2, wheel3}) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected1 = newVal;
                selected2 = 0;
                selected3 = 0;
                refresh();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected2 = newVal;
                selected3 = 0;
                refresh();
            }
        });
        wheel3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selected3 = newVal;
            }
        });
        refresh();
        return row;
    }

    /**
     * Clamps the selection to the lists and, once the wheels exist, shows it. A level whose list
     * is null is hidden; a level without entries for the current choice shows an empty wheel.
     */
    private void refresh() {
        selected1 = clamp(selected1, items1);
        List<T> level2 = null;
        if (items2 != null) {
            level2 = selected1 < items2.size() && items2.get(selected1) != null
                    ? items2.get(selected1) : Collections.<T>emptyList();
        }
        selected2 = clamp(selected2, level2);
        List<T> level3 = null;
        if (items3 != null) {
            List<List<T>> forFirst = selected1 < items3.size() ? items3.get(selected1) : null;
            level3 = forFirst != null && selected2 < forFirst.size() && forFirst.get(selected2) != null
                    ? forFirst.get(selected2) : Collections.<T>emptyList();
        }
        selected3 = clamp(selected3, level3);
        if (wheel1 == null) {
            return;
        }
        show(wheel1, items1, selected1);
        show(wheel2, level2, selected2);
        show(wheel3, level3, selected3);
    }

    private static int clamp(int index, List<?> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(list.size() - 1, index));
    }

    private void show(NumberPicker wheel, List<T> items, int selected) {
        if (items == null) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            labels[i] = item == null ? "" : item.toString();
        }
        fill(wheel, labels, selected);
    }

    @Override
    protected void onSubmit(View submitView) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected1, selected2, selected3, submitView);
        }
    }
}
