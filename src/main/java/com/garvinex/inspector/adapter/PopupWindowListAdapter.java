/*
 * Lists PopupEntity names in item_popup_window_list. The title is coloured color_3D96FF when the
 * entry's select flag is set and color_333333 otherwise. The flags are only read here; the caller
 * sets them and refreshes the list.
 */
package com.garvinex.inspector.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.PopupEntity;

/**
 * PopupWindow 列表适配
 */
public class PopupWindowListAdapter extends BaseQuickAdapter<PopupEntity, BaseViewHolder> {

    public PopupWindowListAdapter() {
        super(R.layout.item_popup_window_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, PopupEntity popupEntity) {
        // String.valueOf shows a null name as the text "null".
        holder.setText(R.id.tv_title, String.valueOf(popupEntity.name));
        // Both branches set a colour, so a recycled row never keeps the other state's colour.
        if (popupEntity.select) {
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_3D96FF));
        } else {
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_333333));
        }
    }
}
