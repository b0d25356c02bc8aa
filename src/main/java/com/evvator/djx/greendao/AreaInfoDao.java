/*
 * Maps AreaInfo entities to the AREA_INFO table through greenDAO, with all seven columns stored as
 * strings and the String id as primary key. Writes go through the two bindValues overloads, which
 * fill statement slots 1 to 7 in Properties order. Reads go through readKey and the two readEntity
 * overloads, which take cursor columns offset+0 to offset+6 in that same order. Because the key is
 * the entity's own id rather than the SQLite row id, updateKeyAfterInsert and getKey return that
 * id, and hasKey treats a null id as no key.
 */
package com.evvator.djx.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvator.djx.database.deography.area.info.AreaInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_INFO".
 */
public class AreaInfoDao extends AbstractDao<AreaInfo, String> {

    public static final String TABLENAME = "AREA_INFO";

    /**
     * Properties of entity AreaInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position shared by bindValues (ordinal+1) and
         * readEntity (offset+ordinal); true marks id as the primary key; the last argument is the
         * SQL column name, which is lower-case only for id and pid.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "pid");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Level = new Property(3, String.class, "level", false, "LEVEL");
        public final static Property Code = new Property(4, String.class, "code", false, "CODE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
    }


    public AreaInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form links the DAO to a session, which is how DaoSession builds it.
     */
    public AreaInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaInfo entity) {
        // Bindings are cleared first so that any slot skipped for a null field binds as NULL
        // rather than keeping a value from an earlier use of the statement.
        stmt.clearBindings();

        // Slots are 1-based, one more than the Property ordinal: id, ordinal 0, goes to slot 1 and
        // address, ordinal 6, to slot 7.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(4, level);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement; any
     * column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaInfo entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(4, level);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(5, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
    }


    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the id at column offset+0; offset is where this entity's columns begin in the
        // row, so with offset 7 the id is read from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AreaInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the seven-argument AreaInfo constructor in column order;
        // each SQL NULL becomes a null field, not an empty string.
        AreaInfo entity = new AreaInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // level
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // code
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // address
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AreaInfo entity, int offset) {
        // Refills an existing entity instead of allocating one, using the same column order and
        // null handling as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(AreaInfo entity, long rowId) {
        // rowId is ignored: the primary key is the string id already on the entity, so nothing is
        // copied back after the insert.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(AreaInfo entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AreaInfo entity) {
        // Unlike getKey, a null entity here throws NullPointerException; an entity whose id is
        // null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
