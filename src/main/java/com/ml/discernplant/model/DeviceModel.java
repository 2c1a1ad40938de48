/*
 * Fixed pair of a name and a title, set once in the constructor and read through getters.
 */
package com.ml.discernplant.model;

public class DeviceModel {

    private String name;
    private String title;

    public DeviceModel(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
