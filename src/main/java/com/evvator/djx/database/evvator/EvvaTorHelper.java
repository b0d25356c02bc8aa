/*
 * Keeps one shared handle on EvvaTor.db. On first use it opens a greenDAO session through
 * EvvaTorOpenHelper, whose upgrade hook leaves data as it is. The DaoMaster and session are
 * cached, so repeat lookups reuse the same writable connection.
 */
package com.evvator.djx.database.evvator;

import android.content.Context;

import base.BaseDaoHelper;

import com.evvator.djx.greendao.DaoMaster;
import com.evvator.djx.greendao.DaoSession;

/**
 * Singleton over EvvaTor.db; unlike AreaInfoHelper, no bundled file is copied and no DAO is cached,
 * so the database is created empty on first open.
 */
public class EvvaTorHelper extends BaseDaoHelper {

    private static volatile EvvaTorHelper mInstance;
    private final  String DB_NAME = "EvvaTor.db";
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private EvvaTorHelper(Context mContext) {
        super(mContext);
        daoSession = getDaoSession(mContext);
    }

    /**
     * Double-checked locking on the inherited mLockObj; the first caller's Context builds the
     * instance, and later Contexts are ignored.
     */
    public static EvvaTorHelper getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (mLockObj) {
                if (mInstance == null) {
                    mInstance = new EvvaTorHelper(mContext);
                }
            }
        }
        return mInstance;
    }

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
     * getWritableDatabase creates the file if needed and triggers the open helper's create or
     * upgrade hooks.
     */
    private DaoMaster getDaoMaster(Context mContext) {
        if (daoMaster == null) {
            EvvaTorOpenHelper helper = new EvvaTorOpenHelper(mContext, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }
}
