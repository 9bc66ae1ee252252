/*
 * Maps DocTypeBean to the DOC_TYPE_BEAN table for greenDAO. createTable issues the DDL, both
 * bindValues methods write an entity's four fields into statement parameters 1 to 4, and
 * readEntity and readKey rebuild an entity or its key from a cursor row, starting at a given
 * column offset. The key is the text column T_ID that the entity carries itself, so an insert
 * never assigns one. The column order is the same in the Properties ordinals, the CREATE TABLE
 * text, the bind positions and the cursor offsets; changing one means changing all.
 */
package com.dorvalia.prompter.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvalia.prompter.db.bean.DocTypeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOC_TYPE_BEAN".
 */
public class DocTypeBeanDao extends AbstractDao<DocTypeBean, String> {

    public static final String TABLENAME = "DOC_TYPE_BEAN";

    /**
     * Properties of entity DocTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, equal to the cursor offset used below; true on TId
         * marks it as the primary key.
         */
        public final static Property TId = new Property(0, String.class, "tId", true, "T_ID");
        public final static Property TName = new Property(1, String.class, "tName", false, "T_NAME");
        public final static Property TType = new Property(2, int.class, "tType", false, "T_TYPE");
        public final static Property TCreateTime = new Property(3, String.class, "tCreateTime", false, "T_CREATE_TIME");
    }

    public DocTypeBeanDao(DaoConfig config) {
        super(config);
    }

    public DocTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, CREATE TABLE IF NOT EXISTS does nothing when the table is already there; with
        // false, the statement fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // T_TYPE is NOT NULL because tType is a primitive int; T_NAME and T_CREATE_TIME may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOC_TYPE_BEAN\" (" + //
                "\"T_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tId
                "\"T_NAME\" TEXT," + // 1: tName
                "\"T_TYPE\" INTEGER NOT NULL ," + // 2: tType
                "\"T_CREATE_TIME\" TEXT);"); // 3: tCreateTime
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocTypeBean entity) {
        // Clearing first means a null field, which is skipped below, is written as NULL rather
        // than as whatever the statement held from an earlier bind.
        stmt.clearBindings();
 
        String tId = entity.getTId();
        if (tId != null) {
            stmt.bindString(1, tId);
        }
 
        String tName = entity.getTName();
        if (tName != null) {
            stmt.bindString(2, tName);
        }
        // tType is widened from int to long and is always bound, so the NOT NULL column never gets
        // NULL from here.
        stmt.bindLong(3, entity.getTType());
 
        String tCreateTime = entity.getTCreateTime();
        if (tCreateTime != null) {
            stmt.bindString(4, tCreateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocTypeBean entity) {
        // Same binding as the DatabaseStatement version above, written for the platform statement
        // type; the two must stay in step.
        stmt.clearBindings();
 
        String tId = entity.getTId();
        if (tId != null) {
            stmt.bindString(1, tId);
        }
 
        String tName = entity.getTName();
        if (tName != null) {
            stmt.bindString(2, tName);
        }
        stmt.bindLong(3, entity.getTType());
 
        String tCreateTime = entity.getTCreateTime();
        if (tCreateTime != null) {
            stmt.bindString(4, tCreateTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the row be read from a wider cursor whose earlier columns belong to
        // something else; T_ID sits at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DocTypeBean readEntity(Cursor cursor, int offset) {
        // getInt on tType needs no isNull guard because T_TYPE is declared NOT NULL.
        DocTypeBean entity = new DocTypeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tName
            cursor.getInt(offset + 2), // tType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tCreateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DocTypeBean entity, int offset) {
        // Refills an existing entity in place from the same four columns, overwriting every field,
        // the key included.
        entity.setTId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTType(cursor.getInt(offset + 2));
        entity.setTCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DocTypeBean entity, long rowId) {
        // The key is the entity's own T_ID text, so the SQLite rowId is ignored and the key stays
        // what the caller set.
        return entity.getTId();
    }
    
    @Override
    public String getKey(DocTypeBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getTId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DocTypeBean entity) {
        // A null tId means the entity has no key yet.
        return entity.getTId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update a stored row in place, matched by its key.
        return true;
    }
    
}
