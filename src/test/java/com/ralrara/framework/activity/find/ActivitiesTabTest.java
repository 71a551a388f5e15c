/*
 * Tests the activities tab. ActiveFragment is hosted in a bare FragmentActivity and shows a merged
 * list with a banner, section headings and their items. The four list screens (votes, sign-ups,
 * coupons and activity news) page through a PullToLoadRecyclerView whose HeaderAndFooterAdapter
 * wraps the real adapter. row() forces a fixed-size layout so a view holder exists to click.
 * pageThroughAndOpenFirst covers the shared path: first page loaded, the next page empty, the end
 * footer shown, and the first item opening ExternalWebActivity with its id at the end of the URL.
 */
package com.ralrara.framework.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.ActiveBean;
import com.ralrara.framework.model.ActiveMergeBean;
import com.ralrara.framework.model.CouponListBean;
import com.ralrara.framework.model.SignupListBean;
import com.ralrara.framework.model.VoteListBean;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.HeaderAndFooterAdapter;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import app.TestBackend;
import app.common.ApiEndpoints;
import server.StandInState;

/** The activities tab: its home with banner and sections, and the four paged lists. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTabTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Robolectric lays nothing out unless asked. Measuring at 720×1280, scrolling, then laying out
     * again binds a holder for the position, so findViewHolderForAdapterPosition does not return
     * null.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.scrollToPosition(position);
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeShowsBannerAndSectionsAndRefreshes() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActiveFragment home = new ActiveFragment();
        // commitNow attaches the fragment at once, so its rcv and refreshLayout views exist on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        BaseQuickAdapter<ActiveMergeBean, ?> adapter = (BaseQuickAdapter<ActiveMergeBean, ?>) home.rcv.getAdapter();
        // More than eight rows means the banner, all four headings and their items have been
        // merged in.
        TestBackend.waitFor(() -> adapter.getItemCount() > 8);
        List<ActiveMergeBean> items = adapter.getData();
        assertNotNull(items.get(0).activityBanner);
        List<String> titles = new ArrayList<>();
        // Item type 0 marks a section heading; the order checked is the order of the sections on
        // the page.
        for (ActiveMergeBean b : items) if (b.getItemType() == 0) titles.add(b.title);
        assertEquals(Arrays.asList("活动投票", "活动报名", "优惠券领取活动", "活动资讯"), titles);

        int count = items.size();
        home.refreshLayout.autoRefresh();
        // A fixed 1.5 s wait gives the refresh time to answer, since no flag marks its end. An
        // equal count afterwards shows that the refresh replaced the rows rather than appending to
        // them.
        long answered = System.currentTimeMillis() + 1500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(count, adapter.getItemCount());

        // A section's heading opens its list; a vote opens its page.
        row(home.rcv, 1).performClick();
        assertEquals(VoteActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        row(home.rcv, 2).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ExternalWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("mUrl").endsWith("" + items.get(2).subjectBean.voteId));
    }

    /** Opens a list screen, pages to its end and taps its first item: returns the page it opens. */
    private <T> String pageThroughAndOpenFirst(Class<? extends Activity> screen, Function<T, Object> id) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        HeaderAndFooterAdapter wrapper = (HeaderAndFooterAdapter) list.getAdapter();
        TestBackend.waitFor(() -> wrapper.getInnerAdapter().getItemCount() > 0);
        // Counts only the inner adapter, which excludes the header and footer rows that the
        // wrapper adds.
        int firstPage = wrapper.getInnerAdapter().getItemCount();
        // The stand-in's lists fit on one page: the next one comes back empty and the list ends.
        TextView footer = (TextView) row(list, wrapper.getItemCount() - 1);
        // Scrolling far past the end triggers the load of the next page.
        list.scrollBy(0, 100000);
        TestBackend.waitFor(() -> "更多活动，敬请期待".equals(footer.getText().toString()));
        // The empty next page leaves the item count as it was after the first page.
        assertEquals(firstPage, wrapper.getInnerAdapter().getItemCount());

        // One header row precedes the data in the wrapper, so position 1 is data item 0.
        row(list, 1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExternalWebActivity.class.getName(), page.getComponent().getClassName());
        T first = (T) ((app.util.recycler.adapter.BaseRecyclerAdapter) wrapper.getInnerAdapter()).getData().get(0);
        assertTrue(page.getStringExtra("mUrl").endsWith("" + id.apply(first)));
        return page.getStringExtra("mUrl");
    }

    @Test
    public void votesPagedAndOpened() throws Exception {
        Function<VoteListBean.DATA.Subject, Object> id = v -> v.voteId;
        String url = pageThroughAndOpenFirst(VoteActivity.class, id);
        // Votes open either of two page kinds, so either endpoint is accepted.
        assertTrue(url.contains(ApiEndpoints.votePage) || url.contains(ApiEndpoints.voteNewPage));
    }

    @Test
    public void votesAfterAFailedRefreshLoadTheNextPage() throws Exception {
        VoteActivity votes = Robolectric.buildActivity(VoteActivity.class).setup().get();
        PullToLoadRecyclerView list = votes.findViewById(R.id.rv_content);
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterAdapter) list.getAdapter()).getInnerAdapter();
        // loading must be false before the test goes on, so the refresh below does not overlap the
        // first page's request.
        TestBackend.waitFor(() -> rows.getItemCount() > 0 && !votes.loading);
        int shown = rows.getItemCount();
        // Takes the vote list endpoint offline so the refresh fails; it is switched back on in
        // finally before the next-page load.
        StandInState.offline(TestBackend.start(), "signupVote/vote/lst", true);
        try {
            list.refreshData();
            TestBackend.waitFor(() -> !votes.loading);
        } finally {
            StandInState.offline(TestBackend.start(), "signupVote/vote/lst", false);
        }
        // Laying out the last wrapper row shows the load footer, and onScrolled then asks for the
        // next page.
        row(list, list.getAdapter().getItemCount() - 1); // the load footer shows: the next page
        list.onScrolled(0, 1);
        TestBackend.waitFor(() -> !votes.loading);
        // After the failed refresh, the next-page load must still succeed and leave the row count
        // unchanged, with no rows lost or added twice.
        assertEquals(shown, rows.getItemCount());
    }

    @Test
    public void activityNewsPagedAndOpened() throws Exception {
        Function<ActiveBean.Data, Object> id = ActiveBean.Data::getAnId;
        // Activity news items are matched by getAnId and open the activity detail page.
        assertTrue(pageThroughAndOpenFirst(ActiveActivity.class, id).contains(ApiEndpoints.activityDetailPage));
    }

    @Test
    public void couponsPagedAndOpened() throws Exception {
        Function<CouponListBean.DATA.Coupon, Object> id = CouponListBean.DATA.Coupon::getId;
        // Coupons are matched by their getId and open the coupon detail page.
        assertTrue(pageThroughAndOpenFirst(CouponActivity.class, id).contains(ApiEndpoints.couponDetailPage));
    }

    @Test
    public void signUpsPagedAndOpened() throws Exception {
        Function<SignupListBean.DATA.SignupBean, Object> id = SignupListBean.DATA.SignupBean::getSignupActivityId;
        // Sign-ups are matched by getSignupActivityId and open the sign-up page.
        assertTrue(pageThroughAndOpenFirst(SignUpActivity.class, id).contains(ApiEndpoints.signupPage));
    }
}
