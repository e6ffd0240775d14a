/*
 * Keeps one static list of live activities that callers add to and remove from, and finishes them
 * in bulk.
 */
package com.inspector.common.uitls;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开中的页面（BaseActivity 在 onCreate 加入、onDestroy 移除），用于退出登录/强制更新时统一关闭。
 */
public class ActivityTack {
    private static final ActivityTack INSTANCE = new ActivityTack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTack getInstanse() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        finishAllActivityWithOutThis(null);
    }

    /** 关闭除 cls 类之外的所有页面 */
    public void finishAllActivityWithOutThis(Class<?> cls) {
        // Iterating over a copy keeps the loop working if removeActivity changes the list
        // meanwhile. A null cls matches no class, so every activity is finished.
        for (Activity activity : new ArrayList<>(activities)) {
            // The exact-class test still finishes subclasses of cls. Activities that are already
            // finishing are skipped, so finish() is not called on them twice.
            if (activity.getClass() != cls && !activity.isFinishing()) activity.finish();
        }
    }
}
