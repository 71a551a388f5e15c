/*
 * Tests the limits check-in and search keep: the 500 m radius, the need for a position and a
 * login, a check-in answered after the list was emptied, a search with no match, and clearing the
 * history. Positions are placed a chosen number of metres due north of the single 罗湖区 base by
 * writing stub.location, and the shared helpers from BaseMapJobsTest open screens and wait on
 * lists. tearDown clears the property, so a test that sets none runs with no position.
 */
package app.basemap;

import static app.basemap.BaseMapJobsTest.next;
import static app.basemap.BaseMapJobsTest.openMap;
import static app.basemap.BaseMapJobsTest.row;
import static app.basemap.BaseMapJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.baseMap.AreaBaseListActivity;
import com.ralrara.framework.activity.baseMap.BaseMapActivity;
import com.ralrara.framework.activity.baseMap.BaseSearchListActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.adapter.BaseListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.TestBackend;
import app.network.HttpClient;
import server.StandInServer;

/**
 * The rules the check-in and the search rest on: the 500 m radius, a position and a login needed,
 * a search that finds nothing, the history cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInRulesTest {
    /** Metres per degree of latitude on the sphere the map SDK measures with (radius 6371008.8 m). */
    private static final double METRES_PER_DEGREE = 6371008.8 * Math.PI / 180;
    /** The only base of 罗湖区. */
    private static final double BASE_LAT = 22.5481;
    /**
     * Never changed by standNorthOfTheBase, so a distance comes from latitude alone.
     */
    private static final double BASE_LNG = 114.1182;

    /**
     * Needed by MapTestUser.register to read the SMS code.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
    }

    /**
     * Opens the area list for 罗湖区 from a plain Activity. That area's list has one row.
     */
    private static AreaBaseListActivity luohu() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AreaBaseListActivity.launch(caller, "罗湖区");
        return next(caller, AreaBaseListActivity.class);
    }

    private static void standNorthOfTheBase(double metres) {
        // METRES_PER_DEGREE is about 111195 m, so 501 m adds about 0.0045056° and gives latitude
        // 22.5526056, with the longitude unchanged.
        System.setProperty("stub.location", (BASE_LAT + metres / METRES_PER_DEGREE) + "," + BASE_LNG);
    }

    @Test
    public void checkInOnlyWithin500Metres() throws Exception {
        MapTestUser.register(server, "13700000402");
        AreaBaseListActivity area = luohu();
        RecyclerView rv = rows(area, 1);
        BaseListAdapter adapter = (BaseListAdapter) rv.getAdapter();

        // One metre outside the 500 m radius.
        standNorthOfTheBase(501);
        row(rv, 0, R.id.check_in_btn).performClick();
        // Robolectric starts each test with no toast, so any non-null toast is the answer to this
        // tap.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(area.getString(R.string.can_not_check_in), ShadowToast.getTextOfLatestToast());
        assertFalse(adapter.getData().get(0).getSign());

        // One metre inside the radius. The same row accepts a second tap after the refusal.
        standNorthOfTheBase(499);
        row(rv, 0, R.id.check_in_btn).performClick();
        TestBackend.waitFor(() -> adapter.getData().get(0).getSign());
    }

    @Test
    public void noPositionNoCheckIn() throws Exception {
        MapTestUser.register(server, "13700000403");
        AreaBaseListActivity area = luohu();
        RecyclerView rv = rows(area, 1);
        row(rv, 0, R.id.check_in_btn).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("定位失败，请检查定位权限和GPS后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(((BaseListAdapter) rv.getAdapter()).getData().get(0).getSign());
    }

    @Test
    public void guestIsAskedToLogIn() throws Exception {
        // The client from getInstance carries the login of earlier registrations, so clearing its
        // cookies is what makes this user a guest.
        HttpClient.getInstance(NyApplication.getInstance()).clearCookies();
        // Standing on the base, so only the missing login can cause the refusal.
        standNorthOfTheBase(0);
        AreaBaseListActivity area = luohu();
        RecyclerView rv = rows(area, 1);
        row(rv, 0, R.id.check_in_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(area).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // The check-in record on the map is gated by the login too.
        BaseMapActivity map = openMap();
        map.findViewById(R.id.check_in_record_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkInAnsweredAfterANewSearchEmptiedTheList() throws Exception {
        MapTestUser.register(server, "13700000404");
        standNorthOfTheBase(0);
        BaseMapActivity map = openMap();
        map.findViewById(R.id.search_tv).performClick();
        BaseSearchListActivity search = next(map, BaseSearchListActivity.class);
        EditText word = search.findViewById(R.id.et_serch);
        word.setText("罗湖");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView rv = rows(search, 1);
        // The check-in starts, and the search below replaces the list before its answer is
        // handled.
        row(rv, 0, R.id.check_in_btn).performClick();
        word.setText("动物园");
        search.findViewById(R.id.tv_search).performClick();
        // The popup shows that the check-in answer was handled, and no requests in flight means
        // the second search has answered as well.
        TestBackend.waitFor(() -> shadowOf(search.getApplication()).getLatestPopupWindow() != null
                && TestBackend.requestsInFlight() == 0);
        // The late check-in answer leaves the emptied list empty.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void searchWithoutMatchShowsEmptyThenHistoryIsCleared() throws Exception {
        BaseMapActivity map = openMap();
        map.findViewById(R.id.search_tv).performClick();
        BaseSearchListActivity search = next(map, BaseSearchListActivity.class);
        ((EditText) search.findViewById(R.id.et_serch)).setText("动物园");
        search.findViewById(R.id.tv_search).performClick();
        // A search with no match shows view_empty rather than rows.
        TestBackend.waitFor(() -> search.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Advances a frame so the next click on search_tv is not debounced.
        ShadowLooper.idleMainLooper();
        map.findViewById(R.id.search_tv).performClick();
        BaseSearchListActivity again = next(map, BaseSearchListActivity.class);
        // Even a word that found nothing is kept in the history.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_search_history).getVisibility());
        again.findViewById(R.id.iv_clear_history).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.rl_search_history).getVisibility());

        ShadowLooper.idleMainLooper();
        map.findViewById(R.id.search_tv).performClick();
        BaseSearchListActivity third = next(map, BaseSearchListActivity.class);
        // On a third opening the panel stays hidden and the adapter is empty, so clearing lasts
        // beyond the screen that did it.
        assertEquals(View.GONE, third.findViewById(R.id.rl_search_history).getVisibility());
        assertEquals(0, ((RecyclerView) third.findViewById(R.id.history_words_container)).getAdapter().getItemCount());
    }
}
