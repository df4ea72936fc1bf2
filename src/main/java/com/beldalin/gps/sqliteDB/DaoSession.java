package com.beldalin.gps.sqliteDB;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig honoreeDaoConfig;

    private final HonoreeDao honoreeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        honoreeDaoConfig = daoConfigMap.get(HonoreeDao.class).clone();
        honoreeDaoConfig.initIdentityScope(type);

        honoreeDao = new HonoreeDao(honoreeDaoConfig, this);

        registerDao(Honoree.class, honoreeDao);
    }

    public void clear() {
        honoreeDaoConfig.clearIdentityScope();
    }

    public HonoreeDao getHonoreeDao() {
        return honoreeDao;
    }

}
