/*
 * Switches the status bar to light icons on Android M and later.
 */
package com.inspector.common.widget.bar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class QMUIStatusBarHelper {

    /** 状态栏白色图标（清除 light-status-bar 标志），适配深色状态栏；系统不支持时返回 false */
    public static boolean setStatusBarDarkMode(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check.
        // Masking with its complement clears that one bit and leaves the other flags as they were.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
