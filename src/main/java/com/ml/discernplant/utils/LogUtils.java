/*
 * Writes info-level log lines under one fixed tag.
 */
package com.ml.discernplant.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String msg) {
        Log.i("discernplant", msg);
    }
}
