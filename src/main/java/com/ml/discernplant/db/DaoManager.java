/*
 * Process-wide holder of one database session for discernplant.db. init stores the application
 * context; when that context differs from the one held, it closes the old helper and clears the
 * session. getDaoSession then opens the database lazily on first use. init must run before
 * getDaoSession, since the helper is built from the stored context.
 */
package com.ml.discernplant.db;

import android.content.Context;

import com.ml.discernplant.greendao.DaoMaster;
import com.ml.discernplant.greendao.DaoSession;

public class DaoManager {
    private static final String DB_NAME = "discernplant.db";
    private static final DaoManager manager = new DaoManager();
    private Context context;
    private DBHelper helper;
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return manager;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        // 换了 Application（如每个测试一个）就关掉旧库，下次重新打开
        if (app != this.context) {
            if (helper != null) helper.close();
            this.context = app;
            helper = null;
            daoSession = null;
        }
    }

    public synchronized DaoSession getDaoSession() {
        // Both methods lock the singleton, so concurrent first calls open only one helper.
        if (daoSession == null) {
            // DBHelper 在版本升高时迁移旧表
            helper = new DBHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
