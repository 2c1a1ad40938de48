/*
 * Lazily created process-wide holder of the last AppInfoModel passed to setAppInfo; getAppInfo
 * returns null until one is set. getInstance is synchronized, so concurrent first calls create
 * only one instance.
 */
package com.ml.discernplant.manager;

import android.content.Context;

import com.ml.discernplant.model.AppInfoModel;

public class AppInfoManager {

    private static AppInfoManager instance;
    private AppInfoModel appInfo;

    public static synchronized AppInfoManager getInstance(Context context) {
        if (instance == null)
            instance = new AppInfoManager();
        return instance;
    }

    public AppInfoModel getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfoModel appInfo) {
        this.appInfo = appInfo;
    }
}
