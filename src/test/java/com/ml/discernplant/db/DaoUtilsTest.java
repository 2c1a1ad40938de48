/*
 * Runs DaoUtils through insert, replace by equal key, update, delete and its queries by name, id
 * and type, checking counts and names after each step.
 */
package com.ml.discernplant.db;

import com.ml.discernplant.bean.SpotModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.*;

// DaoUtils as the app uses it.
@RunWith(RobolectricTestRunner.class)
public class DaoUtilsTest {

    /**
     * Score and creation time are fixed, so records differ only by name and type.
     */
    static SpotModel model(String name, int type) {
        SpotModel m = new SpotModel();
        m.setName(name);
        m.setScore(0.5);
        m.setCreate_time("2024-01-01");
        m.setType(type);
        return m;
    }

    @Test
    public void crudAndQueries() {
        DaoUtils dao = new DaoUtils(RuntimeEnvironment.getApplication());
        SpotModel rose = model("rose", 0);
        assertTrue(dao.insertModel(rose));
        // insertModel fills in the table id on the passed object, which lily reuses below.
        long id = rose.getTableId();

        SpotModel lily = model("lily", 0), cat = model("cat", 1);
        lily.setTableId(id); // 同主键：替换 rose
        // Because lily carries rose's id, inserting two records leaves two rows, not three, and
        // the name rose no longer matches any row.
        assertTrue(dao.insertMultModel(Arrays.asList(lily, cat)));
        assertEquals(2, dao.queryAllMsgModel().size());
        assertTrue(dao.queryModelByQueryBuilder("rose").isEmpty());
        assertEquals("lily", dao.queryMsgModelById(id).getName());

        cat.setName("tiger");
        assertTrue(dao.updateMsgModel(cat));
        assertEquals(1, dao.queryModelByQueryBuilder("tiger").size());
        assertEquals("tiger", dao.queryMsgModelByQueryBuilder(cat.getTableId()).getName());
        assertEquals(1, dao.queryModelByQueryBuilder(1).size());
        assertEquals("lily", dao.queryModelByQueryBuilder(0).get(0).getName());

        assertTrue(dao.deleteMsgModel(cat));
        assertEquals(1, dao.queryAllMsgModel().size());
        assertTrue(dao.deleteAll());
        assertTrue(dao.queryAllMsgModel().isEmpty());
        // After deleteAll, both id lookups give null rather than throwing.
        assertNull(dao.queryMsgModelById(id));
        assertNull(dao.queryMsgModelByQueryBuilder(id));
    }
}
