/*
 * Shows each string option of a bottom list dialog as the only text, in tv_title of an
 * app_item_list row.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;

/**
 * 底部列表弹窗的选项
 */
public class ListItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ListItemAdapter() {
        super(R.layout.app_item_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_title, item);
    }
}
