/*
 * Wraps one private preferences file, common_prefs, behind a singleton. init stores the
 * application context that every read and write goes through, and it also creates the image cache
 * folder and records its path. Any call to put or get before init throws IllegalStateException
 * from sp().
 */
package com.inspector.common.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.inspector.common.constant.ConstantValues;

import java.io.File;

/**
 * 应用级键值存储，需先在 Application.onCreate 中调用 init(context)。
 */
public class SharedPreferencesHelper {
    private static final SharedPreferencesHelper INSTANCE = new SharedPreferencesHelper();
    private static Context appContext;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        // 图片目录也在这里设置：应用缓存目录下的 images，无需存储权限
        File dir = new File(appContext.getCacheDir(), "images");
        // If the folder already exists, mkdirs does nothing and the path is still recorded.
        dir.mkdirs();
        ConstantValues.IMAGE_PATH = dir.getAbsolutePath();
    }

    public static SharedPreferencesHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        if (appContext == null) throw new IllegalStateException("SharedPreferencesHelper.init not called");
        return appContext.getSharedPreferences("common_prefs", Context.MODE_PRIVATE);
    }

    /** boolean 按布尔值保存，其他值按字符串保存 */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, String.valueOf(value));
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards sees the new value.
        editor.apply();
    }

    public String getString(String key) {
        // A missing key reads as "", and RetrofitManager treats that as having no token.
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }
}
