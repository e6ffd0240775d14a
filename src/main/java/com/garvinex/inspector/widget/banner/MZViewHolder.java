/*
 * Contract for one carousel page: a holder builds the page view, then receives data bound by
 * position.
 */
package com.garvinex.inspector.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * 轮播页：createView 创建页面视图，onBind 绑定第 position 条数据。
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
