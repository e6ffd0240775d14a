/*
 * Entry points for the update check. checkForUpdate runs it quietly and shows only the update
 * dialog when a newer version exists. checkForUpdateWithDialog also shows a progress dialog and
 * result toasts. Both ignore a null activity and start a new CheckUpdateTask on each call.
 */
package com.garvinex.inspector.service.update;

import com.inspector.common.base.BaseActivity;
import com.socks.library.KLog;

public class UpdateChecker {

    private static final String TAG = "UpdateChecker";

    /**
     * 检查更新，无显示
     * @param activity 上下文
     */
    public static void checkForUpdate(final BaseActivity activity) {

        if (activity == null) {
            KLog.d(TAG, "The arg context is null");
            return;
        }

        try {
            new CheckUpdateTask(activity, false).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查更新, 有显示
     * @param context 上下文
     */
    public static void checkForUpdateWithDialog(final BaseActivity context) {
        if (context == null) {
            KLog.d(TAG, "The arg context is null");
            return;
        }
        new CheckUpdateTask(context, true).execute();
    }
}
