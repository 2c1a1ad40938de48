/*
 * Maps SpotModel objects to SPOT_MODEL rows and back. bindValues writes the fields to statement
 * parameters 1 to 8. readEntity reads cursor columns offset+0 to offset+7. createTable declares
 * the columns in the same order, and Properties fixes it, so all four must change together. The
 * key is the nullable tableId, filled from the row id after insert.
 */
package com.ml.discernplant.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ml.discernplant.bean.SpotModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SpotModelDao extends AbstractDao<SpotModel, Long> {

    public static final String TABLENAME = "SPOT_MODEL";

    public static class Properties {
        /**
         * _id is the primary key. Ordinals 0 to 7 are the offsets that readEntity adds to its
         * cursor position.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Image_url = new Property(3, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Baike_url = new Property(4, String.class, "baike_url", false, "BAIKE_URL");
        public final static Property Score = new Property(5, double.class, "score", false, "SCORE");
        public final static Property Create_time = new Property(6, String.class, "create_time", false, "CREATE_TIME");
        /**
         * TYPE is a primitive NOT NULL column; MigrationHelper fills it with 0 for rows copied
         * from a table without it.
         */
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
    }

    public SpotModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, so the call also runs on a database that
        // already has the table.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SPOT_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"IMAGE_URL\" TEXT," +
                "\"BAIKE_URL\" TEXT," +
                "\"SCORE\" REAL NOT NULL ," +
                "\"CREATE_TIME\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPOT_MODEL\"");
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        // A null string leaves its slot unbound after clearBindings, and SQLite stores that as
        // NULL.
        if (value != null) stmt.bindString(index, value);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpotModel entity) {
        // Removes the previous entity's values, because the statement is reused from row to row.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns the key.
        if (entity.getTableId() != null) stmt.bindLong(1, entity.getTableId());
        bindString(stmt, 2, entity.name);
        bindString(stmt, 3, entity.description);
        bindString(stmt, 4, entity.image_url);
        bindString(stmt, 5, entity.baike_url);
        stmt.bindDouble(6, entity.score);
        bindString(stmt, 7, entity.create_time);
        // Primitives are always bound; type 1 stores 1.
        stmt.bindLong(8, entity.type);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpotModel entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads back as null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SpotModel readEntity(Cursor cursor, int offset) {
        // getString returns null for NULL text columns, so unset strings come back null.
        return new SpotModel(readKey(cursor, offset), cursor.getString(offset + 1),
                cursor.getString(offset + 2), cursor.getString(offset + 3), cursor.getString(offset + 4),
                cursor.getDouble(offset + 5), cursor.getString(offset + 6), cursor.getInt(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, SpotModel entity, int offset) {
        entity.setTableId(readKey(cursor, offset));
        entity.name = cursor.getString(offset + 1);
        entity.description = cursor.getString(offset + 2);
        entity.image_url = cursor.getString(offset + 3);
        entity.baike_url = cursor.getString(offset + 4);
        entity.score = cursor.getDouble(offset + 5);
        entity.create_time = cursor.getString(offset + 6);
        entity.type = cursor.getInt(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(SpotModel entity, long rowId) {
        // Writes the new row id into the entity, so later updates and deletes find the row.
        entity.setTableId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SpotModel entity) {
        return entity != null ? entity.getTableId() : null;
    }

    @Override
    public boolean hasKey(SpotModel entity) {
        // An entity without an id is treated as not yet stored.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
