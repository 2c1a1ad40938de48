/*
 * Rebuilds each listed DAO's table while keeping its rows. An existing table is copied to a
 * temporary table, dropped, recreated through the DAO's createTable and refilled column by column;
 * a missing table is only created. Columns present in both schemas keep their values. New
 * primitive columns get 0, and new object columns are left NULL.
 */
package com.ml.discernplant.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public class MigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqLiteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqLiteDatabase);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // Both names are quoted, so keywords or odd characters in table names still form valid
            // SQL.
            String table = quote(config.tablename), temp = quote(config.tablename + "_TEMP");
            List<String> oldColumns = new ArrayList<>();
            Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{config.tablename});
            c.moveToFirst();
            boolean exists = c.getInt(0) > 0;
            c.close();
            if (exists) {
                // 旧表先复制到临时表再删除
                db.execSQL("DROP TABLE IF EXISTS " + temp);
                // A TEMPORARY table lives only for this connection. It is dropped first in case a
                // run stopped midway and left one behind.
                db.execSQL("CREATE TEMPORARY TABLE " + temp + " AS SELECT * FROM " + table);
                db.execSQL("DROP TABLE " + table);
                // Old column names are read from the copy, because the original table is already
                // gone.
                c = db.rawQuery("PRAGMA table_info(" + temp + ")", null);
                while (c.moveToNext()) oldColumns.add(c.getString(c.getColumnIndex("name")));
                c.close();
            }
            try {
                // false means plain CREATE TABLE, which works because the old table was just
                // dropped.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (Exception e) {
                // Reflection failures are rethrown unchecked and abort the migration.
                throw new RuntimeException(e);
            }
            if (!exists) continue;
            // 两表都有的列原样拷回；新加的 NOT NULL 基本类型列（如 TYPE）取 0
            StringBuilder columns = new StringBuilder(), values = new StringBuilder();
            List<Object> args = new ArrayList<>();
            for (Property p : config.properties) {
                boolean kept = oldColumns.contains(p.columnName);
                // A new column of object type is left out of the INSERT and becomes NULL.
                if (!kept && !p.type.isPrimitive()) continue;
                if (columns.length() > 0) {
                    columns.append(',');
                    values.append(',');
                }
                columns.append(quote(p.columnName));
                if (kept) {
                    values.append(quote(p.columnName));
                } else {
                    values.append('?');
                    // For example, old columns _id, NAME and SCORE give INSERT INTO "SPOT_MODEL"
                    // ("_id","NAME","SCORE","TYPE") SELECT "_id","NAME","SCORE",? FROM
                    // "SPOT_MODEL_TEMP" with 0 bound to the ?. DESCRIPTION and the other new text
                    // columns are skipped.
                    args.add(0);
                }
            }
            db.execSQL("INSERT INTO " + table + " (" + columns + ") SELECT " + values + " FROM " + temp, args.toArray());
            db.execSQL("DROP TABLE " + temp);
        }
    }

    private static String quote(String name) {
        // Wraps an identifier in double quotes and doubles any quote inside, so a"b becomes
        // "a""b".
        return '"' + name.replace("\"", "\"\"") + '"';
    }
}
