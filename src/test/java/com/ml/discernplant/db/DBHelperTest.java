/*
 * Builds a version-1 SPOT_MODEL table by hand, without TYPE and with two rows, then opens it
 * through DaoUtils so the app's helper upgrades it. Both rows must survive with type 0, and a new
 * insert must get the next id and keep its type 1.
 */
package com.ml.discernplant.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.ml.discernplant.bean.SpotModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.*;

// A version-1 database (no TYPE column) is migrated on open and keeps its rows.
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void upgradeKeepsRowsAndAddsType() {
        Application app = RuntimeEnvironment.getApplication();
        // This is the file name the app's helper opens, so DaoUtils picks up this prepared
        // database.
        File file = app.getDatabasePath("discernplant.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE \"SPOT_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"NAME\" TEXT,"
                + "\"DESCRIPTION\" TEXT,\"IMAGE_URL\" TEXT,\"BAIKE_URL\" TEXT,\"SCORE\" REAL NOT NULL ,\"CREATE_TIME\" TEXT)");
        String insert = "INSERT INTO SPOT_MODEL (NAME, DESCRIPTION, IMAGE_URL, BAIKE_URL, SCORE, CREATE_TIME) VALUES (?,?,?,?,?,?)";
        db.execSQL(insert, new Object[]{"rose", "red", "img1", "baike1", 0.9, "t1"});
        // An apostrophe in the name and null text columns must come through the upgrade unchanged.
        db.execSQL(insert, new Object[]{"o'lily", null, null, null, 0.3, "t2"});
        // Marking the file as version 1 is what makes the app's helper run its upgrade on open.
        db.setVersion(1);
        db.close();

        DaoUtils dao = new DaoUtils(app);
        List<SpotModel> all = dao.queryModelByQueryBuilder(0);
        assertEquals(2, all.size());
        SpotModel rose = dao.queryMsgModelById(1);
        assertEquals("rose", rose.getName());
        assertEquals("red", rose.description);
        assertEquals("baike1", rose.baike_url);
        assertEquals(0.9, rose.score, 1e-9);
        assertEquals(0, rose.type);
        assertEquals("o'lily", dao.queryMsgModelById(2).getName());

        SpotModel cat = DaoUtilsTest.model("cat", 1);
        assertTrue(dao.insertModel(cat));
        // The old rows took ids 1 and 2, so AUTOINCREMENT gives the new row id 3.
        assertEquals(3L, (long) cat.getTableId());
        assertEquals(1, dao.queryModelByQueryBuilder(1).size());
    }
}
