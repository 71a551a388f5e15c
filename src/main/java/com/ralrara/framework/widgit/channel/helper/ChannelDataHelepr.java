/*
 * Works on two lists of the caller's items: allChannels, the latest full list passed in, and
 * showChannels, the tabs last computed. Every id or fixed flag is read through
 * createChannelEntity, and membership is checked with List.contains on the items themselves. The
 * panel edits separate copies, myChannels and moreChannels. Only the popup's dismiss listener
 * turns them into stored id strings and listener calls. So every way of closing — the close
 * button, an outside touch or a channel tap — applies the edit. getShowChannels must supply a
 * non-empty list before the panel can open.
 */
package com.ralrara.framework.widgit.channel.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.PreferenceHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.adapter.ChannelListAdapter;
import com.ralrara.framework.widgit.channel.ChannelEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The channel switch: decides which of the server's channels the tabs show and in which order,
 * and lets the user change that in a panel opened from the switch view.
 *
 * The choice is kept in preferences as the shown channel ids in order and the hidden ones; a
 * channel the server adds later (in neither list) is shown at the end. Fixed channels are always
 * shown and cannot be moved or removed.
 *
 * The panel lists "my channels" (tap to open one; in edit mode tap to remove, drag to reorder) and
 * "more channels" (tap to add). When it closes with a changed list, the choice is stored and the
 * listener rebuilds the tabs (updateData) after being told which tab to select.
 */
public class ChannelDataHelepr<T extends ChannelEntity.ChannelEntityCreater> {

    /**
     * Both methods are called only from applyChanges: onChannelSeleted then updateData when the
     * list changed, and only onChannelSeleted(false, …) when it did not.
     */
    public interface ChannelDataRefreshListenter {
        /** The shown channels changed: read them again with getShowChannels. */
        void updateData();

        /**
         * Select the tab at position: at once (ifShowTips false) or after the coming rebuild (true).
         */
        void onChannelSeleted(boolean ifShowTips, int posisiton);
    }

    /**
     * Values are comma-joined category ids in order, such as "3,1,7"; readIds returns null for a
     * key never written, which getShowChannels treats as no stored choice.
     */
    private static final String KEY_SHOWN = "channel_shown_ids";
    private static final String KEY_HIDDEN = "channel_hidden_ids";

    private final Context context;
    private final ChannelDataRefreshListenter listener;
    private ImageView switchView;
    private View anchorView;
    private ViewPager viewPager;

    /**
     * A copy of the caller's list, so later changes to the caller's list leave it untouched.
     */
    private final List<T> allChannels = new ArrayList<>();
    /**
     * The result of the last getShowChannels; the panel starts from it and applyChanges compares
     * against it.
     */
    private final List<T> showChannels = new ArrayList<>();

    private PopupWindow popupWindow;
    /**
     * Working copies for the open panel, rebuilt each time it opens; the adapters hold these same
     * list objects, so changes show after a notify.
     */
    private final List<ChannelEntity> myChannels = new ArrayList<>();
    private final List<ChannelEntity> moreChannels = new ArrayList<>();
    private boolean editMode;
    /**
     * -1 means no channel was tapped; it is set when a channel is tapped outside edit mode.
     */
    private int selectedCategoryId = -1;

    public ChannelDataHelepr(Context context, ChannelDataRefreshListenter listener, ImageView switchView) {
        this.context = context;
        this.listener = listener;
        this.switchView = switchView;
    }

    /**
     * The channels to show as tabs, from the server's list and the stored choice. isReferenceFragment
     * is true when the list is read again after an edit rather than after a load.
     */
    public List<T> getShowChannels(List<T> channels, boolean isReferenceFragment) {
        // When called with allChannels itself, clearing first would empty the source, so the copy
        // is skipped.
        if (channels != allChannels) {
            allChannels.clear();
            if (channels != null) {
                allChannels.addAll(channels);
            }
        }
        // Stored shown "5,2", hidden "3", server [1 fixed, 2, 3, 4, 5]: the stored ids give [5,2];
        // fixed 1 goes to the front, giving [1,5,2]; 3 is hidden; new 4 is appended, giving
        // [1,5,2,4].
        List<Integer> shownIds = readIds(KEY_SHOWN);
        List<Integer> hiddenIds = readIds(KEY_HIDDEN);
        List<T> result = new ArrayList<>();
        if (shownIds != null) {
            for (Integer id : shownIds) {
                T channel = findChannel(id);
                // Ids the server no longer sends are dropped, and a repeated id is kept once.
                if (channel != null && !result.contains(channel)) {
                    result.add(channel);
                }
            }
        }
        for (int i = 0; i < allChannels.size(); i++) {
            T channel = allChannels.get(i);
            if (result.contains(channel)) {
                continue;
            }
            ChannelEntity entity = channel.createChannelEntity();
            if (entity.isFixed()) {
                // A fixed channel is always shown, after the fixed ones already placed.
                result.add(countLeadingFixed(result), channel);
            } else if (hiddenIds == null || !hiddenIds.contains(entity.getCategoryId())) {
                result.add(channel);
            }
        }
        // showChannels keeps its own copy; the returned list is a separate object the caller may
        // keep.
        showChannels.clear();
        showChannels.addAll(result);
        return result;
    }

