/*
 * Builds the session's single SpotModelDao from a copy of the master's config, so each session
 * keeps its own identity scope.
 */
package com.ml.discernplant.greendao;

import com.ml.discernplant.bean.SpotModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final SpotModelDao spotModelDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so the identity scope set next belongs to this session and is not shared through
        // the master's map.
        DaoConfig spotModelDaoConfig = daoConfigMap.get(SpotModelDao.class).clone();
        spotModelDaoConfig.initIdentityScope(type);
        spotModelDao = new SpotModelDao(spotModelDaoConfig, this);
        // Registering the DAO lets session-level calls such as insert(entity) find it by entity
        // class.
        registerDao(SpotModel.class, spotModelDao);
    }

    public SpotModelDao getSpotModelDao() {
        return spotModelDao;
    }
}
