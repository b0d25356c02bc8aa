/*
 * Opens the area database through greenDAO's OpenHelper and, on any schema version change, runs
 * the copy-drop-recreate-restore migration for the AreaInfo table.
 */
package com.evvator.djx.database.deography.area.info;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evvator.djx.greendao.AreaInfoDao;
import com.evvator.djx.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class AreaInfoOpenHelper extends DaoMaster.OpenHelper {

    public AreaInfoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not read, so each upgrade runs the same migration.
        AreaInfoMigrationHelper.getInstance().migrate(db,
                AreaInfoDao.class);
    }
}
