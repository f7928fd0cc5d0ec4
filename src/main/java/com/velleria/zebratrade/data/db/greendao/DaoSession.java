/*
 * Sets up one greenDAO session over a SQLite database with its own copies of the two DAO
 * configurations and one DAO for each entity. The constructor clones each config from the shared
 * map, sets its identity scope, builds the DAO on it and registers it by entity class. Callers
 * then take the DAOs through the getters.
 */
package com.velleria.zebratrade.data.db.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig insureProcessDaoConfig;

    private final InsureProcessDao insureProcessDao;

    private final DaoConfig imageUploadTaskDaoConfig;

    private final ImageUploadTaskDao imageUploadTaskDao;


    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session; if the map has no
        // entry for this DAO, get returns null and clone throws NullPointerException.
        insureProcessDaoConfig = daoConfigMap.get(InsureProcessDao.class).clone();
        insureProcessDaoConfig.initIdentityScope(type);

        imageUploadTaskDaoConfig = daoConfigMap.get(ImageUploadTaskDao.class).clone();
        imageUploadTaskDaoConfig.initIdentityScope(type);

        insureProcessDao = new InsureProcessDao(insureProcessDaoConfig, this);
        imageUploadTaskDao = new ImageUploadTaskDao(imageUploadTaskDaoConfig, this);


        // Registration lets the base session's generic entity methods find the DAO from an
        // object's class.
        registerDao(InsureProcess.class, insureProcessDao);
        registerDao(ImageUploadTask.class, imageUploadTaskDao);
    }

    /**
     * 清除各Dao的实体缓存
     */
    public void clear() {
        // Only the cached entity objects are dropped; database rows stay as they are.
        insureProcessDaoConfig.getIdentityScope().clear();
        imageUploadTaskDaoConfig.getIdentityScope().clear();
    }

    public InsureProcessDao getInsureProcessDao() {
        return insureProcessDao;
    }

    public ImageUploadTaskDao getImageUploadTaskDao() {
        return imageUploadTaskDao;
    }

}
