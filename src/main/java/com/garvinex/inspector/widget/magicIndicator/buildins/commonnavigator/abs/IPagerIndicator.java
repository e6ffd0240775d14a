/*
 * Indicator contract: it receives page scroll and selection events, plus the title bounds
 * recomputed on every navigator layout.
 */
package com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * 标题下方的指示器。titleRects 是各标题在导航器内的位置。
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPositionDataProvide(List<Rect> titleRects);
}
