package com.garvinex.inspector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.inspector.common.net.NetUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载: local files are decoded with BitmapFactory, http(s) URLs fetched with OkHttp, both
 * off the main thread and down-sampled to the view size. The view's tag holds the url it wants;
 * a result is set only if the tag still matches (views are reused in lists).
 */
public class HImageLoader {
    /**
     * Three worker threads; further requests wait in the pool's queue, so a long list queues its
     * loads rather than running them all at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The budget is one eighth of the VM heap limit in bytes, matching sizeOf; for example a 256
     * MB limit allows 32 MB of bitmaps before the least recently used entries are evicted.
     */
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Measured in bytes so entries are weighed in the same unit as the
                    // maxMemory-based budget.
                    return value.getByteCount();
                }
            };
    /**
     * Created on first use inside client(), under its lock.
     */
    private static OkHttpClient sClient;

    public static void loadImage(Context context, String urlOrPath, ImageView imageView) {
        // Placeholder 0 means the view's image is cleared while the load runs and stays empty if
        // it fails.
        load(urlOrPath, imageView, 0);
    }

    /**
     * 头像, with a placeholder while loading or when there is none.
     */
    public static void loadHeadImage(Context context, String url, ImageView imageView) {
        // The placeholder is shown until a decoded bitmap arrives and remains when the url is
        // empty or the load fails.
        load(url, imageView, R.mipmap.icon_my);
    }

    public static void loadDrawableImage(Context context, int resId, ImageView imageView) {
        if (imageView == null) return;
        // Clearing the tag makes any load still running for this view fail its tag check, so a
        // late bitmap cannot replace this resource.
        imageView.setTag(null);
        imageView.setImageResource(resId);
    }

    private static void load(String url, ImageView view, int placeholder) {
        if (view == null) return;
        // The tag is set before anything else so that only the most recent request for this view
        // can win the check in the posted callback.
        view.setTag(url);
        // TextUtils.isEmpty also covers null, so an empty or null url never touches the cache.
        Bitmap cached = TextUtils.isEmpty(url) ? null : CACHE.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(url)) return;
        // Before layout both sizes are 0, so the screen width is used as the target size instead.
        int size = Math.max(view.getWidth(), view.getHeight());
        final int reqSize = size > 0 ? size : view.getResources().getDisplayMetrics().widthPixels;
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(url, reqSize);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (bitmap == null) return;
            // The key is the url alone, not the size, so a later cache hit can return a bitmap
            // sampled for a different view size.
            CACHE.put(url, bitmap);
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                // Runs on the main thread; a view that was rebound to another url or cleared in
                // the meantime keeps its current content.
                if (url.equals(view.getTag())) view.setImageBitmap(result);
            });
        });
    }

    private static Bitmap decode(String url, int reqSize) throws Exception {
        String path = url.startsWith("file://") ? url.substring(7) : url;
        // Anything that is not http(s) is first tried as a file on disk.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (new File(path).isFile()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only pass fills outWidth and outHeight without allocating pixels, which
                // sampleSize needs.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = sampleSize(options, reqSize);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(path, options);
            }
            // An absolute path with no file behind it gives null; only relative paths fall through
            // to the server.
            if (path.startsWith("/")) return null;
            // a relative server path such as uploads/x.jpg
            url = NetUtils.getBaseUrl() + path;
        }
        byte[] bytes;
        // Blocking call, acceptable because this runs on a pool thread; try-with-resources closes
        // the response on every path.
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body gives null, which load treats as a silent
            // failure.
            if (!response.isSuccessful() || response.body() == null) return null;
            // The whole body is read into memory because it has to be decoded twice.
            bytes = response.body().bytes();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = sampleSize(options, reqSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int reqSize) {
        // Worked example: a 4000 px longest side with reqSize 1080 gives 4000/2 = 2000 ≥ 1080, so
        // the sample becomes 2; then 4000/4 = 1000 < 1080 stops the loop, giving a 2000 px bitmap
        // that never falls below the requested size. A reqSize of 0 keeps the sample at 1.
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (reqSize > 0 && longest / (sample * 2) >= reqSize) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Synchronized so pool threads racing on the first network load build only one client.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }
}
