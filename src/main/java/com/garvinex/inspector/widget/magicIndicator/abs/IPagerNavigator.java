/*
 * Receives the three ViewPager page-change callbacks that MagicIndicator forwards to the navigator
 * it hosts.
 */
package com.garvinex.inspector.widget.magicIndicator.abs;

/**
 * MagicIndicator 的导航器：接收 ViewPager 的翻页事件。
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
