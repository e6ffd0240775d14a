// Stand-in for Downloader (com.download.library, Justson 4.x): small working replacement written for this project; only the members the app calls.
package com.download.library;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** 入口：DownloadImpl.getInstance(ctx).url(url)...enqueue(listener) */
public class DownloadImpl {
    private static volatile DownloadImpl sInstance;
    final Context mContext;
    private static final ThreadFactory DAEMON = r -> {
        Thread t = new Thread(r, "downloader");
        t.setDaemon(true);
        return t;
    };
    final ExecutorService mParallel = Executors.newCachedThreadPool(DAEMON);
    final ExecutorService mSerial = Executors.newSingleThreadExecutor(DAEMON);

    private DownloadImpl(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DownloadImpl getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadImpl.class) {
                if (sInstance == null) {
                    sInstance = new DownloadImpl(context);
                }
            }
        }
        return sInstance;
    }

    public ResourceRequest url(String url) {
        return new ResourceRequest(this, url);
    }
}
