/*
 * Carries table data across a greenDAO schema upgrade by copying rows aside, rebuilding the
 * schema, and copying them back. migrate copies each listed DAO's table into a _TEMP table,
 * holding only the columns the old table already has. It then drops and recreates the tables
 * through DaoMaster and copies the shared columns back before dropping each temp table. getColumns
 * reads live column names from the database, and getTypeByClass maps entity property classes to
 * SQLite column types for the temp tables.
 */
package com.evvator.djx.database.deography.area.info;

import android.database.Cursor;
import android.text.TextUtils;

import com.evvator.djx.greendao.DaoMaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class AreaInfoMigrationHelper {

    private static final String CONVERSION_CLASS_NOT_FOUND_EXCEPTION = "MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS";

    private static AreaInfoMigrationHelper mInstance = null;

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static AreaInfoMigrationHelper getInstance() {
        if (mInstance == null) {
            mInstance = new AreaInfoMigrationHelper();
        }
        return mInstance;
    }

    /**
     * The order matters: data must be in the temp tables before dropAllTables runs, and the new
     * tables must exist before restoreData inserts into them. The drop passes true so absent
     * tables are skipped, while the create passes false.
     */
    public void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        generateTempTables(db, daoClasses);
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        restoreData(db, daoClasses);
    }

    /**
     *
     * @param db 数据库连接
     * @param daoClasses 实体列表
     */
    private void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);

            String divider = "";
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            ArrayList<String> properties = new ArrayList();

            StringBuilder createTableStringBuilder = new StringBuilder();

            // With IF NOT EXISTS, a _TEMP table left from an earlier run is kept as it is, and the
            // INSERT below adds rows to it.
            createTableStringBuilder.append("CREATE TABLE ").append("IF NOT EXISTS ").append(tempTableName).append(" (");

            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;

                // Entity properties the old table lacks are skipped, so the temp table and the
                // INSERT only name columns that can be selected from the old table.
                if(getColumns(db, tableName).contains(columnName)) {
                    properties.add(columnName);

                    String type = null;

                    try {
                        type = getTypeByClass(daoConfig.properties[j].type);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    // divider is empty for the first column and a comma after, so for old columns
                    // _id (Long, primary key) and NAME (String) the statement reads CREATE TABLE
                    // IF NOT EXISTS X_TEMP (_id INTEGER PRIMARY KEY,NAME TEXT);.
                    createTableStringBuilder.append(divider).append(columnName).append(" ").append(type);

                    if(daoConfig.properties[j].primaryKey) {
                        createTableStringBuilder.append(" PRIMARY KEY");
                    }

                    divider = ",";
                }
            }
            // If no column matched, for example because getColumns returned an empty list, the
            // statement ends as "()", which SQLite rejects, so the catch below throws.
            createTableStringBuilder.append(");");

            try {
                // Failures while creating or filling the temp table are logged and rethrown, so
                // the upgrade stops before the original table is dropped.
                db.execSQL(createTableStringBuilder.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
                throw new RuntimeException(e1);
            }
            StringBuilder insertTableStringBuilder = new StringBuilder();

            insertTableStringBuilder.append("INSERT INTO ").append(tempTableName).append("(");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            // The column list is the same on both sides, so values land in the temp columns of the
            // same name.
            insertTableStringBuilder.append(" FROM ").append(tableName).append(";");

            try {
                db.execSQL(insertTableStringBuilder.toString());
            } catch (Exception e1) {
                e1.printStackTrace();
                throw new RuntimeException(e1);
            }
        }
    }

    /**
     *
     * @param db 数据库连接
     * @param daoClasses 实体列表
     */
    private void restoreData(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Runs after createAllTables, so tableName now has the new schema while tempTableName
        // still holds the old rows.
        for (int i = 0, l = daoClasses.length; i < l; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);

            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            // Only columns present in both the new table and the temp table are restored, so a
            // dropped or newly added column is left out.
            List<String> tblColumnNames = getColumns(db, tableName);
            List<String> tempColumnNames = getColumns(db, tempTableName);
            ArrayList<String> properties = new ArrayList();

            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;
                if(tblColumnNames.contains(columnName) && tempColumnNames.contains(columnName)) {
                    properties.add(columnName);
                }
            }

            StringBuilder insertTableStringBuilder = new StringBuilder();

            insertTableStringBuilder.append("INSERT INTO ").append(tableName).append("(");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");

            // Failures here are not caught and abort the upgrade.
            db.execSQL(insertTableStringBuilder.toString());

            StringBuilder dropTableStringBuilder = new StringBuilder();

            dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);

            // The temp table is dropped only after its insert succeeds, so if the insert throws
            // the copied rows remain in the _TEMP table.
            db.execSQL(dropTableStringBuilder.toString());
        }
    }

    /**
     * String maps to TEXT, Long, Integer and primitive long map to INTEGER, and Boolean maps to
     * BOOLEAN. Any other class returns null.
     */
    private String getTypeByClass(Class<?> type) {
        if(type.equals(String.class)) {
            return "TEXT";
        }
        if(type.equals(Long.class) || type.equals(Integer.class) || type.equals(long.class)) {
            return "INTEGER";
        }
        if(type.equals(Boolean.class)) {
            return "BOOLEAN";
        }

        return null;
    }

    /**
     * The LIMIT 1 query still reports every column name, even on an empty table. If the query
     * fails, for example on a missing table, the error is printed and an empty list comes back.
     * The cursor is closed in all cases.
     */
    private List<String> getColumns(Database db, String tableName) {
        List<String> columns = new ArrayList();
        Cursor cursor = null;
        try {
            cursor= db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
            if (null != cursor && cursor.getColumnCount() > 0) {
                columns.addAll(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }
}
