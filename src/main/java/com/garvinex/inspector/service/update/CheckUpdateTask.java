/*
 * Asks the server for the current app version on a background thread and, when it is newer, shows
 * an update dialog that can start the APK download. The caller's activity is held weakly and
 * checked after the request returns. The showProgressDialog flag also decides whether "no update"
 * and failure toasts appear. Confirming the dialog hands the APK URL to DownloadAppService and,
 * for a forced update, calls ActivityTack's finishAllActivity.
 */
package com.garvinex.inspector.service.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.net.NetUtils;
import com.inspector.common.uitls.ActivityTack;
import com.inspector.common.uitls.GsonUtils;
import com.inspector.common.uitls.SingleToast;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.AppVersionEntity;
import com.garvinex.inspector.utils.InspectorDialogs;
import com.garvinex.inspector.utils.NotificationAccess;
import com.garvinex.inspector.utils.SystemUtils;
import com.socks.library.KLog;

import java.lang.ref.WeakReference;

public class CheckUpdateTask extends AsyncTask<Void, Void, String> {

    private static final String url = NetUtils.getBaseUrl() + "api/ducha/AppVersion/check";

    /**
     * Held weakly so a pending request does not keep a closed activity alive; later steps call
     * get() again after onPostExecute has checked it.
     */
    private WeakReference<BaseActivity> reference;
    private boolean mShowProgressDialog;
    private ProgressDialog dialog;

    public CheckUpdateTask(BaseActivity context, boolean showProgressDialog) {
        mShowProgressDialog = showProgressDialog;
        reference = new WeakReference<>(context);
    }

    @Override
    protected void onPreExecute() {
        if (mShowProgressDialog) {
            dialog = new ProgressDialog(reference.get());
            dialog.setMessage(reference.get().getString(R.string.android_auto_update_dialog_checking));
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... unused) {
        KLog.i(url);
        return HttpUpdateRequest.get(url);
    }

    @Override
    protected void onPostExecute(String jsonString) {
        // The dialog is dismissed before the activity check, so it is not left showing when the
        // result is thrown away.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        BaseActivity activity = reference.get();
        if (activity == null || activity.isFinishing())
            return;

        // HttpUpdateRequest returns null on any error, and a null or empty result is dropped here
        // without a toast, even in dialog mode.
        if (!TextUtils.isEmpty(jsonString)) {
            parseJson(jsonString);
        }
    }

    /**
     * 将jsonString返回的结果转换为AppVersion对象
     * 如果当前版本小于服务器版本则提示更新
     */
    private void parseJson(String jsonString) {
        try {
            KLog.e(jsonString);
            ResponseBean responseBean = GsonUtils.getInstance().fromJson(jsonString, ResponseBean.class);
            String dataJson = GsonUtils.getInstance().toJson(responseBean.data);

            AppVersionEntity versionBean = GsonUtils.getInstance().fromJson(dataJson, AppVersionEntity.class);

            if (responseBean == null || versionBean == null) {
                reference.get().toast("检查更新失败，请稍后再试");
                return;
            }


            // The dialog appears only when the server code is higher and the local code is
            // nonzero. With server 12 and local 10 it shows. With 10 against 10, the "no new
            // update" toast appears in dialog mode, and nothing appears otherwise.
            if ((versionBean.version_code > SystemUtils.getVersionCode(reference.get()))
                    && (SystemUtils.getVersionCode(reference.get()) != 0)) {
                showDialog(reference.get(), versionBean);
            } else if (mShowProgressDialog) {
                reference.get().toast(reference.get().getResources()
                        .getString(R.string.android_auto_update_toast_no_new_update));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mShowProgressDialog) {
                reference.get().toast("检查更新失败，请稍后再试");
            }
        }
    }

    /**
     * 显示对话框
     */
    private void showDialog(final Context context, final AppVersionEntity versionBean) {
        if (versionBean == null) return;

        InspectorDialogs.updateVersion(context, versionBean, new InspectorDialogs.DialogUpdateVersionClickListener() {
            @Override
            public void confirm(int force) {
                // The download reports its progress in a notification, so if the check fails the
                // flow calls NotificationAccess.initSystemSetting and stops before downloading.
                if (!NotificationAccess.isNotificationEnabled(context)) {
                    SingleToast.getSingleInstance().showButtomToast("请开启通知权限");
                    NotificationAccess.initSystemSetting(context);
                    return;
                }
                // The unknown-sources check runs only when the SDK level equals API 26; on any
                // other level the download starts without it.
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
                    boolean isInstallAllowed = context.getPackageManager().canRequestPackageInstalls();
                    if (!isInstallAllowed) {
                        SingleToast.getSingleInstance().showButtomToast("请开启未知来源");
                        Uri packageUri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        context.startActivity(intent);
                        return;
                    }
                }
                reference.get().toast("开始下载...");
                // The entity's android field is used as the APK URL. When force is 1,
                // finishAllActivity is called after the service has been asked to start.
                downFile(versionBean.android);
                if (force == 1) {
                    try {
                        ActivityTack.getInstanse().finishAllActivity();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 下载APK文件
     */
    private void downFile(String url) {
        // The URL travels under the "apkurl" extra, which is the key DownloadAppService reads.
        Intent serviceIntent = new Intent(reference.get().getApplicationContext(), DownloadAppService.class);
        serviceIntent.putExtra("apkurl", url);
        reference.get().startService(serviceIntent);
    }
}
