package com.velleria.zebratrade.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velleria.zebratrade.base.InsureApplication;
import com.velleria.zebratrade.data.db.greendao.DaoMaster;
import com.velleria.zebratrade.data.db.greendao.DaoSession;

/**
 * Opens the greenDAO database once and hands out one shared DaoSession for the whole process.
 */
public class DbSessionManager {

    private DaoMaster daoMaster;
    private DaoSession session;

    private DbSessionManager() {
        // Uses the application context so the singleton does not keep an Activity alive.
        initDatabase(InsureApplication.getAppContext());
    }

    public DaoSession getSession() {
        return session;
    }

    private static class InstanceHolder {
        private static final DbSessionManager INSTANCE = new DbSessionManager();
    }

    public static DbSessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void initDatabase(Context context) {
        // getWritableDatabase runs on first getInstance, on the calling thread, and may create or
        // upgrade the file there. An upgrade only creates missing tables, so stored rows are kept.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), "insure_process_db", null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                DaoMaster.createAllTables(db, true);
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        session = daoMaster.newSession();
    }


}
