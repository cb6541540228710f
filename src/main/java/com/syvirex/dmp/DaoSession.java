/*
 * Holds one AssetsDao and one MetadataDao that share a database and an identity scope type. Each
 * DAO gets a clone of the master's config, so its identity cache belongs to this session alone and
 * is dropped by clear.
 */
package com.syvirex.dmp;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig assetsDaoConfig;
    private final DaoConfig metadataDaoConfig;

    private final AssetsDao assetsDao;
    private final MetadataDao metadataDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from the master's config and from
        // other sessions.
        assetsDaoConfig = daoConfigMap.get(AssetsDao.class).clone();
        assetsDaoConfig.initIdentityScope(type);

        metadataDaoConfig = daoConfigMap.get(MetadataDao.class).clone();
        metadataDaoConfig.initIdentityScope(type);

        assetsDao = new AssetsDao(assetsDaoConfig, this);
        metadataDao = new MetadataDao(metadataDaoConfig, this);

        // Registering by entity class lets the base session route generic calls for Assets or
        // Metadata to the right DAO.
        registerDao(Assets.class, assetsDao);
        registerDao(Metadata.class, metadataDao);
    }
    
    /**
     * Empties both identity caches, so later loads read fresh rows instead of returning cached
     * objects.
     */
    public void clear() {
        assetsDaoConfig.getIdentityScope().clear();
        metadataDaoConfig.getIdentityScope().clear();
    }

    public AssetsDao getAssetsDao() {
        return assetsDao;
    }

    public MetadataDao getMetadataDao() {
        return metadataDao;
    }

}
