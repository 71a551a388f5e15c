/*
 * Drives the base map screens in Robolectric against the StandInServer from TestBackend.start:
 * marker taps, picking an area, searching, navigating and checking in. Each test opens a screen
 * the way the app does, then reads the intent Robolectric recorded and builds the next activity
 * from it with next(). The rows() helper waits until the list shows the expected count and no
 * request is left in flight, and only then does row() reach into view holders. The device position
 * comes from the stub.location system property, which tearDown clears after every test.
 */
package app.basemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.baseMap.AreaBaseListActivity;
import com.ralrara.framework.activity.baseMap.BaseMapActivity;
import com.ralrara.framework.activity.baseMap.BaseSearchListActivity;
import com.ralrara.framework.activity.baseMap.MyCheckInListActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.adapter.BaseListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.TestBackend;
import app.network.ApiUrls;
import server.StandInServer;

/**
 * The jobs of the base map (started as the code starts it, BaseMapActivity.start) against the
 * backend stand-in; the device position comes from the location stand-in (stub.location).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMapJobsTest {
    /**
     * Needed only by MapTestUser.register, which reads the SMS code from it.
     */
    private StandInServer server;
    /**
     * Used to grant permissions and to register a navigation activity with the package manager.
     */
    private Application app;

    @Before
    public void setUp() {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so a position set here would otherwise reach
        // later tests, including those that need no position at all.
        System.clearProperty("stub.location");
    }

    /** Starts the map as the code does, from a screen of the app. */
    static BaseMapActivity openMap() {
        // A plain Activity launches the map. Robolectric only records the started intent, so the
        // line after next builds BaseMapActivity from that recorded intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaseMapActivity.start(caller);
        return Robolectric.buildActivity(BaseMapActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** The screen the activity started, built from the intent it started it with. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Runs posted work first, so that a startActivity queued on the main looper has been
        // recorded before it is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity consumes the intent, so each started screen can be read only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits for the list to show count rows and for every list request to be answered: the area
     * list is requested twice on opening (from the intent and from the spinner), and a later answer
     * replaces the rows.
     */
    static RecyclerView rows(Activity a, int count) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Polls until both conditions hold. Waiting only for the count could return between the
        // two area-list answers, and the later answer would then replace the rows.
        TestBackend.waitFor(() -> TestBackend.requestsInFlight() == 0 && rv.getAdapter().getItemCount() == count);
        // Lets the adapter change be laid out, so that findViewHolderForAdapterPosition in row()
        // finds a holder.
        ShadowLooper.idleMainLooper();
        return rv;
    }

    static View row(RecyclerView rv, int position, int viewId) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // call rows() first or this throws a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void markerTapShowsTheBaseDetail() throws Exception {
        // The same latitude as the camera target the wait below checks, 22.5476.
        System.setProperty("stub.location", "22.5476,114.0633");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BaseMapActivity map = openMap();
        // Confirms the dialog shown on opening through its tv_ok button before the markers are
        // awaited.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // the bases and the default marker; the camera moves to my position
        TestBackend.waitFor(() -> baiduMap.getMarkers().size() == 9 && baiduMap.getMapStatus().target.latitude == 22.5476);

        Marker ocean = null;
        // Keeps the marker whose extra info has id 4 and skips markers with no extra info. If none
        // matches, ocean stays null and the next assertion throws.
        for (Marker m : baiduMap.getMarkers()) {
            if (m.getExtraInfo() != null && m.getExtraInfo().getInt("id") == 4) ocean = m;
        }
        assertEquals(22.5172, ocean.getPosition().latitude, 1e-9);
        baiduMap.performMarkerClick(ocean);
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(ExternalWebActivity.class.getName(), detail.getComponent().getClassName());
        // The URL is also the assertion message, so a failure shows it. Only the part up to "t="
        // is checked, and the t value is left open.
        assertTrue(detail.getStringExtra("mUrl"), detail.getStringExtra("mUrl")
                .startsWith(ApiUrls.getShenxueUrl() + "base/detail.html?baseId=4&t="));
    }

    @Test
    public void areaPickedOnTheMapListsItsBasesAndNavigatesToOne() throws Exception {
        BaseMapActivity map = openMap();
        // Finishes the work left from opening before the spinner selection, which is what starts
        // the area list.
        ShadowLooper.idleMainLooper();
        ((Spinner) map.findViewById(R.id.area_type_spinner)).setSelection(1);
        AreaBaseListActivity area = next(map, AreaBaseListActivity.class);
        assertEquals("福田区", area.getIntent().getStringExtra("areaStr"));
        RecyclerView rv = rows(area, 2);
        assertEquals("福田青少年科技教育基地", ((TextView) row(rv, 0, R.id.name_tv)).getText().toString());

        row(rv, 0, R.id.go_to_btn).performClick();
        // With no activity that handles geo intents, the tap shows only this toast and starts
        // nothing.
        assertEquals("未安装地图应用，无法导航", ShadowToast.getTextOfLatestToast());

        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Navigate");
        // Registers an activity with a filter for ACTION_VIEW, the DEFAULT category and the geo
        // scheme, so the second tap resolves and goes through a chooser.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        row(rv, 0, R.id.go_to_btn).performClick();
        Intent chooser = shadowOf(area).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT, and its data is the geo Uri.
        Uri target = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        // The coordinates appear twice, and the name is encoded with Uri.encode, giving
        // geo:22.5475,114.0632?q=22.5475,114.0632(encoded name).
        assertEquals("geo:22.5475,114.0632?q=22.5475,114.0632(" + Uri.encode("福田青少年科技教育基地") + ")", target.toString());
    }

    @Test
    public void searchFindsBasesAndKeepsTheWord() throws Exception {
        BaseMapActivity map = openMap();
        map.findViewById(R.id.search_tv).performClick();
        BaseSearchListActivity search = next(map, BaseSearchListActivity.class);
        ((EditText) search.findViewById(R.id.et_serch)).setText("龙");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView rv = rows(search, 2);
        assertEquals("龙岗客家民俗教育基地", ((TextView) row(rv, 0, R.id.name_tv)).getText().toString());

        // Advances a frame between two clicks on search_tv. As PaymentVoucherTest notes, click
        // debouncing lets only one click through per frame.
        ShadowLooper.idleMainLooper();
        map.findViewById(R.id.search_tv).performClick();
        BaseSearchListActivity again = next(map, BaseSearchListActivity.class);
        // The word from the first search is kept, so the reopened screen shows a history panel
        // with exactly one entry.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_search_history).getVisibility());
        RecyclerView history = again.findViewById(R.id.history_words_container);
        assertEquals(1, history.getAdapter().getItemCount());
        // Tapping the entry fills the field and searches again, which the closing rows(again, 2)
        // proves.
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("龙", ((EditText) again.findViewById(R.id.et_serch)).getText().toString());
        rows(again, 2);
    }

    @Test
    public void checkInNearABaseThenSeeItInMyCheckIns() throws Exception {
        // Check-in requires a login (see guestIsAskedToLogIn), and registering logs the user in.
        MapTestUser.register(server, "13700000401");
        // The same point as the first base's geo target above, so the distance is zero.
        System.setProperty("stub.location", "22.5475,114.0632");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AreaBaseListActivity.launch(caller, "福田区");
        AreaBaseListActivity area = next(caller, AreaBaseListActivity.class);
        RecyclerView rv = rows(area, 2);

        row(rv, 0, R.id.check_in_btn).performClick();
        BaseListAdapter adapter = (BaseListAdapter) rv.getAdapter();
        // The sign flag on the first row's data turns true once the check-in answer arrives.
        TestBackend.waitFor(() -> adapter.getData().get(0).getSign());
        ShadowLooper.idleMainLooper();
        // getCreatedFromResId shows which resource the button's drawable came from, here the
        // checked-in icon.
        assertEquals(R.mipmap.checked_in_icon, shadowOf(((ImageView) row(rv, 0, R.id.check_in_btn)).getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        area.findViewById(R.id.check_in_record_tv).performClick();
        MyCheckInListActivity mine = next(area, MyCheckInListActivity.class);
        // A new user who checked in once gets one row, and the count text reads "1".
        RecyclerView list = rows(mine, 1);
        assertEquals("1", ((TextView) mine.findViewById(R.id.check_in_count_tv)).getText().toString());
        assertEquals("福田青少年科技教育基地", ((TextView) row(list, 0, R.id.name_tv)).getText().toString());
    }
}
