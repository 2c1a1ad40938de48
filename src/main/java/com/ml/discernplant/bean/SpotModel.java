/*
 * Row type for the SPOT_MODEL table, mapped by SpotModelDao: one saved recognition with its name,
 * description, image and encyclopedia links, score, creation time and kind.
 */
package com.ml.discernplant.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SpotModel {
    /**
     * Null until inserted. The DAO writes the row id back after insert, and a null id lets SQLite
     * assign the next AUTOINCREMENT value.
     */
    @Id(autoincrement = true)
    private Long tableId;
    public String name;
    public String description;
    public String image_url;
    public String baike_url;
    /**
     * Stored in a NOT NULL REAL column; as a primitive it is 0.0 unless set.
     */
    public double score;
    public String create_time;
    public int type;//0 植物 1 动物

    public SpotModel() {
    }

    /**
     * Argument order matches the order in which SpotModelDao.readEntity reads the cursor columns.
     */
    public SpotModel(Long tableId, String name, String description, String image_url,
                     String baike_url, double score, String create_time, int type) {
        this.tableId = tableId;
        this.name = name;
        this.description = description;
        this.image_url = image_url;
        this.baike_url = baike_url;
        this.score = score;
        this.create_time = create_time;
        this.type = type;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setBaike_url(String baike_url) {
        this.baike_url = baike_url;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
