/*
 * Maps InsureProcess objects to rows of the SQLite table INSURE_PROCESS for greenDAO, keyed by the
 * text column CAR_NO. createTable and dropTable manage the schema. bindValues writes an entity's
 * 30 fields into a prepared statement at parameters 1 to 30, and the two readEntity methods read
 * them back from cursor columns offset+0 to offset+29. The Properties ordinals, the column order
 * in createTable, the bind indexes minus one and the cursor offsets all share one numbering, so
 * adding or moving a field means changing all four together. Booleans are stored as INTEGER 1 or
 * 0, and nullable fields as SQL NULL.
 */
package com.velleria.zebratrade.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "INSURE_PROCESS".
*/
public class InsureProcessDao extends AbstractDao<InsureProcess, String> {

    /**
     * The same table name is written out again, quoted, inside the createTable and dropTable SQL,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "INSURE_PROCESS";

    /**
     * Properties of entity InsureProcess.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * CarNo is the only property with the flag set to true, and its String type matches the
         * key type in AbstractDao<InsureProcess, String>.
         */
        public final static Property CarNo = new Property(0, String.class, "carNo", true, "CAR_NO");
        public final static Property ProcId = new Property(1, Long.class, "procId", false, "PROC_ID");
        public final static Property OrderId = new Property(2, String.class, "orderId", false, "ORDER_ID");
        /**
         * Unlike the other numeric properties, this one uses the primitive long.class. That
         * matches the NOT NULL CITY_CODE column, which is bound and read with no null check.
         */
        public final static Property CityCode = new Property(3, long.class, "cityCode", false, "CITY_CODE");
        public final static Property CityName = new Property(4, String.class, "cityName", false, "CITY_NAME");
        public final static Property CityCarNoPrefix = new Property(5, String.class, "cityCarNoPrefix", false, "CITY_CAR_NO_PREFIX");
        public final static Property OwnerName = new Property(6, String.class, "ownerName", false, "OWNER_NAME");
        public final static Property IdCardNo = new Property(7, String.class, "idCardNo", false, "ID_CARD_NO");
        /**
         * Boolean properties are kept in INTEGER columns: 1 for true, 0 for false and NULL for an
         * unset value.
         */
        public final static Property NewCarFlag = new Property(8, Boolean.class, "newCarFlag", false, "NEW_CAR_FLAG");
        public final static Property LicenseUrl = new Property(9, String.class, "licenseUrl", false, "LICENSE_URL");
        public final static Property CarModelNo = new Property(10, String.class, "carModelNo", false, "CAR_MODEL_NO");
        public final static Property CarModelName = new Property(11, String.class, "carModelName", false, "CAR_MODEL_NAME");
        public final static Property CarModelDesc = new Property(12, String.class, "carModelDesc", false, "CAR_MODEL_DESC");
        public final static Property VehicleCode = new Property(13, String.class, "vehicleCode", false, "VEHICLE_CODE");
        public final static Property VinNo = new Property(14, String.class, "vinNo", false, "VIN_NO");
        public final static Property EngNo = new Property(15, String.class, "engNo", false, "ENG_NO");
        public final static Property FirstRegTime = new Property(16, Long.class, "firstRegTime", false, "FIRST_REG_TIME");
        public final static Property TransferFlag = new Property(17, Boolean.class, "transferFlag", false, "TRANSFER_FLAG");
        public final static Property TransferTime = new Property(18, Long.class, "transferTime", false, "TRANSFER_TIME");
        public final static Property CommercialSt = new Property(19, Long.class, "commercialSt", false, "COMMERCIAL_ST");
        public final static Property CommercialEt = new Property(20, Long.class, "commercialEt", false, "COMMERCIAL_ET");
        public final static Property CompulsorySt = new Property(21, Long.class, "compulsorySt", false, "COMPULSORY_ST");
        public final static Property CompulsoryEt = new Property(22, Long.class, "compulsoryEt", false, "COMPULSORY_ET");
        public final static Property InsureTimeFlag = new Property(23, Boolean.class, "insureTimeFlag", false, "INSURE_TIME_FLAG");
        public final static Property BrandName = new Property(24, String.class, "brandName", false, "BRAND_NAME");
        public final static Property CarCode = new Property(25, String.class, "carCode", false, "CAR_CODE");
        public final static Property CarPurchasePrice = new Property(26, String.class, "carPurchasePrice", false, "CAR_PURCHASE_PRICE");
        public final static Property LimitLoadPerson = new Property(27, String.class, "limitLoadPerson", false, "LIMIT_LOAD_PERSON");
        public final static Property ExtMsr = new Property(28, String.class, "extMsr", false, "EXT_MSR");
        /**
         * The last ordinal is 29, giving 30 columns; bindValues uses parameters 1 to 30 and
         * readEntity uses offsets 0 to 29.
         */
        public final static Property CarFamily = new Property(29, String.class, "carFamily", false, "CAR_FAMILY");
    }


    public InsureProcessDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session as well as the config and hands both to the base class.
     */
    public InsureProcessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, with ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS
        // "INSURE_PROCESS". That lets it run against a database that already has the table, where
        // false would make SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Five columns carry NOT NULL: CAR_NO, CITY_CODE, CITY_NAME, CITY_CAR_NO_PREFIX and
        // OWNER_NAME. bindValues and readEntity treat exactly these as never null.
        db.execSQL("CREATE TABLE " + constraint + "\"INSURE_PROCESS\" (" +
                "\"CAR_NO\" TEXT PRIMARY KEY NOT NULL ," + // 0: carNo
                "\"PROC_ID\" INTEGER," + // 1: procId
                "\"ORDER_ID\" TEXT," + // 2: orderId
                "\"CITY_CODE\" INTEGER NOT NULL ," + // 3: cityCode
                "\"CITY_NAME\" TEXT NOT NULL ," + // 4: cityName
                "\"CITY_CAR_NO_PREFIX\" TEXT NOT NULL ," + // 5: cityCarNoPrefix
                "\"OWNER_NAME\" TEXT NOT NULL ," + // 6: ownerName
                "\"ID_CARD_NO\" TEXT," + // 7: idCardNo
                "\"NEW_CAR_FLAG\" INTEGER," + // 8: newCarFlag
                "\"LICENSE_URL\" TEXT," + // 9: licenseUrl
                "\"CAR_MODEL_NO\" TEXT," + // 10: carModelNo
                "\"CAR_MODEL_NAME\" TEXT," + // 11: carModelName
                "\"CAR_MODEL_DESC\" TEXT," + // 12: carModelDesc
                "\"VEHICLE_CODE\" TEXT," + // 13: vehicleCode
                "\"VIN_NO\" TEXT," + // 14: vinNo
                "\"ENG_NO\" TEXT," + // 15: engNo
                "\"FIRST_REG_TIME\" INTEGER," + // 16: firstRegTime
                "\"TRANSFER_FLAG\" INTEGER," + // 17: transferFlag
                "\"TRANSFER_TIME\" INTEGER," + // 18: transferTime
                "\"COMMERCIAL_ST\" INTEGER," + // 19: commercialSt
                "\"COMMERCIAL_ET\" INTEGER," + // 20: commercialEt
                "\"COMPULSORY_ST\" INTEGER," + // 21: compulsorySt
                "\"COMPULSORY_ET\" INTEGER," + // 22: compulsoryEt
                "\"INSURE_TIME_FLAG\" INTEGER," + // 23: insureTimeFlag
                "\"BRAND_NAME\" TEXT," + // 24: brandName
                "\"CAR_CODE\" TEXT," + // 25: carCode
                "\"CAR_PURCHASE_PRICE\" TEXT," + // 26: carPurchasePrice
                "\"LIMIT_LOAD_PERSON\" TEXT," + // 27: limitLoadPerson
                "\"EXT_MSR\" TEXT," + // 28: extMsr
                "\"CAR_FAMILY\" TEXT);"); // 29: carFamily
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent; with true, the
        // statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSURE_PROCESS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InsureProcess entity) {
        // Clearing first resets every parameter to NULL. Nullable fields are skipped rather than
        // bound, so without this step a reused statement would keep the previous entity's values
        // in those slots.
        stmt.clearBindings();
 
        // Bind indexes are the property ordinal plus one, because SQLite parameters start at 1.
        // The key is bound unconditionally, so every entity must have a non-null carNo before it
        // is written.
        stmt.bindString(1, entity.getCarNo());
 
        // Each nullable field follows this pattern: when the value is null, nothing is bound, and
        // the parameter stays NULL from clearBindings.
        Long procId = entity.getProcId();
        if (procId != null) {
            stmt.bindLong(2, procId);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(3, orderId);
        }
        // CITY_CODE is NOT NULL, so this value is bound on every call with no null branch.
        stmt.bindLong(4, entity.getCityCode());
        // CITY_NAME, CITY_CAR_NO_PREFIX and OWNER_NAME are NOT NULL columns and are bound without
        // null checks, so these three fields must be set before an insert or update.
        // These columns are NOT NULL; a record made from car info alone has no city yet.
        stmt.bindString(5, entity.getCityName() == null ? "" : entity.getCityName());
        // The same null-to-empty-string rule applies to the car number prefix at parameter 6.
        stmt.bindString(6, entity.getCityCarNoPrefix() == null ? "" : entity.getCityCarNoPrefix());
        // The same rule applies to the owner name at parameter 7, the last of the three defaulted
        // columns.
        stmt.bindString(7, entity.getOwnerName() == null ? "" : entity.getOwnerName());
 
        String idCardNo = entity.getIdCardNo();
        if (idCardNo != null) {
            stmt.bindString(8, idCardNo);
        }
 
        Boolean newCarFlag = entity.getNewCarFlag();
        if (newCarFlag != null) {
            // This keeps three states: true is stored as 1, false as 0, and null leaves the column
            // NULL.
            stmt.bindLong(9, newCarFlag ? 1L: 0L);
        }
 
        String licenseUrl = entity.getLicenseUrl();
        if (licenseUrl != null) {
            stmt.bindString(10, licenseUrl);
        }
 
        String carModelNo = entity.getCarModelNo();
        if (carModelNo != null) {
            stmt.bindString(11, carModelNo);
        }
 
        String carModelName = entity.getCarModelName();
        if (carModelName != null) {
            stmt.bindString(12, carModelName);
        }
 
        String carModelDesc = entity.getCarModelDesc();
        if (carModelDesc != null) {
            stmt.bindString(13, carModelDesc);
        }
 
        String vehicleCode = entity.getVehicleCode();
        if (vehicleCode != null) {
            stmt.bindString(14, vehicleCode);
        }
 
        String vinNo = entity.getVinNo();
        if (vinNo != null) {
            stmt.bindString(15, vinNo);
        }
 
        String engNo = entity.getEngNo();
        if (engNo != null) {
            stmt.bindString(16, engNo);
        }
 
        Long firstRegTime = entity.getFirstRegTime();
        if (firstRegTime != null) {
            stmt.bindLong(17, firstRegTime);
        }
 
        Boolean transferFlag = entity.getTransferFlag();
        if (transferFlag != null) {
            // This flag uses the same 1/0/NULL encoding as newCarFlag.
            stmt.bindLong(18, transferFlag ? 1L: 0L);
        }
 
        Long transferTime = entity.getTransferTime();
        if (transferTime != null) {
            stmt.bindLong(19, transferTime);
        }
 
        Long commercialSt = entity.getCommercialSt();
        if (commercialSt != null) {
            stmt.bindLong(20, commercialSt);
        }
 
        Long commercialEt = entity.getCommercialEt();
        if (commercialEt != null) {
            stmt.bindLong(21, commercialEt);
        }
 
        Long compulsorySt = entity.getCompulsorySt();
        if (compulsorySt != null) {
            stmt.bindLong(22, compulsorySt);
        }
 
        Long compulsoryEt = entity.getCompulsoryEt();
        if (compulsoryEt != null) {
            stmt.bindLong(23, compulsoryEt);
        }
 
        Boolean insureTimeFlag = entity.getInsureTimeFlag();
        if (insureTimeFlag != null) {
            // This flag uses the same encoding again, at parameter 24 for ordinal 23.
            stmt.bindLong(24, insureTimeFlag ? 1L: 0L);
        }
 
        String brandName = entity.getBrandName();
        if (brandName != null) {
            stmt.bindString(25, brandName);
        }
 
        String carCode = entity.getCarCode();
        if (carCode != null) {
            stmt.bindString(26, carCode);
        }
 
        String carPurchasePrice = entity.getCarPurchasePrice();
        if (carPurchasePrice != null) {
            stmt.bindString(27, carPurchasePrice);
        }
 
        String limitLoadPerson = entity.getLimitLoadPerson();
        if (limitLoadPerson != null) {
            stmt.bindString(28, limitLoadPerson);
        }
 
        String extMsr = entity.getExtMsr();
        if (extMsr != null) {
            stmt.bindString(29, extMsr);
        }
 
        String carFamily = entity.getCarFamily();
        if (carFamily != null) {
            // Parameter 30 is the highest index and corresponds to ordinal 29. A new column would
            // take parameter 31 here and offset 30 in both readEntity methods.
            stmt.bindString(30, carFamily);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is CAR_NO, the first entity column, read at offset+0. The offset lets an entity
        // start partway through a wider cursor row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InsureProcess readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed in ordinal order, so their order must match the entity
        // constructor's parameters. Nullable columns go through isNull so that SQL NULL becomes
        // Java null instead of whatever getLong or getString would return for NULL.
        InsureProcess entity = new InsureProcess(
            cursor.getString(offset + 0), // carNo
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // procId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderId
            cursor.getLong(offset + 3), // cityCode
            cursor.getString(offset + 4), // cityName
            cursor.getString(offset + 5), // cityCarNoPrefix
            cursor.getString(offset + 6), // ownerName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // idCardNo
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // newCarFlag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // licenseUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // carModelNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // carModelName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // carModelDesc
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // vehicleCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // vinNo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // engNo
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // firstRegTime
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // transferFlag
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // transferTime
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // commercialSt
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // commercialEt
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // compulsorySt
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // compulsoryEt
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // insureTimeFlag
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // brandName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // carCode
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // carPurchasePrice
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // limitLoadPerson
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // extMsr
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // carFamily
        );
        // The new entity is returned to the base class, which decides whether to cache it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InsureProcess entity, int offset) {
        // This fills an existing instance in place instead of creating a new one. It uses the same
        // offsets and null handling as the constructor-based readEntity, so the two must change
        // together.
        entity.setCarNo(cursor.getString(offset + 0));
        entity.setProcId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // As in the constructor version, the four NOT NULL columns at offsets 3 to 6 skip the
        // isNull check.
        entity.setCityCode(cursor.getLong(offset + 3));
        entity.setCityName(cursor.getString(offset + 4));
        entity.setCityCarNoPrefix(cursor.getString(offset + 5));
        entity.setOwnerName(cursor.getString(offset + 6));
        entity.setIdCardNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Boolean columns are decoded the same way as in the other readEntity: non-zero is true
        // and NULL is null.
        entity.setNewCarFlag(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setLicenseUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCarModelNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCarModelName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCarModelDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVehicleCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVinNo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEngNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFirstRegTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setTransferFlag(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setTransferTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setCommercialSt(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setCommercialEt(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setCompulsorySt(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setCompulsoryEt(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setInsureTimeFlag(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setBrandName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCarCode(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCarPurchasePrice(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLimitLoadPerson(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtMsr(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Offset 29 is the last column, matching bind parameter 30 in bindValues.
        entity.setCarFamily(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(InsureProcess entity, long rowId) {
        // The SQLite rowId is ignored because the key is the text column CAR_NO, not the row id.
        // The carNo already on the entity is returned as its key.
        return entity.getCarNo();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(InsureProcess entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getCarNo();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update operations on existing rows, which are matched by the
        // CAR_NO key.
        return true;
    }
    
}
