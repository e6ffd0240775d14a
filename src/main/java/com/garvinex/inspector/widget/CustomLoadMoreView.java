/*
 * Footer row for the list adapter's load-more states: the adapter library chooses which of the
 * three views in widget_load_more to show, and this class supplies their ids and the end-of-list
 * text.
 */
package com.garvinex.inspector.widget;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.garvinex.inspector.R;

/**
 * 列表底部的加载更多行（加载中 / 加载失败 / 到底了），到底文字由 Builder 设置。
 */
public class CustomLoadMoreView extends LoadMoreView {
    private final String loadEndText;

    private CustomLoadMoreView(Builder builder) {
        this.loadEndText = builder.loadEndText;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // super shows the view for the current state; the end text is then set on every bind so
        // the configured text is used.
        super.convert(holder);
        holder.setText(R.id.widget_load_more_end, loadEndText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.widget_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.widget_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.widget_load_more_end;
    }

    public static class Builder {
        /**
         * End-of-list text used when setLoadEndText is not called.
         */
        private String loadEndText = "没有更多了";

        public Builder(Context context) {
        }

        public Builder setLoadEndText(String loadEndText) {
            this.loadEndText = loadEndText;
            return this;
        }

        public CustomLoadMoreView build() {
            return new CustomLoadMoreView(this);
        }
    }
}
