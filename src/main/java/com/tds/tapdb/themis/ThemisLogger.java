/*
 * Sends bridge messages to Android's debug log under one fixed tag.
 */
package com.tds.tapdb.themis;

import android.util.Log;

public class ThemisLogger {

    private static final String TAG = "ThemisBridge";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
