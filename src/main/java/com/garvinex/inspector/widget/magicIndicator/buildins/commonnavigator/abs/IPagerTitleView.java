/*
 * Title callbacks for selection changes and for fractional leave/enter progress while paging
 * between neighbouring titles.
 */
package com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs;

/**
 * 一个标题：选中状态和滑动进度的回调。
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
