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
 * 一个下载请求：enqueue 后在后台线程用 HttpURLConnection 把 url 下载到 target 文件
 * （先写 “文件名.download” 临时文件，出错按 setRetry 重试，支持断点续传时用 Range 续传），
 * 开始、进度、结果都投递到主线程回调。
 */
public class ResourceRequest extends Extra {
    private final DownloadImpl mImpl;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    ResourceRequest(DownloadImpl impl, String url) {
        mImpl = impl;
        mUrl = url;
    }

    /** 目标文件；authority 为 FileProvider 授权（本实现结果总是 file:// Uri） */
    public ResourceRequest target(File file, String authority) {
        mFile = file;
        mAuthority = authority;
        return this;
    }

    /** 本实现总是写入 target 指定的文件，只记录 */
    public ResourceRequest setUniquePath(boolean uniquePath) {
        mUniquePath = uniquePath;
        return this;
    }

    /** false 时目标文件已存在（非空）则不再下载，直接回调结果 */
    public ResourceRequest setForceDownload(boolean force) {
        mForceDownload = force;
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        mRetry = Math.max(0, retry);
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

    /** 整个下载的最长时间（毫秒） */
    public ResourceRequest setDownloadTimeOut(long downloadTimeOut) {
        mDownloadTimeOut = downloadTimeOut;
        return this;
    }

    public ResourceRequest setOpenBreakPointDownload(boolean open) {
        mBreakPointDownload = open;
        return this;
    }

    /** true 时各请求并行，否则排队依次下载 */
    public ResourceRequest setParallelDownload(boolean parallel) {
        mParallelDownload = parallel;
        return this;
    }

    /** 通知栏进度（本实现不发通知，只记录） */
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
        (mParallelDownload ? mImpl.mParallel : mImpl.mSerial).execute(() -> download(listener));
    }

    private static final class HttpError extends IOException {
        final int code;

        HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    private void download(DownloadListenerAdapter listener) {
        File file = mFile;
        Throwable error = null;
        if (mForceDownload || !file.isFile() || file.length() == 0) {
            File tmp = new File(file.getPath() + ".download");
            if (mForceDownload) {
                file.delete();
                tmp.delete();
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long start = now();
            boolean[] started = {false};
            for (int attempt = 0; ; attempt++) {
                try {
                    fetch(tmp, listener, start, started);
                    file.delete();
                    if (!tmp.renameTo(file)) {
                        throw new IOException("cannot rename " + tmp + " to " + file);
                    }
                    error = null;
                    break;
                } catch (IOException e) {
                    error = e;
                    if (!mBreakPointDownload) {
                        tmp.delete();
                    }
                    boolean clientError = e instanceof HttpError && ((HttpError) e).code < 500 && ((HttpError) e).code != 416;
                    if (attempt >= mRetry || clientError) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
        final Throwable result = error;
        final Uri uri = Uri.fromFile(file);
        mMain.post(() -> listener.onResult(result, uri, mUrl, this));
    }

    private void fetch(File tmp, DownloadListenerAdapter listener, long start, boolean[] started) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            c.setConnectTimeout((int) Math.min(Integer.MAX_VALUE, mConnectTimeOut));
            c.setReadTimeout((int) Math.min(Integer.MAX_VALUE, mBlockMaxTime));
            String userAgent = System.getProperty("http.agent", "");
            if (!userAgent.isEmpty()) {
                c.setRequestProperty("User-Agent", userAgent);
            }
            long have = mBreakPointDownload ? tmp.length() : 0;
            if (have > 0) {
                c.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = c.getResponseCode();
            if (code == 416) {
                tmp.delete();
            }
            if (code >= 400) {
                throw new HttpError(code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                have = 0;
            }
            long len = c.getContentLengthLong();
            long total = len < 0 ? -1 : len + have;
            if (!started[0]) {
                started[0] = true;
                String disposition = c.getHeaderField("Content-Disposition");
                String mime = c.getContentType();
                mMain.post(() -> listener.onStart(mUrl, userAgent, disposition, mime, total, this));
            }
            long interval = mQuickProgress ? 100 : 1000, lastReport = 0, done = have;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(tmp, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = now();
                    if (now - start > mDownloadTimeOut) {
                        throw new IOException("download timeout");
                    }
                    if (total > 0 && now - lastReport >= interval) {
                        lastReport = now;
                        postProgress(listener, done, total, now - start);
                    }
                }
            }
            if (total > 0 && done < total) {
                throw new IOException("connection closed at " + done + " of " + total + " bytes");
            }
            if (total > 0) {
                postProgress(listener, done, total, now() - start);
            }
        } finally {
            c.disconnect();
        }
    }

    private static long now() {
        return System.nanoTime() / 1000000L;
    }

    private void postProgress(DownloadListenerAdapter listener, long done, long total, long used) {
        mMain.post(() -> listener.onProgress(mUrl, done, total, used));
    }
}
