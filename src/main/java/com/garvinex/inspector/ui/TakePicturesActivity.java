/*
 * Screen with a record count and two entry points, one opening PhotographicRecordActivity and the
 * other opening ShootTaskActivity. initViews hides the standard title bar and sizes a placeholder
 * view to the status bar height under a transparent status bar. It then subscribes throttled click
 * streams on the two entry views. onResume asks the presenter for the count each time the screen
 * comes to the foreground, and setQuestionCount shows the number it receives.
 */
package com.garvinex.inspector.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.ScreenUtil;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvinex.inspector.R;
import com.garvinex.inspector.presenter.TakePicturesPresenter;
import com.garvinex.inspector.view.ITakePicturesView;

import java.util.concurrent.TimeUnit;

public class TakePicturesActivity extends BaseActivity<TakePicturesPresenter, ITakePicturesView> implements ITakePicturesView {

    @BindView(R.id.fragment_status_bar)
    View fragmentStatusBar;
    @BindView(R.id.base_back)
    ImageView baseBack;
    @BindView(R.id.base_titlebar)
    RelativeLayout baseTitlebar;
    @BindView(R.id.tv_take_count)
    TextView tvTakeCount;
    @BindView(R.id.iv_add_take)
    ImageView ivAddTake;
    @BindView(R.id.ll_take)
    LinearLayout llTake;
    /**
     * Status bar height in pixels; zero means it has not been read yet, so ScreenUtil is queried
     * only while the value is still zero.
     */
    private int statusHeight;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_take_pictures);
        ButterKnife.bind(this);
        setTitleBarVisiable(false);
        setTopLineGone();
        bindUiStatus(6);
        if (statusHeight == 0) {
            statusHeight = ScreenUtil.getStatusBarHeight();
        }
        // The placeholder gets exactly the status bar's height, and RelativeLayout.LayoutParams
        // requires its parent in the layout to be a RelativeLayout.
        fragmentStatusBar.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight));
        // throttleFirst passes the first click and drops any further clicks for one second. For
        // example, taps at 0 ms and 400 ms start only one screen. The subscription is handed to
        // addDisposable.
        addDisposable(RxView.clicks(llTake)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    startActivity(new Intent(this, PhotographicRecordActivity.class));
                }));

        addDisposable(RxView.clicks(ivAddTake)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    startActivity(new Intent(this, ShootTaskActivity.class));
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in initViews covers the first display and also refreshes the
        // count after returning from either started screen.
        loadBaseData();
    }

    @Override
    public void loadBaseData() {
        mPresenter.getQuestionCount();
    }

    @OnClick({R.id.iv_base_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        // Only the dark mode call is guarded, so an exception from the transparency call
        // propagates.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        try {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected Class<TakePicturesPresenter> getPresenterClass() {
        return TakePicturesPresenter.class;
    }

    @Override
    protected Class<ITakePicturesView> getViewClass() {
        return ITakePicturesView.class;
    }

    @Override
    public void setQuestionCount(int questionCount) {
        tvTakeCount.setText(String.valueOf(questionCount));
    }
}
