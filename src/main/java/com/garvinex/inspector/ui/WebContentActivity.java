/*
 * Shows either an HTML fragment or a web page in a WebView under the base title bar. startActivity
 * passes a title, content and linkUrl. initViews configures the WebView, then renders content when
 * it is non-empty and loads linkUrl only when it is not. Back actions step through WebView history
 * before the screen finishes, and the lifecycle methods pause, resume and tear down the WebView.
 */
package com.garvinex.inspector.ui;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.presenter.WebContentPresenter;
import com.garvinex.inspector.view.IWebContentView;

public class WebContentActivity extends BaseActivity<WebContentPresenter, IWebContentView> implements IWebContentView {

    @BindView(R.id.common_content)
    WebView commonContent;
    private String title;
    /**
     * An HTML body fragment. When it is non-empty it takes precedence over linkUrl.
     */
    private String content;

    private String linkUrl;

    public static void startActivity(Context mContext, String title, String content, String linkUrl) {
        Intent intent = new Intent(mContext, WebContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("linkUrl", linkUrl);
        mContext.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_web_content);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // UI status 1 is set before loading; status 6 is set once the content is shown.
        bindUiStatus(1);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        linkUrl = getIntent().getStringExtra("linkUrl");
        // While the WebView has history, logoView goes back one page; it finishes the activity
        // only from the first page.
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonContent.canGoBack()) {
                    commonContent.goBack();
                } else {
                    finish();
                }
            }
        });
        initWebViews();
        // Non-empty content is wrapped by getHtmlData and loaded with a null base URL. Status 6 is
        // then set at once rather than waiting for onPageFinished, which sets it again later. Null
        // or empty content falls back to loading linkUrl.
        if (!TextUtils.isEmpty(content)) {
            commonContent.loadDataWithBaseURL(null,getHtmlData(content),"text/html", "utf-8",null);
            bindUiStatus(6);
        } else {
            commonContent.loadUrl(linkUrl);
        }

        // Unlike WebChartActivity, this screen keeps the base title bar and puts the title there.
        setTitleText(title);

    }

    @Override
    protected Class<WebContentPresenter> getPresenterClass() {
        return WebContentPresenter.class;
    }

    @Override
    protected Class<IWebContentView> getViewClass() {
        return IWebContentView.class;
    }

    @Override
    protected void initStatusBar() {
        try {
            // Colors the status bar with color_3D96FF. Any exception is swallowed so that styling
            // cannot stop the screen from opening.
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    private void initWebViews() {
        commonContent.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = commonContent.getSettings();
        settings.setJavaScriptEnabled(true);//可用JS；
        settings.setBuiltInZoomControls(true);//加载缩放控件
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);//宽视口加载；
        settings.setDomStorageEnabled(true);//可用DomStorage
        settings.setLoadWithOverviewMode(true);//页面设置概览
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//脚本可用打开窗口；
        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP resources requested by an HTTPS page are allowed to load.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        commonContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this WebView and return true. Other schemes return
                // false and are left to the WebView's default handling.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                bindUiStatus(6);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // A certificate error cancels the load.
                handler.cancel();
            }

        });
        commonContent.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });

        commonContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On ACTION_DOWN, back goes one step back in history when it can and consumes the
                // event. Otherwise false lets the activity handle back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && commonContent.canGoBack()) {
                        commonContent.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // Returning true consumes long presses, so the WebView's own long-press handling never
        // runs.
        commonContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //什么都不做
                return true;
                //禁用长按
            }
        });

    }

    /**
     * Wraps a body fragment in a full document. The viewport meta fits the page to the device
     * width and turns off user scaling, and the style caps images at 100% width with auto height
     * so that wide images shrink to fit. For example, "<p>x</p>" becomes head + "<p>x</p>" +
     * "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,charset=utf-8,user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        String end ="</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check is needed because onDestroy clears this field.
        if (commonContent != null) {
            commonContent.onResume();
            commonContent.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (commonContent != null) {
            commonContent.onPause();
            commonContent.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached, loaded with about:blank, stopped, stripped of its clients and
        // destroyed, and the field is then set to null.
        if (commonContent != null) {
            commonContent.clearHistory();
            ((ViewGroup) commonContent.getParent()).removeView(commonContent);
            commonContent.loadUrl("about:blank");
            commonContent.stopLoading();
            commonContent.setWebChromeClient(null);
            commonContent.setWebViewClient(null);
            commonContent.destroy();
            commonContent = null;
        }
    }
}
