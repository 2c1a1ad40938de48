/*
 * Wraps a string map and turns it into JSON object text on request; the constructor ignores its
 * Context.
 */
package com.ml.discernplant.utils;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public class ParmasUtils {

    private Map<String, String> map;

    public ParmasUtils(Context context, Map<String, String> map) {
        this.map = map;
    }

    public String getPar() {
        return new JSONObject(map).toString();
    }
}
