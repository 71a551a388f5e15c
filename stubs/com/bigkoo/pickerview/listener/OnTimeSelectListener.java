/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project; it holds
 * only the members the app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Reports the chosen date (at 00:00) when "确定" is tapped. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