    /**
     * switchView opens the channel panel; it drops down below anchorView (the tab bar's line).
     */
    public void setSwitchView(ImageView switchView, View anchorView, ViewPager viewPager) {
        // Replaces the constructor's switchView; only this method sets the click listener, so the
        // panel cannot open until it is called.
        this.switchView = switchView;
        this.anchorView = anchorView;
        this.viewPager = viewPager;
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChannelPanel();
            }
        });
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showChannelPanel() {
        // A second open is ignored while the panel is showing, and nothing opens before a
        // non-empty list was given.
        if (isShowing() || allChannels.isEmpty()) {
            return;
        }
        myChannels.clear();
        moreChannels.clear();
        // Both lists are rebuilt from the last computed tabs, so edits from an earlier panel never
        // carry over; moreChannels keeps the server's order.
        for (T channel : showChannels) {
            myChannels.add(channel.createChannelEntity());
        }
        for (T channel : allChannels) {
            if (!showChannels.contains(channel)) {
                moreChannels.add(channel.createChannelEntity());
            }
        }
        editMode = false;
        // Each opening starts out of edit mode, with no channel chosen.
        selectedCategoryId = -1;

        View content = LayoutInflater.from(context).inflate(R.layout.channel_edit_layout, null);
        final TextView tvEdit = content.findViewById(R.id.tv_channel_edit);
        final TextView tvTip = content.findViewById(R.id.tv_channel_tip);
        RecyclerView rvMy = content.findViewById(R.id.rv_my_channels);
        RecyclerView rvMore = content.findViewById(R.id.rv_more_channels);
        final View moreTitle = content.findViewById(R.id.ll_more_channel_title);

        rvMy.setLayoutManager(new GridLayoutManager(context, 4));
        rvMore.setLayoutManager(new GridLayoutManager(context, 4));
        final ChannelListAdapter myAdapter = new ChannelListAdapter(R.layout.item_channel, myChannels);
        final ChannelListAdapter moreAdapter = new ChannelListAdapter(R.layout.item_channel, moreChannels);
        rvMy.setAdapter(myAdapter);
        rvMore.setAdapter(moreAdapter);
        // The "more" title is hidden when every channel is already shown.
        moreTitle.setVisibility(moreChannels.isEmpty() ? View.GONE : View.VISIBLE);

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode changes the header texts and what a tap on my channels does.
                editMode = !editMode;
                tvEdit.setText(editMode ? R.string.channel_edit_done : R.string.my_channel_operate);
                tvTip.setText(editMode ? R.string.channel_tip_sort : R.string.channel_tip_enter);
            }
        });
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a stale position, such as a tap that arrives after the list has shrunk.
                if (position < 0 || position >= myChannels.size()) {
                    return;
                }
                ChannelEntity channel = myChannels.get(position);
                if (editMode) {
                    // Fixed channels ignore taps in edit mode; a removed channel goes to the front
                    // of the "more" list.
                    if (!channel.isFixed()) {
                        myChannels.remove(position);
                        moreChannels.add(0, channel);
                        myAdapter.notifyDataSetChanged();
                        moreAdapter.notifyDataSetChanged();
                        moreTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Records the tapped channel and closes the panel; the selection itself is
                    // made in applyChanges through the dismiss listener.
                    selectedCategoryId = channel.getCategoryId();
                    dismiss();
                }
            }
        });
        moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0 || position >= moreChannels.size()) {
                    return;
                }
                // An added channel goes to the end of my channels.
                myChannels.add(moreChannels.remove(position));
                myAdapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
                moreTitle.setVisibility(moreChannels.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        // Allows dragging in any direction within the "my" grid; the swipe directions are 0, so
        // items cannot be swiped away.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                // A fixed channel, or a holder whose position is no longer valid, cannot be picked
                // up.
                if (position < 0 || position >= myChannels.size() || myChannels.get(position).isFixed()) {
                    return 0;
                }
                return super.getDragDirs(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                // A refused target leaves the list unchanged, and returning false tells
                // ItemTouchHelper the move did not happen.
                if (!moveMyChannel(fromPosition, toPosition)) {
                    return false;
                }
                // One notifyItemMoved matches the chain of swaps in moveMyChannel, which shifts
                // the items in between by one place.
                myAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(rvMy);

        content.findViewById(R.id.iv_channel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Full screen and focusable; with a background drawable set, outside touches can dismiss
        // it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // Every way of closing passes through here, so applyChanges runs once per panel.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                applyChanges();
            }
        });
        // Drops down below the tab line when that view is attached to a window; otherwise it is
        // pinned to the top of the switch view's window, and with neither view nothing shows.
        View anchor = anchorView != null ? anchorView : switchView;
        if (anchor != null && anchor.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchor);
        } else if (switchView != null) {
            popupWindow.showAtLocation(switchView.getRootView(), Gravity.TOP, 0, 0);
        }
    }

    /** Moves a channel of the panel's list; fixed channels keep their places. */
    boolean moveMyChannel(int fromPosition, int toPosition) {
        // Refuses out-of-range positions and any move from or onto a fixed channel.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= myChannels.size() || toPosition >= myChannels.size()
                || myChannels.get(fromPosition).isFixed() || myChannels.get(toPosition).isFixed()) {
            return false;
        }
        // Swapping step by step moves one item and shifts the rest by one: [A,B,C,D] moving 0 to 2
        // gives [B,C,A,D].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(myChannels, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(myChannels, i, i - 1);
            }
        }
        return true;
    }

    /** The panel closed: store a changed choice, rebuild the tabs, select the chosen channel. */
    private void applyChanges() {
        // Compares the id sequences, so a pure reorder counts as a change, while a panel closed
        // with no edits stores nothing.
        List<Integer> oldIds = new ArrayList<>();
        for (T channel : showChannels) {
            oldIds.add(channel.createChannelEntity().getCategoryId());
        }
        List<Integer> newIds = new ArrayList<>();
        for (ChannelEntity channel : myChannels) {
            newIds.add(channel.getCategoryId());
        }
        if (newIds.equals(oldIds)) {
            // With an unchanged list, a tapped channel is selected at once without a rebuild; its
            // id is always among newIds because it was tapped in my channels.
            if (selectedCategoryId != -1) {
                listener.onChannelSeleted(false, newIds.indexOf(selectedCategoryId));
            }
            return;
        }
        // moreChannels holds every channel not shown, in panel order.
        List<Integer> hiddenIds = new ArrayList<>();
        for (ChannelEntity channel : moreChannels) {
            hiddenIds.add(channel.getCategoryId());
        }
        PreferenceHelper.getInstance().putString(KEY_SHOWN, TextUtils.join(",", newIds));
        PreferenceHelper.getInstance().putString(KEY_HIDDEN, TextUtils.join(",", hiddenIds));
        int targetId = selectedCategoryId;
        // With no tapped channel, the open tab stays selected by id: if tab 2 showed id 7 and 7 is
        // now fourth, position 3 is chosen.
        if (targetId == -1 && viewPager != null && viewPager.getCurrentItem() < oldIds.size()) {
            targetId = oldIds.get(viewPager.getCurrentItem());
        }
        // If the target was removed, indexOf gives -1 and the first tab is chosen.
        int position = Math.max(0, newIds.indexOf(targetId));
        // The selection is passed with true before updateData, so the owner holds it until the
        // tabs are rebuilt.
        listener.onChannelSeleted(true, position);
        listener.updateData();
    }

    /**
     * Linear search by id where the first match wins; returns null for an id the server no longer
     * sends.
     */
    private T findChannel(int categoryId) {
        for (T channel : allChannels) {
            if (channel.createChannelEntity().getCategoryId() == categoryId) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Length of the run of fixed channels at the start: for [fixed, fixed, normal, fixed] it is 2.
     */
    private int countLeadingFixed(List<T> channels) {
        int count = 0;
        while (count < channels.size() && channels.get(count).createChannelEntity().isFixed()) {
            count++;
        }
        return count;
    }

    /** The stored ids, or null when nothing was ever stored under that key. */
    private static List<Integer> readIds(String key) {
        // A null default tells a key that was never written apart from any stored value.
        String stored = PreferenceHelper.getInstance().getString(key, null);
        if (stored == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (String part : stored.split(",")) {
            // Blank pieces and non-numbers are skipped, so "3,,x,5" reads as [3,5].
            if (!part.trim().isEmpty()) {
                try {
                    ids.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return ids;
    }
}
