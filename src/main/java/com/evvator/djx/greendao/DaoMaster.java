/*
 * Opens the greenDAO database at schema version 1 and hands out DaoSession objects for it. The
 * constructor registers AreaInfoDao, and each newSession passes the resulting config map to a
 * fresh DaoSession. OpenHelper creates the tables on first open, and DevOpenHelper handles a
 * version change by dropping and recreating them.
 */
package com.evvator.djx.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both OpenHelper constructors and to the superclass; a database stored at a
     * different version triggers onUpgrade when it is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
    }
    
    public static void dropAllTables(Database db, boolean ifExists) {
    }
    
    /**
     * Abstract because it supplies only onCreate; subclasses must provide onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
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
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop runs before onCreate so that createAllTables(db, false), which does not
            // skip existing tables, starts from an empty schema; no data is carried across.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens a writable database through a new DevOpenHelper on each call, wraps it in a DaoMaster
     * and returns a session with the default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLiteDatabase in StandardDatabase so both constructors end up in the
        // Database one.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which DaoSession reads for AreaInfoDao; without it
        // DaoSession's lookup returns null and its clone call throws.
        registerDaoClass(AreaInfoDao.class);
    }
    
    public DaoSession newSession() {
        // With Session scope, loading the same id twice within one session returns the same cached
        // AreaInfo instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
