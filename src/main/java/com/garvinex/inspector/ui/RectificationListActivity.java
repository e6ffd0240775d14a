/*
 * Shows rectification lists in four tabs, each a RectificationListFragment made with its own
 * status code, inside a ViewPager under a title indicator. A tap on a title moves the pager to the
 * tab with that index, without animation. When a RefreshInterfaceEvent arrives, the pager returns
 * to the first tab.
 */
package com.garvinex.inspector.ui;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.base.BaseFragment;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.MyCommonNavigatorAdapter;
import com.garvinex.inspector.adapter.ViewPagerAdapter;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.RectificationListPresenter;
import com.garvinex.inspector.ui.fragment.RectificationListFragment;
import com.garvinex.inspector.view.IRectificationListView;
import com.garvinex.inspector.widget.magicIndicator.MagicIndicator;
import com.garvinex.inspector.widget.magicIndicator.ViewPagerHelper;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RectificationListActivity extends BaseActivity<RectificationListPresenter, IRectificationListView>
        implements IRectificationListView {

    @BindView(R.id.m_magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.m_view_pager)
    ViewPager mViewPager;

    private ViewPagerAdapter pagerAdapter;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_rectification_list);
        ButterKnife.bind(this);
        bindUiStatus(6);
        setTitleText("整改清单");
        setTitleBarVisiable(true);

        // Titles and fragments are matched by index, so both lists must keep the same length and
        // order.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待复核");
        titles.add("已驳回");
        titles.add("已完成");

        List<BaseFragment> fragmentList = new ArrayList<>();
        // Each tab's fragment gets the code passed to newInstance; the order here fixes which
        // title the code shows under.
        fragmentList.add(RectificationListFragment.newInstance(101));
        fragmentList.add(RectificationListFragment.newInstance(0));
        fragmentList.add(RectificationListFragment.newInstance(-1));
        fragmentList.add(RectificationListFragment.newInstance(1));
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(pagerAdapter);

        CommonNavigator mIndicatorAdapter = new CommonNavigator(this);
        mIndicatorAdapter.setAdjustMode(true);
        mIndicatorAdapter.setEnablePivotScroll(true);
        MyCommonNavigatorAdapter adapter = new MyCommonNavigatorAdapter(this, titles);
        // The clicked title's index is used as the page index; the null check skips clicks after
        // the pager field has been cleared.
        adapter.setOnNavigatorAdapterClick((clickTitleIndex, clickIndex) -> {
            if (null != mViewPager) {
                mViewPager.setCurrentItem(clickTitleIndex, false);
            }
        });
        mIndicatorAdapter.setAdapter(adapter);
        mMagicIndicator.setNavigator(mIndicatorAdapter);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // The screen always opens on the first tab.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void initStatusBar() {
        try {
            // Any exception while styling the status bar is swallowed, so a failure there does not
            // stop the screen.
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }catch (Exception e){

        }
    }

    /**
     * Only switches back to the first tab; this handler does not reload any fragment.
     */
    @Subscribe
    public void onRefreshInterfaceEvent(InspectorEvent.RefreshInterfaceEvent event) {
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected Class<RectificationListPresenter> getPresenterClass() {
        return RectificationListPresenter.class;
    }

    @Override
    protected Class<IRectificationListView> getViewClass() {
        return IRectificationListView.class;
    }

}
