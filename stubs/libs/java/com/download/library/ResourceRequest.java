// Stand-in for Downloader (com.download.library, Justson 4.x): small working replacement written for this project; only the members the app calls.
package com.download.library;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个下载请求：enqueue 后在后台线程用 HttpURLConnection 把 url 下载到 target 文件（出错按 setRetry
 * 重新下载），开始、进度、结果都投递到主线程回调。其余设置只记录。
 */
public class ResourceRequest extends Extra {
    private final DownloadImpl mImpl;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    ResourceRequest(DownloadImpl impl, String url) {
        mImpl = impl;
        mUrl = url;
    }

    /** 目标文件；authority 为 FileProvider 授权（结果总是 file:// Uri） */
    public ResourceRequest target(File file, String authority) {
        mFile = file;
        mAuthority = authority;
        return this;
    }

    public ResourceRequest setUniquePath(boolean uniquePath) {
        mUniquePath = uniquePath;
        return this;
    }

    public ResourceRequest setForceDownload(boolean force) {
        mForceDownload = force;
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        mRetry = retry;
        return this;
    }

    /** 读数据时最长阻塞时间（毫秒） */
    public ResourceRequest setBlockMaxTime(long blockMaxTime) {
        mBlockMaxTime = blockMaxTime;
        return this;
    }

    public ResourceRequest setConnectTimeOut(long connectTimeOut) {
        mConnectTimeOut = connectTimeOut;
        return this;
    }

    /**
     * This value is only stored, so a download has no overall time limit; the library stops a
     * download that runs past it.
     */
    public ResourceRequest setDownloadTimeOut(long downloadTimeOut) {
        mDownloadTimeOut = downloadTimeOut;
        return this;
    }

    /**
     * This value is only stored. Each attempt rewrites the file from the start, whereas the
     * library resumes a partial file.
     */
    public ResourceRequest setOpenBreakPointDownload(boolean open) {
        mBreakPointDownload = open;
        return this;
    }

    public ResourceRequest setParallelDownload(boolean parallel) {
        mParallelDownload = parallel;
        return this;
    }

    /**
     * This value is only stored; when it is on, the library shows download progress in a
     * notification.
     */
    public ResourceRequest setEnableIndicator(boolean enable) {
        mEnableIndicator = enable;
        return this;
    }

    /** 进度回调间隔由约 1 秒缩短到约 100 毫秒 */
    public ResourceRequest quickProgress() {
        mQuickProgress = true;
        return this;
    }

    public void enqueue(DownloadListenerAdapter listener) {
        mImpl.mExecutor.execute(() -> {
            IOException error = null;
            for (int attempt = 0; attempt <= mRetry; attempt++) {
                try {
                    fetch(listener, attempt == 0);
                    error = null;
                    break;
                } catch (IOException e) {
                    error = e;
                }
            }
            if (error != null) {
                mFile.delete(); // 失败时不留下不完整的文件
            }
            Throwable result = error;
            mMain.post(() -> listener.onResult(result, Uri.fromFile(mFile), mUrl, this));
        });
    }

    private void fetch(DownloadListenerAdapter listener, boolean first) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            c.setConnectTimeout((int) mConnectTimeOut);
            c.setReadTimeout((int) mBlockMaxTime);
            if (c.getResponseCode() >= 400) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            long total = c.getContentLengthLong(), start = System.currentTimeMillis(), last = 0, done = 0;
            if (first) {
                String disposition = c.getHeaderField("Content-Disposition"), mime = c.getContentType();
                mMain.post(() -> listener.onStart(mUrl, "", disposition, mime, total, this));
            }
            if (mFile.getParentFile() != null) {
                mFile.getParentFile().mkdirs();
            }
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(mFile)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (total > 0 && (now - last >= (mQuickProgress ? 100 : 1000) || done == total)) {
                        last = now;
                        long d = done, used = now - start;
                        mMain.post(() -> listener.onProgress(mUrl, d, total, used));
                    }
                }
            }
        } finally {
            c.disconnect();
        }
    }
}
