package com.evvator.djx.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.a.b_2;
import org.greenrobot.a.d.b;
import org.greenrobot.a.d.f;
import org.greenrobot.a.e.d;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends b_2 {
    /**
     * Raising this makes existing databases go through onUpgrade, and DevOpenHelper then drops all
     * tables and every stored row with them.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(org.greenrobot.a.d.a_2 db, boolean ifNotExists) {
    }
    
    public static void dropAllTables(org.greenrobot.a.d.a_2 db, boolean ifExists) {
    }
    
    public static abstract class OpenHelper extends b {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.a.d.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.a.d.a_2 db, int oldVersion, int newVersion) {
            // All data is lost on any version change, and nothing is migrated.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Tables are rebuilt through onCreate so the schema matches SCHEMA_VERSION again.
            onCreate(db);
        }
    }

    /**
     * Builds on DevOpenHelper, so a schema version change wipes the database.
     */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.a.d.a_2 db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new f(db));
    }

    public DaoMaster(org.greenrobot.a.d.a_2 db) {
        super(db, SCHEMA_VERSION);
        // Every DAO must be registered here, because DaoSession looks up the config of AreaInfoDao
        // by class.
        registerDaoClass(AreaInfoDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, d.Session, daoConfigMap);
    }
    
    public DaoSession newSession(d type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
