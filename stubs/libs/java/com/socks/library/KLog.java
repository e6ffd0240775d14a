// Stand-in for KLog (com.socks.library): small working replacement written for this project; only the members the app calls.
package com.socks.library;

import android.util.Log;

/** 日志：转给 android.util.Log，默认 tag 为 KLog */
public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            sb.append(sb.length() > 0 ? " " : "").append(o);
        }
        Log.d(tag, sb.toString());
    }
}
