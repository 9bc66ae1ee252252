/*
 * Maps DocBean to the DOC_BEAN table, whose primary key is the text column D_ID, and reads joined
 * document types. Each Property ordinal is the column's position, so bindValues writes field n to
 * parameter n+1 and readEntity reads it from cursor offset plus n. The deep methods build one
 * cached SELECT that LEFT JOINs DOC_TYPE_BEAN on TYPE_ID, read the DocBean columns first and the
 * type columns after them, and set the result as the entity's type. The session from the
 * two-argument constructor is needed for every deep query.
 */
package com.dorvalia.prompter.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "DOC_BEAN".
 */
public class DocBeanDao extends AbstractDao<DocBean, String> {

    public static final String TABLENAME = "DOC_BEAN";

    /**
     * Properties of entity DocBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DId is the only property flagged as primary key; ordinals 0 to 6 follow the column order
         * in createTable.
         */
        public final static Property DId = new Property(0, String.class, "dId", true, "D_ID");
        public final static Property DTitle = new Property(1, String.class, "dTitle", false, "D_TITLE");
        public final static Property DContent = new Property(2, String.class, "dContent", false, "D_CONTENT");
        public final static Property DStatus = new Property(3, int.class, "dStatus", false, "D_STATUS");
        public final static Property DCreateTime = new Property(4, String.class, "dCreateTime", false, "D_CREATE_TIME");
        public final static Property DUpdateTime = new Property(5, String.class, "dUpdateTime", false, "D_UPDATE_TIME");
        public final static Property TypeId = new Property(6, String.class, "typeId", false, "TYPE_ID");
    }

    private DaoSession daoSession;

    /**
     * Join query text, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so the deep queries, which call through daoSession, need the other
     * constructor.
     */
    public DocBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DocBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "DOC_BEAN", so
        // calling it on an existing table does nothing; D_STATUS is NOT NULL, matching the
        // primitive int field.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOC_BEAN\" (" + //
                "\"D_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: dId
                "\"D_TITLE\" TEXT," + // 1: dTitle
                "\"D_CONTENT\" TEXT," + // 2: dContent
                "\"D_STATUS\" INTEGER NOT NULL ," + // 3: dStatus
                "\"D_CREATE_TIME\" TEXT," + // 4: dCreateTime
                "\"D_UPDATE_TIME\" TEXT," + // 5: dUpdateTime
                "\"TYPE_ID\" TEXT);"); // 6: typeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocBean entity) {
        // Clearing first matters because null fields are skipped: their parameters stay unbound
        // and are written as NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        String dId = entity.getDId();
        if (dId != null) {
            stmt.bindString(1, dId);
        }
 
        String dTitle = entity.getDTitle();
        if (dTitle != null) {
            stmt.bindString(2, dTitle);
        }
 
        String dContent = entity.getDContent();
        if (dContent != null) {
            stmt.bindString(3, dContent);
        }
        // Status is a primitive, so it is always bound.
        stmt.bindLong(4, entity.getDStatus());
 
        String dCreateTime = entity.getDCreateTime();
        if (dCreateTime != null) {
            stmt.bindString(5, dCreateTime);
        }
 
        String dUpdateTime = entity.getDUpdateTime();
        if (dUpdateTime != null) {
            stmt.bindString(6, dUpdateTime);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(7, typeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocBean entity) {
        stmt.clearBindings();
 
        String dId = entity.getDId();
        if (dId != null) {
            stmt.bindString(1, dId);
        }
 
        String dTitle = entity.getDTitle();
        if (dTitle != null) {
            stmt.bindString(2, dTitle);
        }
 
        String dContent = entity.getDContent();
        if (dContent != null) {
            stmt.bindString(3, dContent);
        }
        stmt.bindLong(4, entity.getDStatus());
 
        String dCreateTime = entity.getDCreateTime();
        if (dCreateTime != null) {
            stmt.bindString(5, dCreateTime);
        }
 
        String dUpdateTime = entity.getDUpdateTime();
        if (dUpdateTime != null) {
            stmt.bindString(6, dUpdateTime);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(7, typeId);
        }
    }

    @Override
    protected final void attachEntity(DocBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DocBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the Property ordinals; every text column may be NULL and becomes null,
        // while D_STATUS is NOT NULL and is read directly.
        DocBean entity = new DocBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dContent
            cursor.getInt(offset + 3), // dStatus
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dCreateTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dUpdateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // typeId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DocBean entity, int offset) {
        // Overwrites every field of an existing entity, key included, from the same column layout.
        entity.setDId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDStatus(cursor.getInt(offset + 3));
        entity.setDCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DocBean entity, long rowId) {
        // The key is the string id already on the entity, so the SQLite rowId is not used.
        return entity.getDId();
    }
    
    @Override
    public String getKey(DocBean entity) {
        if(entity != null) {
            return entity.getDId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DocBean entity) {
        return entity.getDId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        // Built once, e.g. SELECT T.<7 doc columns>,T0.<type columns> FROM DOC_BEAN T LEFT JOIN
        // DOC_TYPE_BEAN T0 ON T."TYPE_ID"=T0."T_ID" followed by a space, so callers can append a
        // WHERE clause directly; the LEFT JOIN keeps documents with no matching type.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDocTypeBeanDao().getAllColumns());
            builder.append(" FROM DOC_BEAN T");
            builder.append(" LEFT JOIN DOC_TYPE_BEAN T0 ON T.\"TYPE_ID\"=T0.\"T_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DocBean loadCurrentDeep(Cursor cursor, boolean lock) {
        // Document columns start at 0; type columns start right after them, at offset 7 since
        // DOC_BEAN has seven columns.
        DocBean entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        DocTypeBean typeBean = loadCurrentOther(daoSession.getDocTypeBeanDao(), cursor, offset);
        entity.setType(typeBean);

        return entity;    
    }

    public DocBean loadDeep(Long key) {
        // Throws unless the table has exactly one primary key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."D_ID"=?, bound to the key's decimal text, e.g. 42 becomes "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, more than one row throws with the row count, and exactly one
            // row is read with lock true so the identity scope is locked for that read.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the throw.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DocBean objects. */
    public List<DocBean> loadAllDeepFromCursor(Cursor cursor) {
        // Presizes the list, then for a non-empty cursor locks the identity scope once and
        // reserves room for all rows, reading each with lock false because the lock is already
        // held; the finally unlocks even if a row fails. An empty cursor gives an empty list, and
        // the cursor is left open.
        int count = cursor.getCount();
        List<DocBean> list = new ArrayList<DocBean>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<DocBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Wraps the loader so the cursor is closed even when reading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DocBean> queryDeep(String where, String... selectionArg) {
        // The where text is appended raw after the join, so it should begin with WHERE or another
        // clause and name columns through the T and T0 aliases; selectionArg fills its ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
