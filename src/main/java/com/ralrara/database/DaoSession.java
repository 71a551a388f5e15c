/*
 * Holds one greenDAO DAO each for Browse, Collection and ReceiverBean over a shared Database. The
 * constructor builds each DAO in three steps. It clones that DAO's config from the map, gives the
 * clone an identity scope of the requested type, then builds and registers the DAO under its
 * entity class. clear() empties those three scopes.
 */
package com.ralrara.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the "my_data" database: one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig browseDaoConfig;
    private final DaoConfig collectionDaoConfig;
    private final DaoConfig receiverBeanDaoConfig;

    private final BrowseDao browseDao;
    private final CollectionDao collectionDao;
    private final ReceiverBeanDao receiverBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the config in the map untouched, so each session gets its own identity
        // scope. A DAO class missing from the map makes get return null, and clone() then throws
        // NullPointerException.
        browseDaoConfig = daoConfigMap.get(BrowseDao.class).clone();
        browseDaoConfig.initIdentityScope(type);
        collectionDaoConfig = daoConfigMap.get(CollectionDao.class).clone();
        collectionDaoConfig.initIdentityScope(type);
        receiverBeanDaoConfig = daoConfigMap.get(ReceiverBeanDao.class).clone();
        receiverBeanDaoConfig.initIdentityScope(type);

        browseDao = new BrowseDao(browseDaoConfig, this);
        collectionDao = new CollectionDao(collectionDaoConfig, this);
        receiverBeanDao = new ReceiverBeanDao(receiverBeanDaoConfig, this);

        // Registration under the entity class lets the base session's generic entity methods find
        // the matching DAO.
        registerDao(Browse.class, browseDao);
        registerDao(Collection.class, collectionDao);
        registerDao(ReceiverBean.class, receiverBeanDao);
    }

    /**
     * Only the in-memory identity caches are emptied. Rows in the database stay as they are, and
     * later loads build fresh entity objects.
     */
    public void clear() {
        browseDaoConfig.clearIdentityScope();
        collectionDaoConfig.clearIdentityScope();
        receiverBeanDaoConfig.clearIdentityScope();
    }

    public BrowseDao getBrowseDao() {
        return browseDao;
    }

    public CollectionDao getCollectionDao() {
        return collectionDao;
    }

    public ReceiverBeanDao getReceiverBeanDao() {
        return receiverBeanDao;
    }
}
