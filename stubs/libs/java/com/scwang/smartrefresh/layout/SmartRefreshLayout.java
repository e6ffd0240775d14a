// Stand-in for SmartRefreshLayout 1.1.x: small working replacement written for this project; only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新容器：包裹一个内容子视图。内容已在顶部（不能再向上滚动）时向下拖动，头部随之露出；
 * 拖过头部高度后松手进入刷新状态并回调 onRefresh，finishRefresh() 收回头部。头部由 setRefreshHeader 给出。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int mTouchSlop;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mListener;
    /**
     * These three enable flags are only stored and nothing in this stub reads them, whereas the
     * library uses them to turn load-more and over-scroll dragging and bouncing on or off.
     */
    private boolean mEnableLoadMore = true;
    private boolean mEnableOverScrollDrag = false;
    private boolean mEnableOverScrollBounce = true;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private int mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.getView().setTranslationY(mOffset);
        return this;
    }

    /** 上拉加载未实现（本项目都关闭了），底部视图只记录、不加入布局 */
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        mFooter = footer;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.onStateChanged(RefreshHeader.STATE_FINISH);
            animateTo(0, 300);
        } else if (mOffset != 0 && !mDragging) {
            animateTo(0, 0);
        }
        return this;
    }

    private boolean isHeader(View v) {
        return mHeader != null && v == mHeader.getView();
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!isHeader(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isHeader(child)) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                w = Math.max(w, child.getMeasuredWidth());
                h = Math.max(h, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
            if (isHeader(child)) {
                // 头部摆在顶部之外，随偏移量一起下移露出
                child.layout(left, top - ch, left + cw, top);
            } else {
                child.layout(left, top, left + cw, top + ch);
            }
        }
    }

    private int headerHeight() {
        return mHeader == null ? 0 : Math.max(1, mHeader.getView().getMeasuredHeight());
    }

    private void moveTo(int offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateTo(int target, long delay) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target).setDuration(250);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    private static boolean canScrollUp(View v) {
        if (v == null || v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean shouldStartDrag(float y) {
        // With no header set, a drag never starts here, whereas the library supplies its default
        // header when none has been given.
        return isEnabled() && mHeader != null && !mRefreshing && y - mDownY > mTouchSlop && !canScrollUp(getContentView());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && shouldStartDrag(ev.getY())) {
                    mDragging = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && shouldStartDrag(ev.getY())) {
                    mDragging = true;
                }
                if (mDragging) {
                    int offset = (int) Math.max(0, Math.min((ev.getY() - mDownY - mTouchSlop) / 2, getHeight() / 2f));
                    moveTo(offset);
                    mHeader.onStateChanged(offset >= headerHeight() ? RefreshHeader.STATE_RELEASE : RefreshHeader.STATE_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= headerHeight()) {
                        mRefreshing = true;
                        mHeader.onStateChanged(RefreshHeader.STATE_REFRESHING);
                        animateTo(headerHeight(), 0);
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    } else {
                        animateTo(0, 0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
