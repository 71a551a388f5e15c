/*
 * Wraps a greenDAO session over one local SQLite database that stores browse history, collections
 * and push messages, behind a lazily created singleton. init must run first: it saves the Context
 * and calls getDaoMaster, which opens the helper, builds the DaoMaster on its writable database
 * and then gets the DaoSession. Most other methods use helper and daoSession directly, so before
 * init or after release they throw NullPointerException. Browse and collection inserts stamp
 * publishTime with the current time, which drives the seven-day window in queryBrowseHistory and
 * the pruning in deleteExpiredBrowse.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrara.database.Browse;
import com.ralrara.database.BrowseDao;
import com.ralrara.database.Collection;
import com.ralrara.database.CollectionDao;
import com.ralrara.database.DaoMaster;
import com.ralrara.database.DaoSession;
import com.ralrara.database.ReceiverBean;
import com.ralrara.database.ReceiverBeanDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DatabaseManager {
    /**
     * File name passed to the helper in getDaoMaster; a different name opens a different database,
     * and rows stored under this one would not be visible there.
     */
    private static final String databaseName = "my_data";
    /**
     * 获取全局单例对象
     */
    private static DatabaseManager instance;
    /**
     * 数据库表DACtory
     */
    private DaoMaster daoMaster;
    /**
     * 会话对象，封装了CRUD
     */
    private DaoSession daoSession;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据库操作对象
     */
    DatabaseHelper helper;

    /**
     * Private, so instances come only from getInstance; every field stays null until init runs.
     */
    private DatabaseManager() {
    }

    /**
     * 关闭助手
     */
    private void closeHelper() {
        // Nulling helper after closing it makes a second release skip the close; getDaoMaster
        // creates a new helper once daoMaster is null again.
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * 清理数据库
     */
    private void clearSession() {
        // clear() drops the entities cached in the session before the reference is discarded, so
        // the next session from getDaoSession starts with none.
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    public static DatabaseManager getInstance() {
        // Created on the first call and returned unchanged afterwards; a new instance has no
        // database until init(Context) runs.
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * 插入一条浏览记录
     *
     * @param browse
     */
    public void insertBrowse(Browse browse) throws Exception {
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.query(daoSession.getBrowseDao().getTablename(),
                daoSession.getBrowseDao().getAllColumns(), null, null, null,
                null, orderBy);
        // A null browse or an id of 0 inserts nothing; getId() is unboxed, so a null id throws
        // NullPointerException.
        if (browse != null) {
            if (browse.getId().longValue() != 0) {
                // The Date round-trip yields the same number as System.currentTimeMillis(), so the
                // stored value is epoch milliseconds.
                browse.setPublishTime(new Date(System.currentTimeMillis()).getTime());
                // insert always adds a row; isBrowseStored tells whether the id already exists,
                // and updateBrowse restamps an existing row.
                daoSession.getBrowseDao().insert(browse);
                c.requery();
                c.close();
            }
        }
    }

    /**
     * 插入一条收藏记录
     *
     * @param collection
     */
    public void insertCollection(Collection collection) throws Exception {
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.query(daoSession.getCollectionDao().getTablename(),
                daoSession.getCollectionDao().getAllColumns(), null, null, null,
                null, orderBy);
        if (collection != null) {
            // Same rules as insertBrowse: nothing happens for null or id 0, and the timestamp set
            // next is what queryCollections and queryCollectionsByType sort on, newest first.
            if (collection.getId().longValue() != 0) {
                collection.setPublishTime(new Date(System.currentTimeMillis()).getTime());
                daoSession.getCollectionDao().insert(collection);
                c.requery();
                c.close();
            }
        }
    }

    /**
     * 插入或替换一条推送消息记录
     *
     * @param receiver
     */
    public void insertOrReplaceReceiver(ReceiverBean receiver) {
        // insertOrReplace overwrites a stored row with the same key instead of failing on the
        // duplicate.
        daoSession.getReceiverBeanDao().insertOrReplace(receiver);
    }

    /**
     * 释放资源
     */
    public void release() {
        // daoMaster is cleared too, so a later getDaoMaster recreates helper, and getDaoSession
        // opens a new session from it.
        closeHelper();
        clearSession();
        daoMaster = null;
    }

    /**
     * 删除浏览记录
     *
     * @param browseId
     */
    public void deleteBrowse(long browseId) throws Exception {
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(daoSession.getBrowseDao().getTablename(),
                daoSession.getBrowseDao().getAllColumns(), null, null, null,
                null, orderBy);
        // Id 0 deletes nothing; any other id is removed by primary key, and an id with no row
        // leaves the table unchanged.
        if (browseId != 0) {
            daoSession.getBrowseDao().deleteByKey(browseId);
            cursor.requery();
            cursor.close();
        }
    }

    /**
     * 删除过期浏览记录
     */
    public void deleteExpiredBrowse() throws Exception {
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        SQLiteDatabase db = helper.getWritableDatabase();
        // Holds the cutoff, not the current time: 1000*3600*24*7 = 604,800,000 ms, or seven days,
        // which fits in an int before it is subtracted from the long.
        long nowMillis = System.currentTimeMillis()-1000*3600 * 24 * 7;
        // Raw delete on the browse table, removing every row whose PUBLISH_TIME is older than the
        // cutoff, with the cutoff bound as a string argument.
        db.delete(daoSession.getBrowseDao().getTablename(),"PUBLISH_TIME<?",new String[]{String.valueOf(nowMillis)});
    }

    /**
     * 删除收藏记录
     *
     * @param collectionId
     */
    public void deleteCollection(long collectionId) throws Exception {
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(daoSession.getCollectionDao().getTablename(),
                daoSession.getCollectionDao().getAllColumns(), null, null, null,
                null, orderBy);
        // As in deleteBrowse, id 0 is ignored and any other id is deleted by key.
        if (collectionId != 0) {
            daoSession.getCollectionDao().deleteByKey(collectionId);
            cursor.requery();
            cursor.close();
        }
    }

    /**
     * 删除收藏记录
     *
     * @param collection
     */
    public void deleteCollectionItem(Collection collection) throws Exception {
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(daoSession.getCollectionDao().getTablename(),
                daoSession.getCollectionDao().getAllColumns(), null, null, null,
                null, orderBy);
        // Only the key matters: null or id 0 deletes nothing, and a null id throws when unboxed.
        if (collection != null) {
            if (collection.getId().longValue() != 0) {
                long id = collection.getId();
                daoSession.getCollectionDao().deleteByKey(id);
                cursor.requery();
                cursor.close();
            }
        }
    }

    /**
     * 删除一条推送消息记录
     *
     * @param receiver
     */
    public void deleteReceiver(ReceiverBean receiver) {
        // Deletes the row that matches the entity's key.
        daoSession.getReceiverBeanDao().delete(receiver);
    }

    /**
     * 获取所有观看记录
     *
     * @return
     */
    public List<Browse> queryBrowseHistory(int type) {
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        List<Browse> collectionList = new ArrayList<>();
        QueryBuilder<Browse> qb = daoSession.getBrowseDao().queryBuilder();
        // Type 1 selects rows whose VideoOrVr is "video"; any other type selects rows where it is
        // null, so a row with some other non-null value comes back for neither.
        if (type == 1) {
            qb.where(BrowseDao.Properties.VideoOrVr.eq("video"));
        } else {
            qb.where(BrowseDao.Properties.VideoOrVr.isNull());
        }
        // ANDed with the first condition; the inclusive window runs from seven days ago
        // (604,800,000 ms) to now, the same span deleteExpiredBrowse keeps, and results come
        // newest first.
        qb.where(BrowseDao.Properties.PublishTime.between(System.currentTimeMillis() - 1000 * 3600 * 24 * 7, System.currentTimeMillis()))
                .orderDesc(BrowseDao.Properties.PublishTime);
        collectionList = qb.build().list();
        return collectionList;
    }

    /**
     * 根据页数返回单项记录
     *
     * @param pageNum
     * @return
     */
    public List<Collection> queryCollectionPage(int pageNum) {
        List<Collection> collectionList = new ArrayList<>();
        QueryBuilder<Collection> qb = daoSession.getCollectionDao().queryBuilder();
        // Pages start at 1 and hold ten rows: pageNum 3 skips 20 and returns rows 21 to 30. With
        // no sort order set, which rows land on a page follows the order SQLite returns them in.
        collectionList = qb.offset((pageNum - 1) * 10).limit(10).list();
        return collectionList;
    }


    /**
     * 分页获取通知消息
     *
     * @param pageNum
     * @return
     */
    public ArrayList<ReceiverBean> queryReceiverPage(int pageNum) {
        // Only rows whose Push_source equals "12", newest Push_time first, in pages of ten
        // (pageNum 2 skips 10). The cast needs list() to return an ArrayList, or it throws
        // ClassCastException.
        ArrayList<ReceiverBean> receiverBeans = (ArrayList<ReceiverBean>) daoSession.getReceiverBeanDao().queryBuilder()
                .where(ReceiverBeanDao.Properties.Push_source.eq("12"))
                .offset((pageNum - 1) * 10)
                .limit(10)
                .orderDesc(ReceiverBeanDao.Properties.Push_time)
                .build()
                .list();
        return receiverBeans;
    }

    /**
     * 获取DaoMaster
     *
     * @return
     */
    public DaoMaster getDaoMaster() {
        // daoMaster is assigned before getDaoSession runs, so that call finds it set and opens a
        // session instead of coming back here; the helper uses the context saved by init.
        if (daoMaster == null) {
            helper = new DatabaseHelper(context, databaseName, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
            daoSession = getDaoSession();
        }
        return daoMaster;
    }

    /**
     * 获取所有的收藏记录(按发布时间排序)
     *
     * @return
     */
    public List<Collection> queryCollections() {
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.query(daoSession.getCollectionDao().getTablename(),
                daoSession.getCollectionDao().getAllColumns(), null, null, null,
                null, orderBy);
        c.close();
        List<Collection> collectionList = new ArrayList<>();
        QueryBuilder<Collection> qb = daoSession.getCollectionDao().queryBuilder();
        // No VideoOrVr filter, so video and non-video collections come back together, unlike
        // queryCollectionsByType.
        qb.orderDesc(CollectionDao.Properties.PublishTime);
        collectionList = qb.build().list();
        return collectionList;
    }

    /**
     * 按类型查询收藏记录
     *
     * @return
     */
    public List<Collection> queryCollectionsByType(int type) {
        String orderBy = CollectionDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";

        List<Collection> collectionList = new ArrayList<>();
        if (type == 1) {
            CollectionDao.Properties.VideoOrVr.eq("video");
        } else {
            CollectionDao.Properties.VideoOrVr.eq("video");
        }
        QueryBuilder<Collection> qb = daoSession.getCollectionDao().queryBuilder();
        // Same type split as queryBrowseHistory (1 means "video", anything else means null), but
        // with no time window, since nothing in this class prunes collections by age.
        if (type == 1) {
            qb.where(CollectionDao.Properties.VideoOrVr.eq("video"));
        } else {
            qb.where(CollectionDao.Properties.VideoOrVr.isNull());
        }
        qb.orderDesc(CollectionDao.Properties.PublishTime);
        collectionList = qb.build().list();
        return collectionList;
    }

    /**
     * 分页获取通知消息
     *
     * @param pageNum
     * @return
     */
    public ArrayList<ReceiverBean> queryOtherReceivers(int pageNum) {
        // Counterpart of queryReceiverPage, but a row whose Push_source is null matches neither,
        // because SQL's <> against NULL is not true.
        ArrayList<ReceiverBean> receiverBeans = (ArrayList<ReceiverBean>) daoSession.getReceiverBeanDao().queryBuilder()
                .where(ReceiverBeanDao.Properties.Push_source.notEq("12"))
                .offset((pageNum - 1) * 10)
                .limit(10)
                .orderDesc(ReceiverBeanDao.Properties.Push_time)
                .build()
                .list();
        return receiverBeans;
    }

    /**
     * 获取DaoSession
     *
     * @return
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            // A missing master is built first, and the session is then opened from it.
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 判断浏览记录是否已存在
     *
     * @param browse
     * @return
     */
    public boolean isBrowseStored(Browse browse) throws Exception {
        List<Browse> browseList = new ArrayList<>();
        QueryBuilder<Browse> qb = daoSession.getBrowseDao().queryBuilder();
        // Looks up by id only, so browse must be non-null; any matching row makes the result true.
        qb.where(BrowseDao.Properties.Id.eq(browse.getId()));
        browseList = qb.build().list();
        if (browseList != null && browseList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断收藏记录是否已存在
     *
     * @param collection
     * @return
     */
    public boolean isCollectionStored(Collection collection) throws Exception {
        List<Collection> collectionList = new ArrayList<>();
        QueryBuilder<Collection> qb = daoSession.getCollectionDao().queryBuilder();
        // Same lookup as isBrowseStored, keyed on the collection's id, which must be non-null.
        qb.where(CollectionDao.Properties.Id.eq(collection.getId()));
        collectionList = qb.build().list();
        if (collectionList != null && collectionList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否存在未读的通知消息
     *
     * @return
     */
    public boolean hasUnreadReceivers() {
        // Both conditions are ANDed, so an unread row with source "12" never counts; any single
        // matching row makes the result true.
        List<ReceiverBean> receiverBeans = daoSession.getReceiverBeanDao().queryBuilder()
                .where(ReceiverBeanDao.Properties.Push_source.notEq("12"), ReceiverBeanDao.Properties.Has_read.eq(false))
                .build().list();
        return receiverBeans.size() > 0;
    }

    /**
     * 初始化Helper对象
     *
     * @param context
     */
    public void init(Context context) {
        // Once daoMaster exists, getDaoMaster returns early, so a repeated init only replaces the
        // saved context and opens nothing new.
        this.context = context;
        getDaoMaster();
    }

    /**
     * 更新单项消息内容
     *
     * @param receiver
     */
    public void updateReceiver(ReceiverBean receiver) {
        // Writes the entity's fields to the row with its key; unlike insertOrReplaceReceiver, it
        // never adds a row.
        daoSession.getReceiverBeanDao().update(receiver);
    }

    /**
     * 更新记录
     *
     * @param browse
     */
    public void updateBrowse(Browse browse) throws Exception {
        String orderBy = BrowseDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.query(daoSession.getBrowseDao().getTablename(),
                daoSession.getBrowseDao().getAllColumns(), null, null, null,
                null, orderBy);
        if (browse != null) {
            if (browse.getId().longValue() != 0) {
                // Restamping with the current time moves the record to the top of
                // queryBrowseHistory and starts its seven days again before deleteExpiredBrowse
                // removes it.
                browse.setPublishTime(new Date(System.currentTimeMillis()).getTime());
                daoSession.getBrowseDao().update(browse);
                c.requery();
                c.close();
            }
        }
    }
}
