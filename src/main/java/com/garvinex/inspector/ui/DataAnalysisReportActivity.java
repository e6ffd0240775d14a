/*
 * Shows a menu screen with three entries, and each one opens a chart page in WebChartActivity.
 * Each page has a fixed title and is loaded from an HTML file bundled in the app assets. The back
 * icon closes the screen. initViews inflates the layout, binds the views and hides the standard
 * title bar. It then sizes a placeholder view to the status bar height, so the content starts
 * below the transparent bar that initStatusBar sets up. The two class getters tell the base class
 * which presenter and view interface to create.
 */
package com.garvinex.inspector.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.ScreenUtil;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.presenter.DataAnalysisReportPresenter;
import com.garvinex.inspector.view.IDataAnalysisReportView;

public class DataAnalysisReportActivity extends BaseActivity<DataAnalysisReportPresenter, IDataAnalysisReportView> implements IDataAnalysisReportView {

    @BindView(R.id.fragment_status_bar)
    View fragmentStatusBar;
    @BindView(R.id.iv_base_back)
    ImageView ivBaseBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Cached status bar height in pixels; zero means it has not been measured yet.
     */
    private int statusHeight;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_data_analysis_report);
        // Binding must come after setAbContentView, because the bound views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        setTitleBarVisiable(false);
        setTopLineGone();
        bindUiStatus(6);
        // statusHeight starts at 0, so the first call measures the status bar and any later call
        // reuses the stored value.
        if (statusHeight == 0) {
            statusHeight = ScreenUtil.getStatusBarHeight();
        }
        // The placeholder spans the full width and is exactly as tall as the status bar, which
        // pushes the header below the transparent bar.
        fragmentStatusBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusHeight));
    }

    @Override
    protected Class<DataAnalysisReportPresenter> getPresenterClass() {
        return DataAnalysisReportPresenter.class;
    }

    @Override
    protected Class<IDataAnalysisReportView> getViewClass() {
        return IDataAnalysisReportView.class;
    }

    @OnClick({R.id.iv_base_back, R.id.ll_situation_data_analysis, R.id.ll_data_point_supervision, R.id.ll_community_data_analysis})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.ll_situation_data_analysis:
                WebChartActivity.startActivity(this, "交（督）办情况数据分析", "file:///android_asset/data/situation_data_analysis.html");
                break;
            case R.id.ll_data_point_supervision:
                WebChartActivity.startActivity(this, "点位督查及问题整改情况数据分析", "file:///android_asset/data/point_supervision.html");
                break;
            case R.id.ll_community_data_analysis:
                WebChartActivity.startActivity(this, "街道和乡镇、社区情况数据分析", "file:///android_asset/data/community_data_analysis.html");
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        // The dark-mode call is wrapped so that if it throws, the transparent bar set above stays
        // and the screen still opens.
        try {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {

        }
    }
}
