/*
 * Exercises PullToLoadRecyclerView with a string BaseRecyclerAdapter, laid out at 480×800 inside a
 * plain activity. The load tests scroll far down again and again. Their listener appends a page,
 * calls completeLoad and sets noMore, and the recorded loadedCount values show which scrolls asked
 * for a page. The refresh tests send a synthetic pull gesture as touch events and then call
 * completeRefresh, as a screen does when its data arrives.
 */
package com.ralrara.framework.util.ptlrecyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.recycler.adapter.BaseRecyclerAdapter;
import app.util.recycler.adapter.RecyclerViewHolder;

/**
 * The paged list as the list screens drive it: pages are asked for at the bottom until the screen
 * says there are no more, and a pull at the top refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToLoadRecyclerViewTest {

    private PullToLoadRecyclerView list;
    private BaseRecyclerAdapter<String> adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToLoadRecyclerView(activity);
        list.setLayoutManager(new PTLLinearLayoutManager(PTLLinearLayoutManager.VERTICAL));
        // Any layout with a text view serves; each row shows its string in tv_permission_title.
        adapter = new BaseRecyclerAdapter<String>(activity, page(0), R.layout.dialog_permission_item) {
            @Override
            protected void convert(RecyclerViewHolder holder, int position, String item, String payload) {
                ((TextView) holder.getView(R.id.tv_permission_title)).setText(item);
            }
        };
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(480, 800));
        activity.setContentView(root);
        // Plain numbers read as MeasureSpecs carry no mode bits, so they mean UNSPECIFIED with
        // that size; layout then fixes the bounds at 480×800.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
    }

    /**
     * Twenty items numbered from from; page(0) seeds items 0 to 19.
     */
    private static List<String> page(int from) {
        List<String> items = new ArrayList<>();
        for (int i = from; i < from + 20; i++) {
            items.add("item " + i);
        }
        return items;
    }

    @Test
    public void asksForNextPagesUntilNoMore() {
        final List<Integer> asked = new ArrayList<>();
        list.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int loadedCount) {
                asked.add(loadedCount);
                // The next page starts at the current count: 20 items give items 20 to 39.
                adapter.addData(page(adapter.getItemCount()));
                list.completeLoad(20);
                // Trace: the first load takes 20 to 40, the second to 60 and sets noMore, so two
                // loads are expected, with loadedCount 0 and then 20.
                if (adapter.getItemCount() >= 60) {
                    list.setNoMore(true);
                }
            }
        });

        list.scrollBy(0, 100000);
        list.scrollBy(0, 100000);
        list.scrollBy(0, 100000);
        // Four scrolls, yet only two loads happen, because noMore stops the later ones.
        list.scrollBy(0, 100000);

        assertEquals(60, adapter.getItemCount());
        assertEquals("[0, 20]", asked.toString());
    }

    @Test
    public void pullAtTopRefreshesThroughListener() {
        final int[] refreshed = {0};
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshed[0]++;
                adapter.setData(page(100));
            }
        });

        // A 300 px pull downward from y=100, sent in two moves, triggers one refresh.
        pull(100, 400);
        // Ends the refreshing state before the next gesture, as a screen does once its data
        // arrives.
        list.completeRefresh();

        assertEquals(1, refreshed[0]);
        assertEquals("item 100", adapter.getData().get(0));
        // A 10 px pull is too short to refresh, so the count stays 1.
        pull(100, 110);
        assertEquals(1, refreshed[0]);
    }

    @Test
    public void refreshAfterTheEndLetsPagesLoadAgain() {
        final List<Integer> asked = new ArrayList<>();
        list.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int loadedCount) {
                asked.add(loadedCount);
                // Every load reports nothing new and at once marks the end.
                list.completeLoad(0);
                list.setNoMore(true);
            }
        });
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setData(page(100));
            }
        });

        list.scrollBy(0, 100000);
        // The second scroll asks for nothing because noMore is set.
        list.scrollBy(0, 100000);
        // Back at the top first, since the pull only refreshes there.
        list.scrollBy(0, -100000);
        pull(100, 400);
        list.completeRefresh();
        // After the refresh the bottom asks again, and loadedCount starts over at 0, giving [0,
        // 0].
        list.scrollBy(0, 100000);

        assertEquals("[0, 0]", asked.toString());
    }

    private void pull(float fromY, float toY) {
        // All four events share down time t and are spaced 50 ms apart, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // A move at the midpoint before the final move, so the list sees a drag and not a jump.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
