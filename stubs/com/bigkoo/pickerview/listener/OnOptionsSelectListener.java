/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project; it holds
 * only the members the app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Reports the chosen index of each level (0 for a level without items) when "确定" is tapped. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
