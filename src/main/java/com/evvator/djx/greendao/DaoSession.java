package com.evvator.djx.greendao;

import com.evvator.djx.database.deography.area.info.AreaInfo;

import java.util.Map;

import org.greenrobot.a.c_2;
import org.greenrobot.a.e.d;
import org.greenrobot.a.f.a_2;

public class DaoSession extends c_2 {

    private final a_2 areaInfoDaoConfig;

    private final AreaInfoDao areaInfoDao;

    public DaoSession(org.greenrobot.a.d.a_2 db, d type, Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Throws a NullPointerException if DaoMaster did not register AreaInfoDao.
        areaInfoDaoConfig = daoConfigMap.get(AreaInfoDao.class).a();
        areaInfoDaoConfig.a(type);

        // The DAO takes this session's own config copy, so clear() affects only this session.
        areaInfoDao = new AreaInfoDao(areaInfoDaoConfig, this);

        registerDao(AreaInfo.class, areaInfoDao);
    }
    
    public void clear() {
        areaInfoDaoConfig.c();
    }

    public AreaInfoDao getAreaInfoDao() {
        return areaInfoDao;
    }

}
