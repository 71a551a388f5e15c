/*
 * Exercises the search screen as the news tab opens it: hot words passed in, empty or blank words
 * refused, words searched into the web view, and history kept per search type. open() builds
 * SearchActivity and waits until its hot-word grid holds items. click() taps and then idles the
 * main thread so the next tap is taken. loaded() reads the last URL the web view was given.
 * Preferences and preloaded news are reset before and after, so one test's history never reaches
 * another.
 */
package com.ralrara.framework.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.firstpage.NewsTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import app.Screens;
import app.TestBackend;
import app.util.SearchHistory;

/** Search from the news tab: hot words, a search kept in the history of its type, history cleared. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        NewsTabTest.freshState();
    }

    @After
    public void tearDown() throws Exception {
        NewsTabTest.freshState();
    }

    private static SearchActivity open(Intent intent) throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        GridView hot = search.findViewById(R.id.gv_hot_words_search);
        // Hot words arrive after setup, so a screen counts as open only once its grid's adapter
        // has at least one item.
        TestBackend.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        return search;
    }

    private static int shown(SearchActivity search, int id) {
        return search.findViewById(id).getVisibility();
    }

    /** A tap, then the main thread runs (the bound clicks ignore a second tap until it has). */
    private static void click(SearchActivity search, int id) {
        search.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String loaded(SearchActivity search) {
        // Reads the shadow's record of the last URL loaded, since the web view runs no page here.
        return shadowOf(search.webView).getLastLoadedUrl();
    }

    @Test
    public void hotWordsSearchAndHistoryOfItsType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsTabTest.newsTab(main);
        // the ticker over the tab shows the hot words and hands them to the search screen
        TestBackend.waitFor(() -> Screens.findText(main.findViewById(R.id.sb_demographic), "高考志愿") != null);
        main.findViewById(R.id.iv_search).performClick();
        Intent fromNews = shadowOf(main).getNextStartedActivity();
        // The news tab opens search as type 2 and passes all eight hot words along.
        assertEquals(2, fromNews.getIntExtra("type", 0));
        assertEquals(8, fromNews.getStringArrayListExtra("hotWordsList").size());
        SearchActivity search = open(fromNews);
        GridView hot = search.findViewById(R.id.gv_hot_words_search);
        assertEquals(8, hot.getAdapter().getCount());
        assertEquals("高考志愿", hot.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, shown(search, R.id.rl_hot_words));

        // An empty word is not searched.
        click(search, R.id.tv_search);
        assertEquals(View.GONE, shown(search, R.id.layout_webview));
        // History for type 2 is still empty, because the tap above searched nothing.
        assertTrue(SearchHistory.loadSearchHistory(search, 2).isEmpty());

        EditText word = search.findViewById(R.id.et_serch);
        word.setText("  ");
        // Whitespace alone counts as empty: a toast, and still nothing saved.
        click(search, R.id.tv_search);
        assertEquals(search.getString(R.string.search_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(SearchHistory.loadSearchHistory(search, 2).isEmpty());
        word.setText("航天");
        click(search, R.id.tv_search);
        assertEquals(View.VISIBLE, shown(search, R.id.layout_webview));
        // The page is list.html, with the percent-encoded word, the screen's type 2 and category 1
        // as query parameters.
        assertTrue(loaded(search).endsWith("list.html?searchkey=" + Uri.encode("航天") + "&searchType=2&searchCategory=1"));

        // A hot word tapped is searched too.
        word.setText("");
        // Taps grid position 1, the second hot word; it is searched even though the box is empty.
        hot.performItemClick(null, 1, 1);
        assertTrue(loaded(search).contains("searchkey=" + Uri.encode("人工智能") + "&"));
        word.setText("");
        assertEquals(View.VISIBLE, shown(search, R.id.rl_search_history));
        // History lists the newest word first: the tapped hot word, then the typed one.
        assertEquals(Arrays.asList("人工智能", "航天"), SearchHistory.loadSearchHistory(search, 2));
        assertEquals(2, ((RecyclerView) search.findViewById(R.id.history_words_container)).getAdapter().getItemCount());

        // The video tab's search (type 1) keeps its own history.
        SearchActivity video = open(new Intent().putExtra("type", 1));
        assertEquals(View.GONE, shown(video, R.id.rl_search_history));

        // A word with reserved characters reaches the page whole.
        word.setText("C&C++ #1");
        click(search, R.id.tv_search);
        assertEquals("C&C++ #1", Uri.parse(loaded(search)).getQueryParameter("searchkey"));

        // Clearing hides the history block, confirms with a toast and empties the stored list for
        // type 2.
        click(search, R.id.iv_clear_history);
        assertEquals(View.GONE, shown(search, R.id.rl_search_history));
        assertEquals(search.getString(R.string.clear_history_record), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), SearchHistory.loadSearchHistory(search, 2));
    }
}
