/*
 * Abstract data source that CommonNavigator reads on each build: the title count, each title view
 * and one indicator.
 */
package com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * CommonNavigator 的数据源：标题数量、每个标题视图和指示器（均需是 View）。
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
