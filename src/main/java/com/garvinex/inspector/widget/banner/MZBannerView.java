/*
 * Shows pages in a ViewPager whose adapter builds each page through MZHolderCreator and maps an
 * adapter position to a data index as position % data size. In loop mode the adapter reports 1000
 * times the page count and setPages starts in the middle, so the user can swipe either way.
 * Auto-turn is a runnable that reposts itself while running is set: start sets it, pause clears
 * it, and touch, detach and attach only re-time it. Indicator dots are rebuilt by setPages and
 * setIndicatorRes and recoloured on each page change.
 */
package com.garvinex.inspector.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 的页面由 MZHolderCreator 创建；可循环、自动翻页（start/pause，按住时暂停），
 * 底部居中显示指示点（setIndicatorRes 的两张图）。
 */
public class MZBannerView<T> extends RelativeLayout {
    /**
     * Milliseconds between automatic turns, and after a touch ends.
     */
    private static final long DELAY = 3000;
    /**
     * Loop-mode multiplier: 4 pages give 4000 adapter positions.
     */
    private static final int LOOP_FACTOR = 1000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<T> data = new ArrayList<>();
    private MZHolderCreator creator;
    private boolean canLoop = true;
    /**
     * Whether auto-turn is on; only start sets it, and the runnable checks it before each turn.
     */
    private boolean running;
    private int unSelectRes, selectRes;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // Moves forward one adapter position and reposts; it stops when running is false or
            // there is at most one page.
            if (running && getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, DELAY);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(indicatorLayout, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Takes effect at the next setPages or start; an adapter already set keeps its page count.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        this.unSelectRes = unSelectRes;
        this.selectRes = selectRes;
        buildIndicator();
    }

    public void setPages(List<T> pages, MZHolderCreator creator) {
        // Auto-turn is stopped here; start must be called again after new pages.
        pause();
        data.clear();
        if (pages != null) {
            data.addAll(pages);
        }
        this.creator = creator;
        viewPager.setAdapter(new BannerAdapter());
        int real = getRealCount();
        // 循环模式从中间开始，两个方向都能滑动
        viewPager.setCurrentItem(isLooping() ? real * (LOOP_FACTOR / 2) : 0, false);
        buildIndicator();
    }

    public void start() {
        pause();
        // Runs only in loop mode with more than one page, since each turn always moves forward.
        if (getRealCount() > 1 && canLoop) {
            running = true;
            postDelayed(turnPage, DELAY);
        }
    }

    public void pause() {
        running = false;
        removeCallbacks(turnPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canLoop && getRealCount() > 1) {
            int action = ev.getActionMasked();
            // A press cancels the pending turn so the page does not move under the finger; a
            // release reposts a full delay if auto-turn is on.
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnPage);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && running) {
                removeCallbacks(turnPage);
                postDelayed(turnPage, DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn while detached; running stays set, so attaching again resumes it.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(turnPage);
            postDelayed(turnPage, DELAY);
        }
    }

    private int getRealCount() {
        return data.size();
    }

    private boolean isLooping() {
        return canLoop && getRealCount() > 1;
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        int real = getRealCount();
        // No dots for zero or one page, or before indicator resources are set.
        if (real <= 1 || unSelectRes == 0) {
            return;
        }
        for (int i = 0; i < real; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = dp(3);
            indicatorLayout.addView(dot, lp);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        int real = getRealCount();
        // Skips the update when the dot count does not match the data, as happens before
        // setIndicatorRes.
        if (real == 0 || indicatorLayout.getChildCount() != real) {
            return;
        }
        // position % real maps an adapter position to its dot: position 2005 with 4 pages lights
        // dot 1.
        for (int i = 0; i < real; i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(i == position % real ? selectRes : unSelectRes);
        }
    }

    private int dp(int v) {
        // Adding 0.5 rounds instead of truncating: 10dp at density 2.75 gives 28px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        // 创建时固定页数：之后改 canLoop 不会让 ViewPager 认为数据未通知就变了
        private final int count = isLooping() ? getRealCount() * LOOP_FACTOR : getRealCount();

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // getRealCount is not zero here, because with no data the count is 0 and no item is
            // created.
            int real = position % getRealCount();
            MZViewHolder<T> holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            // The holder is bound with the real index, so it never sees loop positions.
            holder.onBind(container.getContext(), real, data.get(real));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
