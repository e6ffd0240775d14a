// Stand-in for Downloader (com.download.library, Justson 4.x): small working replacement written for this project; only the members the app calls.
package com.download.library;

import android.net.Uri;

/** 下载回调（都在主线程）：开始、进度、结果；子类按需覆盖 */
public class DownloadListenerAdapter implements DownloadingListener {

    /** 收到响应头、开始写文件时回调 */
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
    }

    /** 进度；length 为文件总长度（未知时不回调） */
    @Override
    public void onProgress(String url, long downloaded, long length, long usedTime) {
    }

    /** 结束：成功时 throwable 为 null；path 总是目标文件的 file:// Uri */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
