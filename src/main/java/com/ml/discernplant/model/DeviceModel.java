package com.ml.discernplant.model;

// Stand-in for the row model of DeviceAdapter.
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
