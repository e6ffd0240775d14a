/*
 * Previews one file, which is either a local path given by the caller or a server export fetched
 * by id. startActivity packs the id, path and name into the intent. initViews reads them back,
 * sets the title, adds a document reader view and checks storage permissions. Once permission is
 * granted, either right away or through onRequestPermissionsResult, downloadFile shows a local
 * path directly or downloads the export into a Download folder, then hands the saved file to
 * displayFile. displayFile shows files ending in jpg, jpeg or png in an ImageView and sends
 * anything else to the reader view. If the reader cannot open the format, a dialog offers to open
 * the file another way.
 */
package com.garvinex.inspector.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.inspector.common.base.BaseActivity;
import com.inspector.common.net.NetUtils;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.HImageLoader;
import com.garvinex.inspector.R;
import com.garvinex.inspector.presenter.FilePreviewPresenter;
import com.garvinex.inspector.utils.PermissionUtils;
import com.garvinex.inspector.view.IFilePreviewView;
import com.garvinex.inspector.widget.CustomDialog;
import com.garvinex.inspector.widget.ZzHorizontalProgressBar;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.IOException;

public class FilePreviewActivity extends BaseActivity<FilePreviewPresenter, IFilePreviewView> implements IFilePreviewView {


    /**
     * Container for the reader view; hidden while an image is shown.
     */
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Image preview area, shown only for names ending in jpg, jpeg or png.
     */
    @BindView(R.id.ll_show_img)
    LinearLayout llShowImg;
    @BindView(R.id.iv_show_img)
    ImageView ivShowImg;
    @BindView(R.id.m_progress_bar)
    ZzHorizontalProgressBar mProgressBar;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;


    /**
     * Local file to show directly. When it is empty, the file is downloaded by fileId instead.
     */
    private String path;
    private int fileId;
    /**
     * Page title. When path is empty it is also the file name used inside the Download folder.
     */
    private String taskName;

    /**
     * Created in initTbsReaderView and stopped in onDestroy.
     */
    private TbsReaderView tbsReaderView;

    /**
     * The second argument becomes path and the fourth becomes taskName. An empty path makes the
     * screen download export id instead of opening a local file.
     */
    public static void startActivity(Context mContext, String filePath, int id, String taskName) {
        Intent intent = new Intent(mContext, FilePreviewActivity.class);
        intent.putExtra("fileId", id);
        intent.putExtra("path", filePath);
        intent.putExtra("taskName", taskName);
        mContext.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_file_preview);
        ButterKnife.bind(this);
        bindUiStatus(6);
        // A missing id reads as 0.
        fileId = getIntent().getIntExtra("fileId", 0);
        taskName = getIntent().getStringExtra("taskName");
        path = getIntent().getStringExtra("path");
        // With no local path, taskName holds a server file path, so only its last segment is kept;
        // for example, "exports/report.xlsx" becomes "report.xlsx".
        if (TextUtils.isEmpty(path)) {
            //如果不存在则取文件名称
            taskName = taskName.substring(taskName.lastIndexOf("/") + 1);
        }
        setTitleText(taskName);
        // The reader view is added before any download, so displayFile can use it as soon as a
        // file is ready.
        initTbsReaderView();

