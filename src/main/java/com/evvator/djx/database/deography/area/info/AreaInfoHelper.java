/*
 * Gives one shared, lazily built access point to the AreaInfo table in Deography.db and queries
 * its rows by parent id. The constructor calls copyDbFile, then opens a greenDAO session through
 * AreaInfoOpenHelper and caches the AreaInfo DAO that both findList overloads use. An
 * SQLiteException during a query is printed and turned into a null result.
 */
package com.evvator.djx.database.deography.area.info;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import base.BaseDaoHelper;

import com.evvator.djx.greendao.AreaInfoDao;
import com.evvator.djx.greendao.DaoMaster;
import com.evvator.djx.greendao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AreaInfoHelper extends BaseDaoHelper{

    private static volatile AreaInfoHelper mInstance;
    private final  String DB_NAME = "Deography.db";
    private AreaInfoDao mEntryDao;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private AreaInfoHelper(Context mContext) {
        super(mContext);
        // copyDbFile runs before getDaoSession, so it is called before the open helper opens the
        // database file.
        copyDbFile(DB_NAME);
        daoSession = getDaoSession(mContext);
        mEntryDao = daoSession.getAreaInfoDao();
    }

    /**
     * Double-checked locking on the inherited mLockObj with a volatile field; only the first
     * caller's Context builds the instance, and later Contexts are ignored.
     */
    public static AreaInfoHelper getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (mLockObj) {
                if (mInstance == null) {
                    mInstance = new AreaInfoHelper(mContext);
                }
            }
        }
        return mInstance;
    }

    /**
     * On the constructor call daoSession is still null, so a session is always created there;
     * later calls return the cached one.
     */
    private DaoSession getDaoSession(Context mContext) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(mContext);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * getWritableDatabase is where SQLiteOpenHelper creates the database or runs onUpgrade, so a
     * migration happens here on first access.
     */
    private DaoMaster getDaoMaster(Context mContext) {
        if (daoMaster == null) {
            AreaInfoOpenHelper helper = new AreaInfoOpenHelper(mContext, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 分页查询区域信息，每页至少 10 条
     * @param page 页码，从 1 开始
     * @param pageSize 每页条数
     * @param parent_id 父级区域 id
     * @return 区域列表，查询出错时返回 null
     */
    public List<AreaInfo> findList(int page, int pageSize, String parent_id) {
        int limit;
        if (pageSize<10){
            limit = 10;
        }else{
            limit = pageSize;
        }
        // Example: page 3 with pageSize 5 gives limit 10 and offset 20, skipping the first 20
        // matches; page 1 starts at offset 0.
        int offset = (page - 1) * limit;
        List<AreaInfo> areaInfoList;
        try {
            QueryBuilder<AreaInfo> builder = mEntryDao.queryBuilder();
            // 按父级 id 过滤
            builder.where(AreaInfoDao.Properties.Pid.eq((Object) parent_id), new WhereCondition[0]);
            builder.offset(offset).limit(limit);
            areaInfoList = builder.list();
            return areaInfoList;
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public enum TerritoryType {
        Province,City,District
    }

    /**
     * Returns every row whose Pid equals parent_id with no paging, or null if SQLite throws.
     */
    public List<AreaInfo> findList(String parent_id){
        List<AreaInfo> areaInfoList;
        try {
            QueryBuilder<AreaInfo> builder = mEntryDao.queryBuilder();
            // 按父级 id 过滤
            builder.where(AreaInfoDao.Properties.Pid.eq((Object) parent_id), new WhereCondition[0]);
            areaInfoList = builder.list();
            return areaInfoList;
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return null;
    }
}
