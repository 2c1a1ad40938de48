/*
 * Schema entry point at version 2 for the single SPOT_MODEL table. It registers SpotModelDao,
 * creates or drops its table, and opens sessions built from the registered configs. OpenHelper's
 * onCreate builds the tables on a fresh database; because the class is abstract, it is used
 * through a subclass.
 */
package com.ml.discernplant.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to the open helper; raising it makes an existing database take the helper's upgrade
     * path.
     */
    public static final int SCHEMA_VERSION = 2;

    public static void createAllTables(Database db, boolean ifNotExists) {
        SpotModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SpotModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SpotModelDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key again returns
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means plain CREATE TABLE, since a new database has no tables yet.
            createAllTables(db, false);
        }
    }
}
