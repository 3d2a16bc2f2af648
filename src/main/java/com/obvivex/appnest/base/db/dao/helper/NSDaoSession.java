package com.obvivex.appnest.base.db.dao.helper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库会话: holds the DAOs registered by the NSDaoListener tables.
 */
public class NSDaoSession extends AbstractDaoSession {

    public NSDaoSession(Database db) {
        super(db);
    }

    /**
     * DAO配置 (no identity scope: every query reads fresh entities)
     */
    public DaoConfig createConfig(Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(getDatabase(), daoClass);
        config.initIdentityScope(IdentityScopeType.None);
        return config;
    }

    public <T> void register(Class<T> entityClass, AbstractDao<T, ?> dao) {
        registerDao(entityClass, dao);
    }
}
