/*
 * View holder for the subject block row: it finds the inner RecyclerView with id sub_rc_hor and
 * gives it a horizontal, non-reversed LinearLayoutManager, so the row's cards scroll sideways
 * inside the vertical list.
 */
package com.ralrara.framework.util.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;

/**
 * Row holder of the subject block (layout new_item_subject_list): its horizontal list of subject
 * cards, sub_rc_hor, laid out left to right.
 */
public class ViewHolderSubjectNews extends RecyclerView.ViewHolder {
    public RecyclerView subjectRecyclerView;

    public ViewHolderSubjectNews(View itemView, Context context) {
        super(itemView);
        subjectRecyclerView = itemView.findViewById(R.id.sub_rc_hor);
        subjectRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }
}
