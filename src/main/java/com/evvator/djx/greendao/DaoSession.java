/*
 * Holds the per-session AreaInfoDao: the session copies DaoMaster's AreaInfoDao config, gives the
 * copy its own identity scope of the requested type, and registers the DAO for AreaInfo entities.
 */
package com.evvator.djx.greendao;

import com.evvator.djx.database.deography.area.info.AreaInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig areaInfoDaoConfig;

    private final AreaInfoDao areaInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from those of other sessions built
        // from the same map.
        areaInfoDaoConfig = daoConfigMap.get(AreaInfoDao.class).clone();
        areaInfoDaoConfig.initIdentityScope(type);

        areaInfoDao = new AreaInfoDao(areaInfoDaoConfig, this);

        registerDao(AreaInfo.class, areaInfoDao);
    }
    
    public void clear() {
        // Empties only the cached entities; the DAO and its config remain usable afterwards.
        areaInfoDaoConfig.clearIdentityScope();
    }

    public AreaInfoDao getAreaInfoDao() {
        return areaInfoDao;
    }

}
