package com.ml.discernplant.utils;

import android.util.Log;

// Stand-in for the app's log helper.
public class LogUtils {

    public static void i(String msg) {
        Log.i("discernplant", msg);
    }
}
