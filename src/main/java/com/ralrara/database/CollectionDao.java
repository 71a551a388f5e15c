/*
 * Maps Collection to the COLLECTION table for greenDAO. The code has the same shape as BrowseDao:
 * Properties ordinals, createTable column order, bindValues indexes and readEntity offsets all run
 * id, data, publish time, category, video-or-news marker, and must change together. An entity
 * saved without an id gets the SQLite row id, copied back by updateKeyAfterInsert.
 */
package com.ralrara.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECTION".
 */
public class CollectionDao extends AbstractDao<Collection, Long> {

    public static final String TABLENAME = "COLLECTION";

    /**
     * Properties of entity Collection.
     */
    public static class Properties {
        /**
         * Ordinals give each column's position, and bindValues and readEntity use the same
         * positions, so all three must agree.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
        public final static Property PublishTime = new Property(2, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property CategoryId = new Property(3, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property VideoOrVr = new Property(4, String.class, "videoOrVr", false, "VIDEO_OR_VR");
    }

    public CollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DATA\" TEXT," +
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," +
                "\"CATEGORY_ID\" TEXT," +
                "\"VIDEO_OR_VR\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Collection entity) {
        // Bindings are cleared first, so fields that are null leave their column NULL instead of
        // keeping a value from an earlier bind on this reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // With no id the first column stays unbound, and INTEGER PRIMARY KEY makes SQLite
            // assign the next row id.
            stmt.bindLong(1, id);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
        // Bound unconditionally because the column is NOT NULL.
        stmt.bindLong(3, entity.getPublishTime());
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }
        String videoOrVr = entity.getVideoOrVr();
        if (videoOrVr != null) {
            stmt.bindString(5, videoOrVr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Collection entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the row's first column, Properties.Id ordinal 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Collection readEntity(Cursor cursor, int offset) {
        Collection entity = new Collection();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Collection entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // PUBLISH_TIME is NOT NULL, so it is read with no null check.
        entity.setPublishTime(cursor.getLong(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoOrVr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Collection entity, long rowId) {
        // Puts the assigned row id into the entity, so the same object can be updated or deleted
        // by key later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Collection entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Collection entity) {
        // Used by greenDAO's save(): a null id means insert, anything else means update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
