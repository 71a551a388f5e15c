/*
 * Maps ReceiverBean to the SQLite table RECEIVER_BEAN for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity into a prepared statement, and readKey and
 * readEntity rebuild one from a cursor row. All of them rely on one column order, the Property
 * ordinals from id at 0 to image_url at 10. Statement indexes are those ordinals plus one, because
 * SQLite parameters start at 1. After an insert, updateKeyAfterInsert copies the new row id into
 * the entity, and getKey and hasKey then report it.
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
 * DAO for table "RECEIVER_BEAN".
 */
public class ReceiverBeanDao extends AbstractDao<ReceiverBean, Long> {

    public static final String TABLENAME = "RECEIVER_BEAN";

    /**
     * Properties of entity ReceiverBean.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor position readEntity reads relative to offset. The true flag
         * marks "_id" as the primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property Push_type = new Property(3, String.class, "push_type", false, "PUSH_TYPE");
        public final static Property Push_source = new Property(4, String.class, "push_source", false, "PUSH_SOURCE");
        public final static Property Push_time = new Property(5, long.class, "push_time", false, "PUSH_TIME");
        public final static Property Has_read = new Property(6, boolean.class, "has_read", false, "HAS_READ");
        public final static Property Has_show = new Property(7, boolean.class, "has_show", false, "HAS_SHOW");
        public final static Property News_id = new Property(8, String.class, "news_id", false, "NEWS_ID");
        public final static Property Url = new Property(9, String.class, "url", false, "URL");
        public final static Property Image_url = new Property(10, String.class, "image_url", false, "IMAGE_URL");
    }

    public ReceiverBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
     * against an existing table does nothing instead of failing. _id is INTEGER PRIMARY KEY, so
     * SQLite assigns a row id when none is bound.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECEIVER_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT," +
                "\"MESSAGE\" TEXT," +
                "\"PUSH_TYPE\" TEXT," +
                "\"PUSH_SOURCE\" TEXT," +
                "\"PUSH_TIME\" INTEGER NOT NULL ," +
                "\"HAS_READ\" INTEGER NOT NULL ," +
                "\"HAS_SHOW\" INTEGER NOT NULL ," +
                "\"NEWS_ID\" TEXT," +
                "\"URL\" TEXT," +
                "\"IMAGE_URL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECEIVER_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReceiverBean entity) {
        // Statements are reused across entities, so earlier bindings are cleared first. Any index
        // left unbound, such as for a null title, is then NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getTitle());
        bindText(stmt, 3, entity.getMessage());
        bindText(stmt, 4, entity.getPush_type());
        bindText(stmt, 5, entity.getPush_source());
        stmt.bindLong(6, entity.getPush_time());
        // Booleans are written as 1 or 0. readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getHas_read() ? 1L : 0L);
        stmt.bindLong(8, entity.getHas_show() ? 1L : 0L);
        bindText(stmt, 9, entity.getNews_id());
        bindText(stmt, 10, entity.getUrl());
        bindText(stmt, 11, entity.getImage_url());
    }

    /**
     * Skips null values, so the parameter stays NULL after clearBindings instead of receiving a
     * null string.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReceiverBean entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column of _id, and the other ten columns follow at offset + 1
        // through offset + 10.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ReceiverBean readEntity(Cursor cursor, int offset) {
        ReceiverBean entity = new ReceiverBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReceiverBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPush_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPush_source(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // PUSH_TIME, HAS_READ and HAS_SHOW are NOT NULL columns, so they are read without an
        // isNull check.
        entity.setPush_time(cursor.getLong(offset + 5));
        // For example, a stored 1 in HAS_READ gives has_read true, and 0 gives false.
        entity.setHas_read(cursor.getShort(offset + 6) != 0);
        entity.setHas_show(cursor.getShort(offset + 7) != 0);
        entity.setNews_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImage_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReceiverBean entity, long rowId) {
        // rowId is the id SQLite gave the new row. Writing it back makes hasKey true, so later
        // updates and deletes through this DAO can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReceiverBean entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ReceiverBean entity) {
        // Unlike getKey, a null entity throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO update rows of this entity in place after they are
        // inserted.
        return true;
    }
}
