/*
 * Opens the camera or the gallery for one Activity and turns the result into a local file path for
 * a callback. For camera capture it picks a file name, saves the path in SharedPreferences and
 * gives the camera a FileProvider URI; onActivityResult later reads that path back. Gallery
 * results with a file URI are used as they are; other URIs are copied into a cache file. The
 * caller must pass its onActivityResult calls here, and results with other request codes are
 * ignored.
 */
package com.garvinex.inspector.widget.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照 / 相册选图。拍照写入 app 外部私有目录 Pictures（不可用时用 cache），经 FileProvider
 * （authority = 包名 + ".fileProvider"）交给相机；相册返回的 content:// 图片复制到 cache 目录。
 * onActivityResult 只处理自己的请求码，把本地文件路径交给回调。
 */
public class ChoiceImageUtil {
    /**
     * Private request codes; onActivityResult returns early for any other code, so it can be
     * called for every result.
     */
    private static final int REQUEST_CAMERA = 0x0C01;
    private static final int REQUEST_ALBUM = 0x0C02;
    private static final String PREFS = "widget_choice_image";
    private static final String KEY_CAMERA_PATH = "camera_path";

    private final Activity activity;

    public ChoiceImageUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param flag 未使用（调用方始终传 false）
     */
    public void ChoiceFromCamara(boolean flag) {
        // The app-specific external Pictures directory is null when external storage is
        // unavailable, hence the cache fallback.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the name is chosen here; the camera app writes the content through the URI.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // 相机返回前 Activity 可能被回收，路径存进 SharedPreferences
        activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).edit()
                .putString(KEY_CAMERA_PATH, file.getAbsolutePath()).apply();
        try {
            // FileProvider throws IllegalArgumentException when the file is outside the paths
            // configured for the provider, which the catch turns into a toast.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The grant flags let the camera app write to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException | SecurityException | IllegalArgumentException e) {
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param flag 未使用（调用方始终传 false）
     */
    public void ChoiceFromAlbum(boolean flag) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        try {
            activity.startActivityForResult(pick, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, ChoiceImageCallBack callBack) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || callBack == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            String path = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).getString(KEY_CAMERA_PATH, null);
            // File.length() is 0 for both a missing and an empty file, so a cancelled or failed
            // capture never reaches the callback.
            if (path != null && new File(path).length() > 0) {
                callBack.onChoiceImage(path, true);
            }
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return;
        }
        // A file URI already names a local path; content URIs and any other scheme are copied.
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
        if (path != null) {
            callBack.onChoiceImage(path, false);
        } else {
            Toast.makeText(activity, "读取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    private String copyToCache(Uri uri) {
        // Named with a .jpg suffix whatever the source format is.
        File file = new File(activity.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, and then no path is returned.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream; the > 0 test also stops on a zero-length read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure removes the partial copy and returns null, which onActivityResult
            // reports with a toast.
            file.delete();
            return null;
        }
    }
}
