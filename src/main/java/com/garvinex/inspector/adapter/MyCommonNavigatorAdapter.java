/*
 * Supplies text-only CommonNavigator tabs from a list of strings, with a divider line under each
 * title. On selection the divider is shown and the title turns bold in color_20A8FD. On
 * deselection the divider is hidden and the title returns to normal weight in color_6B6B6B. Taps
 * are reported as (index, true) through a listener of MainTabAdapter's OnNavigatorAdapterClick
 * type, and the indicator has zero line height.
 */
package com.garvinex.inspector.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garvinex.inspector.R;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.List;

/**
 * 我的tab鉴定适配器
 */
public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<String> tabTitles;

    public MyCommonNavigatorAdapter(Context context, List<String> tabTitles) {
        this.tabTitles = tabTitles;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs; getTitleView assumes the index is within the list.
        return tabTitles == null ? 0 : tabTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // Inflates layout_my_common_navigator, which must contain tv_title and line_diver.
        commonPagerTitleView.setContentView(R.layout.layout_my_common_navigator);
        final TextView tabName = commonPagerTitleView.findViewById(R.id.tv_title);
        final View lineDiver = commonPagerTitleView.findViewById(R.id.line_diver);
        tabName.setText(tabTitles.get(index));
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {//选中
                // The colours below resolve with the context passed to getTitleView, captured by
                // this anonymous class, because the parameter shadows the field.
                lineDiver.setVisibility(View.VISIBLE);
                tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabName.setTextColor(ContextCompat.getColor(context, R.color.color_20A8FD));
            }

            @Override
            public void onDeselected(int index, int totalCount) {//没选中
                // GONE rather than INVISIBLE, so the divider takes no room while the tab is
                // unselected.
                lineDiver.setVisibility(View.GONE);
                tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabName.setTextColor(ContextCompat.getColor(context, R.color.color_6B6B6B));
            }

            // Left empty, so the look switches only on select and deselect, with no gradual change
            // during a swipe.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });

        // Reports the tapped index with smooth set to true. Nothing here changes the selection,
        // and without a listener the tap is ignored.
        commonPagerTitleView.setOnClickListener(view -> {
            if (onNavigatorAdapterClick != null) {
                onNavigatorAdapterClick.navigatorAdapterClick(index, true);
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Zero line height hides the indicator line; the divider inside each title marks the
        // selected tab instead.
        indicator.setLineHeight(0f);
        return indicator;
    }

    /**
     * Typed with MainTabAdapter's interface, so one listener implementation can serve both
     * navigators.
     */
    private MainTabAdapter.OnNavigatorAdapterClick onNavigatorAdapterClick;

    public void setOnNavigatorAdapterClick(MainTabAdapter.OnNavigatorAdapterClick onNavigatorAdapterClick) {
        this.onNavigatorAdapterClick = onNavigatorAdapterClick;
    }

    public interface OnNavigatorAdapterClick {
        /**
         * Navigator Adapter Click
         *
         * @param index   目标Index
         * @param smooth  点击是否平滑切换
         */
        void navigatorAdapterClick(int index, boolean smooth);

    }

}
