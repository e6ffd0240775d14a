package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;

/**
 * 系统消息 (uses the message-centre row; only the text is known, so the date stays empty)
 */
public class SystemMessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SystemMessageAdapter() {
        super(R.layout.item_message_center);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_title, item);
        holder.setText(R.id.tv_date, "");
    }
}
