/*
 * Supplies CommonNavigator tab title views from a list of MainMenuEntity items, each tab showing
 * an icon and a name. The navigator's selection callbacks switch a tab between its selected and
 * normal icon and parse its colour strings for the text. Taps are forwarded as (index, true) to
 * the OnNavigatorAdapterClick listener. The indicator is created with zero line height.
 */
package com.garvinex.inspector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.MainMenuEntity;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.List;

/**
 * 主页tab鉴定适配器
 */
public class MainTabAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List<MainMenuEntity> tabImageEntity;

    public MainTabAdapter(Context context, List<MainMenuEntity> tabImageEntity) {
        this.tabImageEntity = tabImageEntity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs; getTitleView assumes the index is within the list.
        return tabImageEntity == null ? 0 : tabImageEntity.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // Inflates layout_main_tap, which must contain tab_img and tab_name because both are
        // looked up by id.
        commonPagerTitleView.setContentView(R.layout.layout_main_tap);
        final ImageView tabImg = commonPagerTitleView.findViewById(R.id.tab_img);
        final TextView tabName = commonPagerTitleView.findViewById(R.id.tab_name);
        if (TextUtils.isEmpty(tabImageEntity.get(index).name)) {
            tabName.setText(tabImageEntity.get(index).name);
        } else {
            tabName.setText(tabImageEntity.get(index).name);
        }

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {//选中
                // The callback's index parameter shadows the outer one and is supplied by the
                // navigator. Color.parseColor throws for a null or unparseable string, so
                // textSelectColor must hold a valid colour.
                tabImg.setImageResource(tabImageEntity.get(index).selectImg);
                tabName.setTextColor(Color.parseColor(tabImageEntity.get(index).textSelectColor));
            }

            @Override
            public void onDeselected(int index, int totalCount) {//没选中
                // The deselected state uses img and textColor, which need the same valid colour
                // format.
                tabImg.setImageResource(tabImageEntity.get(index).img);
                tabName.setTextColor(Color.parseColor(tabImageEntity.get(index).textColor));
            }

            // onLeave and onEnter are empty, so nothing changes gradually during a swipe; the look
            // switches only on select and deselect.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });

        // The click only reports the index with smooth set to true. Nothing here changes the
        // selection, and with no listener set the tap is ignored.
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
        // With zero line height the indicator draws no visible line; each title shows its own
        // selected state instead.
        indicator.setLineHeight(0f);
        return indicator;
    }

    /**
     * Optional; checked for null on each tap.
     */
    private OnNavigatorAdapterClick onNavigatorAdapterClick;

    public void setOnNavigatorAdapterClick(OnNavigatorAdapterClick onNavigatorAdapterClick) {
        this.onNavigatorAdapterClick = onNavigatorAdapterClick;
    }

    /**
     * Callback that receives the tapped tab index and whether the switch should be smooth.
     */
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
