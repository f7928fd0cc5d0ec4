/*
 * Opens the app's greenDAO database once per process and hands out its shared session. The
 * holder-class singleton builds the instance on the first getInstance call. That call opens a
 * writable database named insure_process_db through the application context, then creates one
 * DaoMaster and one DaoSession. Both DAO helpers take their DAOs from that session.
 */
package com.velleria.zebratrade.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.db.greendao.DaoMaster;
import com.velleria.zebratrade.data.db.greendao.DaoSession;

public class DaoMasterHelper {

    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DaoMasterHelper() {
        init(InsureApplication.getAppContext());
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private static class SingletonHolder {
        private static final DaoMasterHelper INSTANCE = new DaoMasterHelper();
    }

    public static DaoMasterHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化数据库连接
     */
    private void init(Context context) {
        String dbName = "insure_process_db";

        // On a schema version change only missing tables are created, so stored rows are kept.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), dbName, null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        // The database is opened on the calling thread, so the first getInstance call does disk
        // I/O.
        SQLiteDatabase db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }
}
