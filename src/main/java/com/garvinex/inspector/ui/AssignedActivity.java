/*
 * Shows five tabbed pages of AssignedFragment. initViews binds the layout, builds one fragment per
 * tab label, and links a MagicIndicator tab strip to a ViewPager so that tapping a tab selects the
 * matching page. A throttled right title-bar button opens AddAssignedActivity, and an event-bus
 * subscription sends the pager back to the first tab when a RefreshInterfaceEvent arrives. The
 * presenter and view classes are handed to BaseActivity through the two getter methods.
 */
package com.garvinex.inspector.ui;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.base.BaseFragment;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.MyCommonNavigatorAdapter;
import com.garvinex.inspector.adapter.ViewPagerAdapter;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.AssignedPresenter;
import com.garvinex.inspector.ui.fragment.AssignedFragment;
import com.garvinex.inspector.view.IAssignedView;
import com.garvinex.inspector.widget.magicIndicator.MagicIndicator;
import com.garvinex.inspector.widget.magicIndicator.ViewPagerHelper;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * 交办页面（指派任务）
 */
public class AssignedActivity extends BaseActivity<AssignedPresenter, IAssignedView> implements IAssignedView {

    @BindView(R.id.m_magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.m_view_pager)
    ViewPager mViewPager;

    private ViewPagerAdapter pagerAdapter;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_assigned);
        // ButterKnife.bind searches the window's views and throws if mMagicIndicator or mViewPager
        // is missing, so it runs after the layout call.
        ButterKnife.bind(this);
        bindUiStatus(6);

        setTitleText("交（督）办");
        setTitleBarVisiable(true);

        // Labels and fragments are matched by list position: the label at index i names the page
        // built from the i-th newInstance call. For example, the fifth label pairs with argument
        // 4, so both lists must keep the same order and length.
        final List<String> mDataList = new ArrayList<>();
        mDataList.add("全部");
        mDataList.add("待审核");
        mDataList.add("待整改");
        mDataList.add("待复核");
        mDataList.add("已销号");

        // One fragment per tab, keyed by task status
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(AssignedFragment.newInstance(101));
        fragments.add(AssignedFragment.newInstance(0));
        fragments.add(AssignedFragment.newInstance(1));
        fragments.add(AssignedFragment.newInstance(2));
        fragments.add(AssignedFragment.newInstance(4));

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setEnablePivotScroll(true);
        MyCommonNavigatorAdapter commonNavigatorAdapter = new MyCommonNavigatorAdapter(this, mDataList);
        // The tab click jumps to the page without animation. The null check covers a click that
        // arrives after the pager reference has been cleared.
        commonNavigatorAdapter.setOnNavigatorAdapterClick((index, text) -> {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index, false);
            }
        });
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        mViewPager.setCurrentItem(0);
        setRightButton(R.mipmap.icon_add_assigned);

        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // opens one AddAssignedActivity. The subscription is passed to addDisposable.
        addDisposable(RxView.clicks(rightButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            startActivity(new Intent(AssignedActivity.this, AddAssignedActivity.class));
        }));
    }

    @Override
    protected void initStatusBar() {
        // Any exception from the status bar calls is swallowed, so a failure here leaves the
        // status bar unstyled rather than stopping setup.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected Class<AssignedPresenter> getPresenterClass() {
        return AssignedPresenter.class;
    }

    @Override
    protected Class<IAssignedView> getViewClass() {
        return IAssignedView.class;
    }

    @Subscribe
    public void onRefreshInterfaceEvent(InspectorEvent.RefreshInterfaceEvent event) {
        mViewPager.setCurrentItem(0);
    }
}
