/*
 * Writes a warning to logcat only when the build sets SDK_LOGGER_ENABLE; otherwise the message is
 * dropped.
 */
package com.zenvono.libx;

import android.util.Log;

import com.zy.fusion.BuildConfig;

public class Logger {
    public static void warn(String tag, String msg) {
        if (BuildConfig.SDK_LOGGER_ENABLE) {
            Log.w(tag, msg);
        }
    }
}
