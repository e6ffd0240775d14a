package com.garvinex.inspector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限检查
 */
public class PermissionUtils {

    /**
     * Permissions requested through requestMorePermissions in this process. A denied one of these
     * without a rationale is permanently denied: asking again would be answered at once by the
     * system, so it is reported as onUserHasAlreadyTurnedDown (callers then offer the settings
     * page) instead of looping through request / result / request.
     */
    private static final Set<String> sRequested = new HashSet<>();

    private PermissionUtils() {
    }

    public interface PermissionCheckCallBack {
        void onHasPermission();

        /**
         * Denied before, the system would still show its dialog.
         */
        void onUserHasAlreadyTurnedDown(String... permission);

        /**
         * Not asked yet (or denied with "don't ask again"): callers request the permissions.
         */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static void checkMorePermissions(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = getDeniedPermissions(context, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        String[] array = denied.toArray(new String[0]);
        if (context instanceof Activity && shouldShowRationale((Activity) context, denied)) {
            callBack.onUserHasAlreadyTurnedDown(array);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(array);
        }
    }

    /**
     * Re-check after the system answered a request.
     */
    public static void onRequestMorePermissionsResult(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        checkMorePermissions(context, permissions, callBack);
    }

    /**
     * @param requestCode must be > 0
     */
    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> denied = getDeniedPermissions(activity, permissions);
        String[] array = denied.isEmpty() ? permissions : denied.toArray(new String[0]);
        for (String p : array) {
            sRequested.add(p);
        }
        ActivityCompat.requestPermissions(activity, array, requestCode);
    }

    /**
     * 打开应用详情设置页
     */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean shouldShowRationale(Activity activity, List<String> denied) {
        for (String p : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p) || sRequested.contains(p)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }
}
