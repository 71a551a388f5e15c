/*
 * Entry point to the greenDAO schema for Browse, Collection and ReceiverBean. Constructing it
 * registers the three DAO classes at SCHEMA_VERSION, and newSession hands their configs to a
 * DaoSession that the DAOs are used through. OpenHelper creates all tables when a database is
 * first made; what happens on upgrade is left to its subclasses.
 */
package com.ralrara.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the "my_data" database: its schema version, its tables and its sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Tables are independent, so creation order has no effect on the schema.
        BrowseDao.createTable(db, ifNotExists);
        CollectionDao.createTable(db, ifNotExists);
        ReceiverBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BrowseDao.dropTable(db, ifExists);
        CollectionDao.dropTable(db, ifExists);
        ReceiverBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The version passed here must match the database's version, which OpenHelper also sets
        // from SCHEMA_VERSION.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BrowseDao.class);
        registerDaoClass(CollectionDao.class);
        registerDaoClass(ReceiverBeanDao.class);
    }

    public DaoSession newSession() {
        // The session scope makes loading the same row twice within one session return the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Called only when the database file is new, so the plain CREATE TABLE cannot meet an
            // existing table.
            createAllTables(db, false);
        }
    }
}
