/*
 * Shows one chart page in a WebView under its own title bar. startActivity passes a title and a
 * URL as extras. initViews reads them, sizes a status-bar spacer, configures the WebView and loads
 * the URL. When a page finishes on the same host as that URL, the stored Authorization value is
 * passed to the page's createMpieChart script. Back actions step through WebView history before
 * the screen finishes, and the lifecycle methods pause, resume and tear down the WebView.
 */
package com.garvinex.inspector.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.ScreenUtil;
import com.inspector.common.uitls.SharedPreferencesHelper;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.presenter.WebChartPresenter;
import com.garvinex.inspector.view.IWebChartView;

/**
 * 统计图.
 */

public class WebChartActivity extends BaseActivity<WebChartPresenter, IWebChartView> implements IWebChartView {


    @BindView(R.id.common_content)
    WebView commonContent;
    @BindView(R.id.fragment_status_bar)
    View fragmentStatusBar;
    @BindView(R.id.iv_base_back)
    ImageView ivBaseBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.base_titlebar)
    RelativeLayout baseTitlebar;
    /**
     * Height in pixels of the status-bar spacer view. It starts at 0 and is filled from ScreenUtil
     * in initViews.
     */
    private int statusHeight;

    private String title;

    private String linkUrl;

    /**
     * Read from shared preferences under "Authorization" in initViews. It is passed only to pages
     * that isChartPage accepts.
     */
    private String authorization;

    /**
     * The extra keys "title" and "linkUrl" must match the keys initViews reads back.
     */
    public static void startActivity(Context mContext, String title, String linkUrl) {
        Intent intent = new Intent(mContext, WebChartActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("linkUrl", linkUrl);
        mContext.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_web_chart);
        ButterKnife.bind(this);
        // The base title bar is hidden; this layout supplies its own, and its back icon is bound
        // to onClick.
        setTitleBarVisiable(false);
        setTopLineGone();
        // Hardware acceleration for the window pairs with the hardware layer that initWebViews
        // sets on the WebView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        authorization = SharedPreferencesHelper.getInstance().getString("Authorization");
        // The field starts at 0, so this branch runs on the first call and sets the spacer to the
        // real status bar height.
        if (statusHeight == 0) {
            statusHeight = ScreenUtil.getStatusBarHeight();
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        fragmentStatusBar.setLayoutParams(lp);
        // UI status 1 is set before loading, and onPageFinished later sets status 6.
        bindUiStatus(1);
        title = getIntent().getStringExtra("title");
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
        // The WebView is configured before loadUrl, so the settings and clients already apply to
        // the first load.
        initWebViews();
        commonContent.loadUrl(linkUrl);
        tvBaseTitle.setText(title);
    }

    /**
     * Unlike logoView, the title bar's back icon finishes the activity at once without walking the
     * history.
     */
    @OnClick(R.id.iv_base_back)
    public void onClick(View v) {
        finish();
    }

    @Override
    protected Class<WebChartPresenter> getPresenterClass() {
        return WebChartPresenter.class;
    }

    @Override
    protected Class<IWebChartView> getViewClass() {
        return IWebChartView.class;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        // Any exception from dark-mode setup is swallowed, so styling the status bar cannot stop
        // the screen from opening.
        try {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    private void initWebViews() {
        commonContent.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        // Clears both the color and the background drawable's alpha, so the WebView itself draws
        // nothing behind the page.
        commonContent.setBackgroundColor(Color.TRANSPARENT);
        commonContent.getBackground().setAlpha(0);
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
        // With no cache, each load goes to the network instead of reusing stored responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP resources requested by an HTTPS page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        commonContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load inside this same WebView, and returning true marks
                // them as handled here. Other schemes return false and are left to the WebView's
                // default handling.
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
                // Suppose a link leads to a page on another host. isChartPage then returns false,
                // and the script call carrying the token is skipped.
                if (isChartPage(url)) {
                    view.loadUrl("javascript:createMpieChart('" + authorization + "');");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load instead of continuing.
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
                // Only ACTION_DOWN is acted on. Back goes one step back in history and the event
                // is consumed; otherwise false lets the activity handle back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && commonContent.canGoBack()) {
                        commonContent.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // Returning true consumes every long press, so the WebView's own long-press handling never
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
     * Decides whether a finished page may receive the token. An exact match with linkUrl passes.
     * Otherwise both URLs need a scheme, and the page needs a non-empty host that equals linkUrl's
     * host, ignoring case. With equal schemes the ports must also match, and Uri reports an absent
     * port as -1: https on host h with port 443, checked against https on h with no port, compares
     * 443 with -1 and fails. With different schemes, the check passes only when the page is https
     * and linkUrl is http.
     */
    private boolean isChartPage(String url) {
        if (url == null || linkUrl == null) {
            return false;
        }
        if (url.equals(linkUrl)) return true; // the asked page; file:///android_asset pages have an empty host
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(linkUrl);
        String pageScheme = page.getScheme();
        String baseScheme = base.getScheme();
        if (pageScheme == null || baseScheme == null || page.getHost() == null || page.getHost().isEmpty()
                || !page.getHost().equalsIgnoreCase(base.getHost())) {
            return false;
        }
        if (pageScheme.equalsIgnoreCase(baseScheme)) {
            return page.getPort() == base.getPort();
        }
        return "https".equalsIgnoreCase(pageScheme) && "http".equalsIgnoreCase(baseScheme);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check is needed because onDestroy clears this field.
        if (commonContent != null) {
            commonContent.onResume();
            // pauseTimers and resumeTimers act on all WebViews in the process, so they are paired
            // across onPause and onResume.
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
        if (commonContent != null) {
            // The WebView is detached from its parent, then loaded with about:blank, stopped,
            // stripped of its clients and destroyed. The field is then set to null so that
            // onResume and onPause skip it.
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
