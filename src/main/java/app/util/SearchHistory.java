/*
 * Stores recent search keywords per type as one comma-separated, newest-first preference string
 * and mirrors it in a list that the caller owns. loadSearchHistory builds that list,
 * addSearchHistory prepends a new keyword to both the string and the list, and saveSearchHistory
 * rewrites the string from the list.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory {

    public static final String SEARCH_HISTORY_KEY = "key_search_history_keyword";

    public static List<String> loadSearchHistory(Context context, int type) {
        // Example: type 2 reads the key "key_search_history_keyword_2".
        String history = PreferenceHelper.getInstance().getString(SEARCH_HISTORY_KEY + "_" + type, "");
        List<String> dataHistory = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            // String.split drops trailing empty strings, so the stored "abc," left by a first add
            // loads as the single entry "abc".
            for (String one : history.split(","))
                dataHistory.add(one);
        }
        return dataHistory;
    }

    public static void addSearchHistory(Context context, String key, List<String> listDataHistory, int type) {
        boolean isHas = false;
        for (int i = 0; i < listDataHistory.size(); i++) {
            if (!TextUtils.isEmpty(key)) {
                // Exact, case-sensitive match; a keyword already present is not moved to the
                // front.
                if (listDataHistory.get(i).equals(key)) {
                    isHas = true;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(key) && !isHas) {
            // Example: with [a,b,c,d,e], adding f removes e, saves "a,b,c,d", then stores
            // "f,a,b,c,d" and the list becomes [f,a,b,c,d].
            if (listDataHistory.size() > 4) {
                listDataHistory.remove(4);
                saveSearchHistory(context, listDataHistory, type);
            }
            // Read after the possible save above, so the new keyword is prepended to the trimmed
            // string.
            String history = PreferenceHelper.getInstance().getString(SEARCH_HISTORY_KEY + "_" + type, "");
            PreferenceHelper.getInstance().putString(SEARCH_HISTORY_KEY + "_" + type, key + "," + history);
            listDataHistory.add(0, key);
        }
    }

    public static void saveSearchHistory(Context context, List<String> listDataHistory, int type) {
        if (listDataHistory == null) return;
        StringBuilder dataSb = new StringBuilder();
        boolean flag = false;
        for (String str : listDataHistory) {
            // A separator goes before every entry except the first; an empty list stores an empty
            // string.
            if (flag) {
                dataSb.append(",");
            } else {
                flag = true;
            }
            dataSb.append(str);
        }
        PreferenceHelper.getInstance().putString(SEARCH_HISTORY_KEY + "_" + type, dataSb.toString());
    }
}
