/*
 * Connects a ViewPager to a MagicIndicator by registering a page-change listener that passes all
 * three callbacks through unchanged.
 */
package com.garvinex.inspector.widget.magicIndicator;

import androidx.viewpager.widget.ViewPager;

/**
 * 让指示器跟随 ViewPager 翻页（点击标题切页由各 adapter 的点击监听负责）。
 */
public class ViewPagerHelper {

    /**
     * magicIndicator is final because the anonymous listener captures it.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Each call adds another listener, so binding the same pair twice delivers every event
        // twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // setCurrentItem 到当前页不会回调 onPageSelected，这里同步一次初始选中
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
