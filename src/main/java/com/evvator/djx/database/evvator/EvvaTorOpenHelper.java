/*
 * Opens EvvaTor.db through greenDAO's OpenHelper, with an upgrade hook that does nothing, so a
 * version change leaves the existing tables and rows untouched.
 */
package com.evvator.djx.database.evvator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evvator.djx.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class EvvaTorOpenHelper extends DaoMaster.OpenHelper {

    public EvvaTorOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 升级时不做数据迁移
    }
}
