// Stand-in for Downloader (com.download.library, Justson 4.x): small working replacement written for this project; only the members the app calls.
package com.download.library;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 入口：DownloadImpl.getInstance(ctx).url(url)...enqueue(listener) */
public class DownloadImpl {
    private static volatile DownloadImpl sInstance;
    final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "downloader");
        t.setDaemon(true);
        return t;
    });

    public static DownloadImpl getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadImpl.class) {
                if (sInstance == null) {
                    sInstance = new DownloadImpl();
                }
            }
        }
        return sInstance;
    }

    public ResourceRequest url(String url) {
        return new ResourceRequest(this, url);
    }
}
