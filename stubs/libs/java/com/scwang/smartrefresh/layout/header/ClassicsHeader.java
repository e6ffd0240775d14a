// Stand-in for SmartRefreshLayout 1.1.x: small working replacement written for this project; only the members the app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 经典下拉头部：一行状态文字，可选一行“上次更新”时间（视图全部用代码构建） */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final TextView mTitle;
    private final TextView mLastTime;
    private float mArrowSize = 20;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // Only two text lines are built here, whereas the library's header also shows an arrow
        // while pulling and a spinning progress image while refreshing.
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mLastTime = new TextView(context);
        mLastTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLastTime.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(new Date()));
        mTitle.setGravity(Gravity.CENTER);
        mLastTime.setGravity(Gravity.CENTER);
        addView(mTitle);
        addView(mLastTime);
        onStateChanged(STATE_PULL);
    }

    /** 箭头大小（dp）；本实现不画箭头，只记录 */
    public ClassicsHeader setDrawableArrowSize(float size) {
        mArrowSize = size;
        return this;
    }

    /** 背景色 */
    public ClassicsHeader setPrimaryColorId(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /** 文字颜色 */
    public ClassicsHeader setAccentColorId(int colorId) {
        int color = ContextCompat.getColor(getContext(), colorId);
        mTitle.setTextColor(color);
        mLastTime.setTextColor(color);
        return this;
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mLastTime.setVisibility(enable ? VISIBLE : GONE);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case STATE_RELEASE:
                mTitle.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mTitle.setText("正在刷新...");
                break;
            case STATE_FINISH:
                mTitle.setText("刷新完成");
                mLastTime.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(new Date()));
                break;
            default:
                mTitle.setText("下拉可以刷新");
        }
    }
}
