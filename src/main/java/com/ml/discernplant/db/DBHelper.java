/*
 * Opens the greenDAO database under the given file name with the default cursor factory, and when
 * the version rises it runs MigrationHelper for SpotModelDao only.
 */
package com.ml.discernplant.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ml.discernplant.greendao.DaoMaster;
import com.ml.discernplant.greendao.SpotModelDao;

public class DBHelper extends DaoMaster.OpenHelper {

    private static final String TAG = DBHelper.class.getSimpleName();

    public DBHelper(Context context, String name) {
        super(context, name, null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        if (oldVersion < newVersion){
            MigrationHelper.migrate(db, SpotModelDao.class);
        }
    }
}