        // downloadFile runs only after this check reports that the permissions in needPermissions
        // are held.
        PermissionUtils.checkMorePermissions(this, needPermissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                //权限正常
                downloadFile();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                //拒绝权限
                showReqPermissionsDialog();
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // 申请权限
                PermissionUtils.requestMorePermissions(FilePreviewActivity.this, needPermissions, 2);
            }
        });
    }

    @Override
    protected void initStatusBar() {
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {

        }
    }

    private void initTbsReaderView() {
        //初始化tbsreadder控件
        tbsReaderView = new TbsReaderView(FilePreviewActivity.this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        linearLayout.addView(tbsReaderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("StringFormatInvalid")
    void showReqPermissionsDialog() {
        // The negative button opens the app's system settings page so the user can grant storage
        // access by hand; the positive button only closes the dialog.
        new CustomDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(getResources().getString(R.string.need_write_tips))
                .setNegativeButton("确定", (dialog, which) -> {
                    //跳转权限设置
                    PermissionUtils.toAppSetting(FilePreviewActivity.this);
                    dialog.dismiss();
                })
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request made with code 2 is handled here; other codes go straight to the
        // superclass.
        if (requestCode == 2) {
            PermissionUtils.onRequestMorePermissionsResult(this, needPermissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    //权限正常
                    downloadFile();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    //权限不正常 拒绝权限
                    showReqPermissionsDialog();
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {

                }
            });
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected Class<FilePreviewPresenter> getPresenterClass() {
        return FilePreviewPresenter.class;
    }

    @Override
    protected Class<IFilePreviewView> getViewClass() {
        return IFilePreviewView.class;
    }

    private void downloadFile() {
        // A path given by the caller skips the download and is shown as it is.
        if (!TextUtils.isEmpty(path)) {
            llProgress.setVisibility(View.GONE);
            displayFile(path);
            return;
        }
        try {
            File fileDir;
            String state = Environment.getExternalStorageState();
            // The file is saved in the shared storage Download folder when that storage is
            // mounted. Otherwise it goes to a Download/public folder under the app's private files
            // directory.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                //外部存储
                File sdDir = Environment.getExternalStorageDirectory();
                String sdPath = sdDir.getAbsolutePath();
                fileDir = new File(sdPath + "/Download/" + taskName);
                // Canonical paths resolve ".." segments, so a taskName such as "../x" lands
                // outside Download and the method returns without downloading anything.
                if (!isInsideDir(new File(sdPath + "/Download"), fileDir)) {
                    return;
                }
                if (!fileDir.exists()) {
                    // Only the parent directory is created here; the downloader writes the file
                    // itself.
                    fileDir.getParentFile().mkdirs();
                }
            } else {//内部存储
                fileDir = new File(getFilesDir() + "/Download/public/" + taskName);
                if (!isInsideDir(new File(getFilesDir() + "/Download/public"), fileDir)) {
                    return;
                }
                if (!fileDir.exists()) {
                    fileDir.getParentFile().mkdirs();
                }
            }
            // The export is requested by id from the base URL. It is saved to fileDir, with the
            // package name plus ".fileProvider" as the provider authority.
            DownloadImpl.getInstance(getApplicationContext())
                    .url(NetUtils.getBaseUrl() + "api/ducha/ExportFile/download?id=" + fileId)
                    .target(fileDir, getPackageName() + ".fileProvider")
                    .setUniquePath(false)
                    // 已存在文件是否强制重新下载
                    .setForceDownload(true)
                    // 下载出错重试次数
                    .setRetry(4)
                    .setBlockMaxTime(60 * 1000)
                    // 连接超时（毫秒）
                    .setConnectTimeOut(10 * 1000)
                    // 文件下载超时（毫秒）
                    .setDownloadTimeOut(Long.MAX_VALUE)
                    // 设置是否支持断点下载
                    .setOpenBreakPointDownload(true)
                    .setParallelDownload(true)
                    // 设置是否启用进度通知信息
                    .setEnableIndicator(false)
                    .quickProgress()
                    .enqueue(new DownloadListenerAdapter() {
                        @Override
                        public void onStart(String url, String userAgent, String contentDisposition, String mimetype,
                                            long contentLength, Extra extra) {
                            super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                        }

                        @DownloadingListener.MainThread
                        @Override
                        public void onProgress(String url, long downloaded, long length, long usedTime) {
                            super.onProgress(url, downloaded, length, usedTime);
                            // Each progress callback shows the base class's progress indicator
                            // again, and onResult hides it.
                            showProgress();
                            llProgress.setVisibility(View.GONE);
                            // Multiplying before dividing keeps the percentage exact in long
                            // arithmetic. For example, 512 of 2048 bytes gives 25. An unknown
                            // (-1) or zero length shows 0.
                            int percent = length > 0 ? (int) (downloaded * 100 / length) : 0;
                            // The percentage is computed above before being passed to the progress
                            // bar.
                            mProgressBar.setProgress(percent);
                        }

                        @Override
                        public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                            // onResult runs when the download ends. The file is shown only if it
                            // exists at the returned path, and the superclass result is returned
                            // to the downloader.
                            llProgress.setVisibility(View.GONE);
                            hideProgress();
                            File file = new File(path.getPath());
                            final String filePath = file.getAbsolutePath();
                            if (file.exists()) {
                                displayFile(filePath);
                            }
                            return super.onResult(throwable, path, url, extra);
                        }
                    });

        } catch (Exception e) {
            // A failure while preparing the target, including the canonical path check, is only
            // logged, and nothing is shown.
            e.printStackTrace();
        }
    }

    private void displayFile(String filePath) {
        try {
            // The reader container is shown by default and swapped for the image area only for
            // picture endings.
            linearLayout.setVisibility(View.VISIBLE);
            llShowImg.setVisibility(View.GONE);
            //过滤一些能直接打开的文件
            if (filePath.endsWith("jpg") || filePath.endsWith("jpeg") || filePath.endsWith("png")) {
                llShowImg.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                HImageLoader.loadImage(this, filePath, ivShowImg);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            // The reader gets a temp folder on shared storage, created here if it is missing,
            // along with the file path in the bundle.
            File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/filePreviewTBS");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            bundle.putString("tempPath", Environment.getExternalStorageDirectory().getAbsolutePath() + "/filePreviewTBS");
            // preOpen, given the extension from parseFormat, tells whether the reader supports the
            // format; if it does not, the user is offered another way to open the file.
            if (tbsReaderView.preOpen(parseFormat(filePath), false)) {
                tbsReaderView.openFile(bundle);
            } else {
                showDialogTips(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while opening also ends in the fallback dialog.
            showDialogTips(filePath);
        }
    }

    private void showDialogTips(final String filePath) {
        try {
            new CustomDialog.Builder(this).setTitle("提示").setMessage("无法预览此文件，确定使用其他方式浏览文件吗？")
                    .setNegativeButton("确定", (dialog, which) -> {
                        // The negative button hands the file to the SDK's file reader outside this
                        // view, and the result callback ignores its value.
                        QbSdk.openFileReader(FilePreviewActivity.this, filePath, null, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                        dialog.cancel();
                    }).setPositiveButton("取消", (dialog, which) -> {
                dialog.cancel();
            }).create().show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        // Appending the separator stops a sibling folder such as "Download2" from counting as
        // inside "Download".
        String base = baseDir.getCanonicalPath() + File.separator;
        // For example, the base "/sdcard/Download" becomes "/sdcard/Download/", so
        // "/sdcard/Download/a.pdf" passes and "/sdcard/Download2/a.pdf" fails.
        return file.getCanonicalPath().startsWith(base);
    }

    private String parseFormat(String fileName) {
        // Returns the text after the last dot, such as "pdf" for "a/b.pdf". A name with no dot is
        // returned whole, because lastIndexOf gives -1.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader view when the screen is destroyed. The null check covers the case where
        // initTbsReaderView never ran.
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
    }
}
