/*
 * Compresses a batch of image files into JPEGs synchronously. The builder collects source paths
 * and an optional target directory. get() resolves the directory, defaulting to a luban folder
 * under the app cache, and runs compress on each path in load order. compress first reads only the
 * image bounds to choose a power-of-two sample size, then decodes at that size, rotates by the
 * EXIF orientation and writes a JPEG at quality 70. Any failing image throws, which stops the
 * remaining paths while files already written stay on disk.
 */
package com.garvinex.inspector.widget.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：按 inSampleSize 缩小到长边不超过 1280，按 EXIF 方向摆正，重新编码为 JPEG 写入目标目录。
 * get() 同步执行，调用方在 io 线程调用。
 */
public class Luban {
    /**
     * The sample size keeps doubling only while the halved long side would still be at least this
     * value.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int QUALITY = 70;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String targetDir;
        private final List<String> paths = new ArrayList<>();

        Builder(Context context) {
            // Uses the application context when one exists, so the builder does not keep a
            // reference to an Activity.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public List<File> get() throws IOException {
            // A null or empty targetDir falls back to the luban folder under getCacheDir().
            File dir = TextUtils.isEmpty(targetDir) ? new File(context.getCacheDir(), "luban") : new File(targetDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            List<File> result = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                // The index keeps names distinct within one call, because every file in the loop
                // can get the same millisecond timestamp.
                result.add(compress(paths.get(i), new File(dir, "luban_" + System.currentTimeMillis() + "_" + i + ".jpg")));
            }
            return result;
        }

        private static File compress(String path, File out) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int sample = 1;
            // Example: a 4000x3000 image gives 4000/2=2000>=1280, so sample becomes 2; then
            // 4000/4=1000<1280 ends the loop, and the decode is about 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("decode failed: " + path);
            }
            int degree = readDegree(path);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap can return the source instance itself, so the source is recycled
                // only when a distinct rotated copy exists.
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            } finally {
                // Runs even when opening or writing the output file throws, so the decoded bitmap
                // is always released.
                bitmap.recycle();
            }
            return out;
        }

        /**
         * Maps the EXIF orientation tag to a rotation angle. A missing tag, flipped or transposed
         * orientations, and unreadable EXIF all give 0, which skips rotation.
         */
        private static int readDegree(String path) {
            try {
                switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
