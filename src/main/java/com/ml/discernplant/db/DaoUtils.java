/*
 * Wraps the shared DaoManager session with create, read, update and delete calls for SpotModel
 * records. The constructor initialises the singleton manager with a context, and each method then
 * fetches the session again. Write methods report success as a boolean and print any exception
 * instead of throwing it. The query builder methods return null when the query throws.
 */
package com.ml.discernplant.db;

import android.content.Context;

import com.ml.discernplant.bean.SpotModel;
import com.ml.discernplant.greendao.SpotModelDao;

import java.util.List;

public class DaoUtils {
    private static final String TAG = DaoUtils.class.getSimpleName();
    private DaoManager daoManager;

    public DaoUtils(Context context) {
        daoManager = DaoManager.getInstance();
        daoManager.init(context);
    }


    /**
     * 完成record记录的插入
     *
     * @param msgModel
     * @return
     */
    public boolean insertModel(SpotModel msgModel) {
        // greenDAO insert returns the new row id, so any id other than -1 counts as success;
        // exceptions from this insert are not caught here.
        return daoManager.getDaoSession().getSpotModelDao().insert(msgModel) != -1;
    }

    /**
     * 在一个事务中插入多条数据
     *
     * @param msgModelList
     * @return
     */
    public boolean insertMultModel(final List<SpotModel> msgModelList) {
        boolean flag = false;
        try {
            // runInTx wraps the loop in one transaction, so an exception part way through rolls
            // back every insert and the method returns false.
            daoManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (SpotModel msgModel : msgModelList) {
                        // insertOrReplace overwrites a record that has the same key instead of
                        // failing on the duplicate.
                        daoManager.getDaoSession().insertOrReplace(msgModel);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 修改一条数据
     *
     * @param msgModel
     * @return
     */
    public boolean updateMsgModel(SpotModel msgModel) {
        boolean flag = false;
        try {
            daoManager.getDaoSession().update(msgModel);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 删除单条记录
     *
     * @param msgModel
     * @return
     */
    public boolean deleteMsgModel(SpotModel msgModel) {
        boolean flag = false;
        try {
            daoManager.getDaoSession().delete(msgModel);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除所有记录
     *
     * @return
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            daoManager.getDaoSession().deleteAll(SpotModel.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询所有记录
     *
     * @return
     */
    public List<SpotModel> queryAllMsgModel() {
        return daoManager.getDaoSession().loadAll(SpotModel.class);
    }

    /**
     * 根据主键id查询记录
     *
     * @param key
     * @return
     */
    public SpotModel queryMsgModelById(long key) {
        // load returns null when no record has this primary key.
        return daoManager.getDaoSession().load(SpotModel.class, key);
    }

    /**
     * 使用queryBuider进行查询
     *
     * @param id
     * @return
     */
    public SpotModel queryMsgModelByQueryBuilder(long id) {
        try {
            // unique throws when more than one row matches TableId, which lands in the catch and
            // yields null; no match also yields null.
            return daoManager.getDaoSession().queryBuilder
                    (SpotModel.class).where(SpotModelDao.Properties
                    .TableId.eq(id)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 使用queryBuilder进行查询
     *
     * @param name
     * @return
     */
    public List<SpotModel> queryModelByQueryBuilder(String name) {
        try {
            // list gives an empty list when no name matches; null comes back only when the query
            // throws.
            return daoManager.getDaoSession().queryBuilder
                            (SpotModel.class)
                            .where(SpotModelDao.Properties
                                    .Name.eq(name))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 使用queryBuilder进行查询
     *
     * @param type
     * @return
     */
    public List<SpotModel> queryModelByQueryBuilder(int type) {
        // This overload filters on the Type column instead of the name.
        try {
            return daoManager.getDaoSession().queryBuilder
                            (SpotModel.class)
                            .where(SpotModelDao.Properties
                                    .Type.eq(type))
                            .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
