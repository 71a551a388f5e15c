/*
 * Grid adapter over a list of words that reuses recycled cells and fills each one with its 1-based
 * rank and its word.
 */
package com.ralrara.framework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyzhg.shenxue.R;

import java.util.ArrayList;

/**
 * Cells of the hot-words grid: one word each, numbered by rank.
 */
public class SearchHotWordsAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> words;

    public SearchHotWordsAdapter(Activity activity, ArrayList<String> words) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount and getView need no null checks. A
        // non-null list is kept as given, not copied, so changes to it appear once the grid
        // refreshes.
        this.words = words != null ? words : new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public String getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled cell is reused; both texts are set on every call, so no earlier word stays.
        // The rank is position + 1, so position 0 shows "1".
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_search_hot_word, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_hot_rank)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.tv_hot_word)).setText(words.get(position));
        return view;
    }
}
