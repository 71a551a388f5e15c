/*
 * Opens the greenDAO database and, on an upgrade, drops every table and creates the schema again,
 * so stored rows are lost rather than migrated.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralrara.database.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级时重建所有表
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The true flag drops only tables that exist, so a table absent from the old schema does
        // not make the upgrade fail.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
