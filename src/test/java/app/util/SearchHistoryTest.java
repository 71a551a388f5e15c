/*
 * Exercises SearchHistory's static load, add and save calls the way the search screen uses them.
 * Each search type has its own stored list; the caller loads it, passes the same list back to
 * every add, and reads the result back through load.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.ralrara.framework.activity.NyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Search history as the search screen keeps it: per type, newest first, five at most.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void keepsFiveNewestPerTypeWithoutRepeats() {
        NyApplication app = NyApplication.getInstance();
        List<String> news = SearchHistory.loadSearchHistory(app, 1);
        // Seven words go in with "c" repeated. The repeat moves "c" to the front instead of
        // storing it twice, and the oldest word "a" is dropped to keep five.
        for (String word : new String[]{"a", "b", "c", "d", "e", "c", "f"}) {
            SearchHistory.addSearchHistory(app, word, news, 1);
        }
        // An empty word is ignored and leaves the list unchanged.
        SearchHistory.addSearchHistory(app, "", news, 1);
        List<String> videos = SearchHistory.loadSearchHistory(app, 2);
        // Type 2 starts its own list, so the type 1 words never appear in it.
        SearchHistory.addSearchHistory(app, "视频", videos, 2);

        assertEquals(Arrays.asList("f", "e", "d", "c", "b"), SearchHistory.loadSearchHistory(app, 1));
        assertEquals(Arrays.asList("视频"), SearchHistory.loadSearchHistory(app, 2));

        // Saving replaces the whole stored list for the type rather than merging with it.
        SearchHistory.saveSearchHistory(app, Arrays.asList("b"), 1);
        assertEquals(Arrays.asList("b"), SearchHistory.loadSearchHistory(app, 1));
    }
}
