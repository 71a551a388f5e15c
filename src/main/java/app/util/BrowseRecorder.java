/*
 * Saves a browse record to the local database with the current time, inserting it when the
 * database does not hold it and updating it when it does, and shows a toast on bad input or a
 * database error.
 */
package app.util;

import android.content.Context;

import com.cyzhg.shenxue.R;
import com.ralrara.database.Browse;

import java.util.Date;

import app.database.DatabaseManager;

public class BrowseRecorder {

    public static void recordBrowse(Context context, Browse browse) {
        // A null record or an id of 0 is refused before any database access.
        if(browse == null || browse.getId()==0){
            ToastUtils.showToast(R.string.dataError);
            return;
        }
        // Stamps the current time in milliseconds, so an update also moves the record's time
        // forward.
        browse.setPublishTime(new Date(System.currentTimeMillis()).getTime());
        try {
            if (!DatabaseManager.getInstance().isBrowseStored(browse)) {
                DatabaseManager.getInstance().insertBrowse(browse);
            } else {
                DatabaseManager.getInstance().updateBrowse(browse);
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.adb_exception);
        }
    }
}
