/*
 * Builds a row of title views and an indicator from an adapter and keeps their selection in step
 * with page events. build() recreates the whole view tree whenever the adapter or adjust mode
 * changes, then reapplies the remembered selection. Each layout pass collects the title bounds for
 * the indicator and re-centres the selected title. Scroll events drive the indicator and the
 * leave/enter progress of the two titles involved. The selected field also holds a pending
 * selection while no titles exist.
 */
package com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garvinex.inspector.widget.magicIndicator.abs.IPagerNavigator;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行标题 + 指示器。adjustMode 下标题等分宽度；否则按内容宽度横向滚动，
 * enablePivotScroll 时把选中标题滚到中间。标题的点击由 adapter 自己处理。
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean enablePivotScroll;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    /**
     * -1 means nothing is selected yet; while titleContainer is null it holds the position
     * requested before build.
     */
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        // Rebuilds at once; with no adapter set, build only clears the views.
        build();
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        // No rebuild here; the setting is read on the next selection or layout.
        this.enablePivotScroll = enablePivotScroll;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        // References are reset first, so with a null adapter the navigator stays empty and every
        // event handler sees null and returns early.
        removeAllViews();
        scrollView = null;
        titleContainer = null;
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // In adjust mode the container fills the width so weighted titles can split it; otherwise
        // it wraps its titles and may be wider than the screen.
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            // Titles that are not Views are dropped, so the child count can be lower than
            // getCount().
            if (title instanceof View) {
                // Adjust mode gives every title zero width and weight 1; for example, 4 titles in
                // a 1080px row get 270px each.
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            // Added after the titles in the same frame, so the indicator is drawn on top of them
            // and shares their coordinate origin.
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches content narrower than the scroll view to its full width.
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Reapplies the previous or pending selection, defaulting to page 0. selected is cleared
        // first so onPageSelected does not see the position as unchanged and return early.
        int sel = selected < 0 ? 0 : selected;
        selected = -1;
        onPageSelected(sel);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Title bounds are valid only after layout, so they are collected again on every pass, and
        // only when both titles and an indicator exist.
        if (titleContainer == null || indicator == null) {
            return;
        }
        List<Rect> rects = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            // Bounds are relative to titleContainer, which sits at the top-left of the frame that
            // also holds the indicator, so the indicator can draw with them directly.
            rects.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
        }
        indicator.onPositionDataProvide(rects);
        // Jumps without animation so the selected title is centred as soon as sizes are known.
        scrollToSelected(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleContainer == null) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titleContainer.getChildCount();
        // Only a partial swipe with a following title drives transitions: title(position) leaves
        // and title(position+1) enters with the same fraction, so offset 0.3 means 30% of the way
        // to the next page. leftToRight is passed as true in both calls.
        if (positionOffset > 0f && position + 1 < count) {
            title(position).onLeave(position, count, positionOffset, true);
            title(position + 1).onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (titleContainer == null) {
            // Before build there are no titles, so the request is stored for build to apply.
            selected = position;
            return;
        }
        int count = titleContainer.getChildCount();
        // Positions out of range and repeats of the current selection are ignored.
        if (position < 0 || position >= count || position == selected) {
            return;
        }
        for (int i = 0; i < count; i++) {
            if (i == position) {
                title(i).onSelected(i, count);
            } else if (selected < 0 || i == selected) {
                title(i).onDeselected(i, count);
            }
        }
        selected = position;
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        scrollToSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The cast holds because build adds only title views to titleContainer.
     */
    private IPagerTitleView title(int index) {
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    private void scrollToSelected(boolean smooth) {
        // Applies only to the scrolling (non-adjust) layout, with pivot scroll enabled and a valid
        // selection.
        if (scrollView == null || !enablePivotScroll || selected < 0 || selected >= titleContainer.getChildCount()) {
            return;
        }
        View child = titleContainer.getChildAt(selected);
        // Offset that centres the child. For example, left 600 and width 200 in a 1080px scroll
        // view give 600+100-540=160. HorizontalScrollView clamps values that are negative or too
        // large.
        int x = child.getLeft() + child.getWidth() / 2 - scrollView.getWidth() / 2;
        if (smooth) {
            scrollView.smoothScrollTo(x, 0);
        } else {
            scrollView.scrollTo(x, 0);
        }
    }
}
