/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project: the
 * settings a builder hands to its picker view. Only the settings the app's builder calls set.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String titleText = "";
    public int titleBgColor = 0xFFF5F5F5;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    /** In sp. */
    public int contentTextSize = 18;
    public boolean cyclic;

    public Calendar startDate;
    public Calendar endDate;
}
