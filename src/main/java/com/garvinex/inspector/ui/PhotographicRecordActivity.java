/*
 * Shows photo records in four tabs, each a PhotographicRecordFragment created with a status code:
 * 101 for all, 0 pending, -1 rejected and 1 approved. A ViewPager holds the fragments, and a
 * MagicIndicator with a CommonNavigator shows the titles. Tapping a title moves the pager, and
 * ViewPagerHelper makes the indicator follow swipes. The title list and the fragment list are
 * paired by index, so both must change together.
 */
package com.garvinex.inspector.ui;

import androidx.viewpager.widget.ViewPager;

import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.MyCommonNavigatorAdapter;
import com.garvinex.inspector.adapter.ViewPagerAdapter;
import com.garvinex.inspector.presenter.PhotographicRecordPresenter;
import com.garvinex.inspector.ui.fragment.PhotographicRecordFragment;
import com.garvinex.inspector.view.IPhotographicRecordView;
import com.garvinex.inspector.widget.magicIndicator.MagicIndicator;
import com.garvinex.inspector.widget.magicIndicator.ViewPagerHelper;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.CommonNavigator;
import com.inspector.common.base.BaseActivity;
import com.inspector.common.base.BaseFragment;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄记录: one PhotographicRecordFragment per status tab (101 全部, 0 待审核, -1 已驳回,
 * 1 已通过), with a MagicIndicator kept in step with the ViewPager.
 */
public class PhotographicRecordActivity extends BaseActivity<PhotographicRecordPresenter, IPhotographicRecordView>
        implements IPhotographicRecordView {

    /**
     * Kept as a field because the title click callback needs it after initViews returns.
     */
    private ViewPager mViewPager;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_photographic_record);
        bindUiStatus(6);
        setTitleText("拍摄记录");
        setTitleBarVisiable(true);
        MagicIndicator mMagicIndicator = findViewById(R.id.m_magic_indicator);
        mViewPager = findViewById(R.id.m_view_pager);

        // Titles and fragments are paired by index.
        List<String> titles = new ArrayList<>();
        // This order must match the fragment order below; index 2 pairs "已驳回" with status -1.
        titles.add("全部");
        titles.add("待审核");
        titles.add("已驳回");
        titles.add("已通过");

        List<BaseFragment> fragmentList = new ArrayList<>();
        // 101 stands for all statuses, alongside the real status codes 0, -1 and 1.
        fragmentList.add(PhotographicRecordFragment.newInstance(101));
        fragmentList.add(PhotographicRecordFragment.newInstance(0));
        fragmentList.add(PhotographicRecordFragment.newInstance(-1));
        fragmentList.add(PhotographicRecordFragment.newInstance(1));
        // The fragments are created up front and handed to the adapter in tab order.
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));

        CommonNavigator mIndicatorAdapter = new CommonNavigator(this);
        // Adjust mode spreads the four titles across the full indicator width.
        mIndicatorAdapter.setAdjustMode(true);
        mIndicatorAdapter.setEnablePivotScroll(true);
        MyCommonNavigatorAdapter adapter = new MyCommonNavigatorAdapter(this, titles);
        // clickTitleIndex is used directly as the page index, which holds because titles and
        // fragments share order; false switches without the page scroll animation.
        adapter.setOnNavigatorAdapterClick((clickTitleIndex, clickIndex) -> {
            if (null != mViewPager) {
                mViewPager.setCurrentItem(clickTitleIndex, false);
            }
        });
        mIndicatorAdapter.setAdapter(adapter);
        mMagicIndicator.setNavigator(mIndicatorAdapter);
        // Binds the indicator to the pager's scroll events so swiping also moves the highlight.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Opens on the first tab, the all-status list.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void initStatusBar() {
        // Failures are swallowed, so a styling error leaves the default status bar instead of
        // crashing the screen.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected Class<PhotographicRecordPresenter> getPresenterClass() {
        // Read by BaseActivity, which creates the presenter from this class.
        return PhotographicRecordPresenter.class;
    }

    @Override
    protected Class<IPhotographicRecordView> getViewClass() {
        return IPhotographicRecordView.class;
    }
}
