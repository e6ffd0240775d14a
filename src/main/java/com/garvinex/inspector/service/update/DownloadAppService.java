/*
 * Downloads the APK at the URL in the "apkurl" extra into the cache directory, shows progress in a
 * notification, then launches the system installer on the file. onHandleIntent sets up the
 * notification manager, channel and builder before reading the stream. updateProgress reuses that
 * builder under one notification id. installAPk uses a file-provider content URI on API 24 and up,
 * and a world-readable file URI below that.
 */
package com.garvinex.inspector.service.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.garvinex.inspector.MApplication;
import com.garvinex.inspector.R;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 下载更新文件
 */

public class DownloadAppService extends IntentService {
    /** Identify the log tag */
    private static final String TAG = "DownloadService";
    /** Identify the notification id */
    private static final int NOTIFICATION_ID = 0;
    // 渠道ID
    public static final String CHANNEL_ID = "inspector";

    // 渠道名称
    private static final String CHANNEL_NAME = "实地测评";
    /** Read buffer size  */
    private static final int BUFFER_SIZE = 10 * 1024;

    /** Notification builder  */
    private NotificationCompat.Builder mBuilder;
    /** Notification Manager */
    private NotificationManager mNotifyManager;

    public DownloadAppService() {
        super("DownloadAppService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both fields are set for every intent before any progress update, because updateProgress
        // uses both.
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before a builder tied to CHANNEL_ID posts to it on API 26 and up.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        mBuilder = getNotification();
        String apkUrl  = intent.getStringExtra("apkurl");
        InputStream is = null;
        FileOutputStream fos = null;

        if (TextUtils.isEmpty(apkUrl)) return;

        try {
            URL url = new URL(apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            // Connect and read timeouts are 10 seconds each, so a stalled server ends in an
            // exception caught below.
            conn.setConnectTimeout(1000 * 10);
            conn.setReadTimeout(1000 * 10);

            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.connect();

            // getContentLength returns -1 when the size is unknown; progress then stays 0 and no
            // notification is posted during the loop.
            long len = conn.getContentLength();  // 获取文件大小
            long total = 0L;
            is = conn.getInputStream();
            // The timestamp in the name gives each download its own file instead of overwriting an
            // earlier one.
            File file = new File(getCacheDir() + File.separator, "clan"+System.currentTimeMillis()+".apk");
            fos = new FileOutputStream(file);

            byte[] buf = new byte[BUFFER_SIZE];
            int readCount = -1;
            int lastProgress = 0;
            while ((readCount = is.read(buf)) != -1) {
                total += readCount;
                fos.write(buf, 0, readCount);   // 将获取到的流写入文件中
                // This is the percentage of bytes received: with len 2,000,000 and total 500,000
                // it is 25. The notification is updated only when this whole number changes, so it
                // gets about 100 updates at most rather than one per 10 KB read.
                int progress = len > 0 ? (int) (total * 100 / len) : 0;
                if (progress != lastProgress)
                    updateProgress(progress);

                lastProgress = progress;
            }
            installAPk(file);
            // The notification is cancelled only after the installer has been launched; if the
            // download throws, the last progress notification stays.
            mNotifyManager.cancel(NOTIFICATION_ID);  // 取消通知显示
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d(TAG, "download apk file error");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (IOException ex) {}
            }

            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException ex) {}
            }
        }
    }

    private void createNotificationChannel() {

        // The channel uses default importance, with sound, vibration and lights off. It is hidden
        // on the lock screen and allowed to bypass Do Not Disturb.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        channel.canBypassDnd(); //可否绕过，请勿打扰模式
        channel.enableLights(false);  //闪光
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏时不显示通知
        channel.setLightColor(android.graphics.Color.RED);//指定闪光是的灯光颜色
        channel.canShowBadge();  //桌面launcher消息角标
        channel.enableVibration(false);  //是否允许震动
        channel.getGroup(); //获取通知渠道组
        channel.setBypassDnd(true);  //设置可以绕过，请勿打扰模式
        channel.setVibrationPattern(new long[]{0}); //震动的模式
        channel.shouldShowLights(); //是否会闪光

        channel.setSound(null,null);

        mNotifyManager.createNotificationChannel(channel);
    }

    //添加通知
    public NotificationCompat.Builder getNotification() {
        NotificationCompat.Builder builder = null;
        // Below API 26 there are no channels, so priority is set on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        builder.setDefaults(8);
        builder.setContentTitle(getString(getApplicationInfo().labelRes));
        builder.setSmallIcon(getApplicationInfo().icon);
        builder.setAutoCancel(true);
        return builder;

    }
    /**
     * Update noticiation's progress
     * @param progress download progress rate  下载进度率
     */
    private void updateProgress(int progress) {
        // The bar's maximum is 100, matching the percentage from onHandleIntent. Posting under the
        // same NOTIFICATION_ID replaces the previous notification instead of adding a new one.
        mBuilder.setContentText(getString(R.string.android_auto_update_download_progress, progress))
                .setProgress(100, progress, false);

        PendingIntent contentIntent = PendingIntent.getActivity(
                this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
    /**
     * Install new apk file
     */
    private void installAPk(File file) {

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority must equal the FileProvider authority declared for this app.
                    // Otherwise getUriForFile throws, and the outer catch returns without
                    // installing.
                    Uri apkUri = FileProvider.getUriForFile(this, "com.garvinex.inspector.fileProvider", file);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // service rather than an activity; the read flag lets the installer open the
                    // content URI.
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//或者addFlags
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                    try {
                        List<ResolveInfo> resInfoList = MApplication.getAppContext().getPackageManager().queryIntentActivities(installIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        // Each activity that can handle the install intent is also granted read
                        // and write access to the URI; failures in this loop are ignored and the
                        // installer is still started.
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            MApplication.getAppContext().grantUriPermission(packageName, apkUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }

                    } catch (Exception e) {
                    }
                    startActivity(installIntent);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // This path runs only below API 24, where a plain file URI is passed to the installer.
            try {
                // 修改APK文件的权限为其他应用只读,否则，自动安装会失败.
                new ProcessBuilder("chmod", "644", file.toString()).start();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);///这里一定要加上这句话
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                startActivity(intent);
                return;
            } catch (Exception e1) {
                e1.printStackTrace();
            }

    }
}
