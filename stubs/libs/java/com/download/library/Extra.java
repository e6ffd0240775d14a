// Stand-in for Downloader (com.download.library, Justson 4.x): small working replacement written for this project; only the members the app calls.
package com.download.library;

import java.io.File;

/** 一次下载的参数（随回调传回） */
public class Extra {
    String mUrl;
    File mFile;
    String mAuthority;
    boolean mUniquePath = true;
    boolean mForceDownload = false;
    int mRetry = 3;
    long mBlockMaxTime = 10 * 60 * 1000L;
    long mConnectTimeOut = 10 * 1000L;
    long mDownloadTimeOut = Long.MAX_VALUE;
    boolean mBreakPointDownload = true;
    boolean mParallelDownload = true;
    boolean mEnableIndicator = true;
    boolean mQuickProgress = false;
}
