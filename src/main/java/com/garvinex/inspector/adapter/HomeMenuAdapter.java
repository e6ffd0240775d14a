/*
 * Binds home menu entries to grid cells of app_item_home_menu, writing the title into tv_title and
 * the image into iv_image.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.HomeMenuEntity;

/**
 * 首页菜单 (grid cell: icon above title)
 */
public class HomeMenuAdapter extends BaseQuickAdapter<HomeMenuEntity, BaseViewHolder> {

    public HomeMenuAdapter() {
        super(R.layout.app_item_home_menu);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeMenuEntity item) {
        holder.setText(R.id.tv_title, item.title);
        // image is used as a drawable resource id, so menu icons come from the app's resources,
        // not from URLs.
        holder.setImageResource(R.id.iv_image, item.image);
    }
}
