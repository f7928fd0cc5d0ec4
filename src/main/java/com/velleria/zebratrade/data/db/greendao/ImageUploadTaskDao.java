/*
 * Maps ImageUploadTask objects to and from rows of the IMAGE_UPLOAD_TASK SQLite table through
 * greenDAO's AbstractDao, which calls the overridden hooks when it inserts, updates and loads
 * rows. The column order is fixed in four places that must agree: the Properties ordinals 0–7, the
 * CREATE TABLE column order, the 1-based bind slots in bindValues (ordinal plus one) and the
 * cursor offsets in both readEntity methods. Adding or reordering a column means changing all four
 * together. createTable and dropTable are static, so schema setup can run them without a DAO
 * instance. The key is a nullable Long, so a new row can get its id from SQLite.
 */
package com.velleria.zebratrade.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "IMAGE_UPLOAD_TASK".
 */
public class ImageUploadTaskDao extends AbstractDao<ImageUploadTask, Long> {

    /**
     * Must match the table name written literally in the SQL strings below, which do not use this
     * constant.
     */
    public static final String TABLENAME = "IMAGE_UPLOAD_TASK";

    /**
     * Properties of entity ImageUploadTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; a boxed Long, so null marks an entity that has
         * not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, long.class, "orderId", false, "ORDER_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property LocalPath = new Property(3, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property TimeStamp = new Property(6, long.class, "timeStamp", false, "TIME_STAMP");
        /**
         * A Java boolean kept in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsSusscess = new Property(7, boolean.class, "isSusscess", false, "IS_SUSSCESS");
    }

    public ImageUploadTaskDao(DaoConfig config) {
        super(config);
    }

    public ImageUploadTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, creating an existing table is a no-op; with false, SQLite throws if the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_UPLOAD_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 1: orderId
                "\"KEY\" TEXT," + // 2: key
                "\"LOCAL_PATH\" TEXT," + // 3: localPath
                "\"URL\" TEXT," + // 4: url
                "\"USER_ID\" TEXT," + // 5: userId
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 6: timeStamp
                "\"IS_SUSSCESS\" INTEGER NOT NULL );"); // 7: isSusscess
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With false, dropping a missing table makes SQLite throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_UPLOAD_TASK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ImageUploadTask entity) {
        // The statement is reused across entities, and a null field below skips its bind; clearing
        // first makes that slot bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so INTEGER PRIMARY KEY AUTOINCREMENT assigns a new
            // rowid.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOrderId());

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
        stmt.bindLong(7, entity.getTimeStamp());
        // For example, true is stored as 1 and false as 0.
        stmt.bindLong(8, entity.getIsSusscess() ? 1L : 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key is always at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ImageUploadTask readEntity(Cursor cursor, int offset) {
        // The isNull check on the id matters because Cursor.getLong returns 0 for NULL, which
        // would turn an unset key into a real-looking id 0.
        ImageUploadTask entity = new ImageUploadTask(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // orderId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localPath
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
                cursor.getLong(offset + 6), // timeStamp
                cursor.getShort(offset + 7) != 0 // isSusscess
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImageUploadTask entity, int offset) {
        // Same column mapping as the constructor form, but it overwrites the fields of an existing
        // instance in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.getLong(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeStamp(cursor.getLong(offset + 6));
        entity.setIsSusscess(cursor.getShort(offset + 7) != 0);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ImageUploadTask entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so later updates and deletes by
        // key find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ImageUploadTask entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update and refresh entities of this type.
        return true;
    }
}
