/*
 * Binds each ShootTaskEntity to an item_shoot_task row. The list library calls convert once per
 * bound row, and it writes the name and the labelled start and end times.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.ShootTaskEntity;

public class ShootTaskAdapter extends BaseQuickAdapter<ShootTaskEntity, BaseViewHolder> {
    public ShootTaskAdapter() {
        super(R.layout.item_shoot_task);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShootTaskEntity entity) {
        holder.setText(R.id.tv_title, entity.name);
        // Each time is passed to the format string unchanged, so a null time appears as the text
        // null after its label.
        holder.setText(R.id.tv_start_time, String.format("开始时间：%s", entity.startTime));
        holder.setText(R.id.tv_end_time, String.format("结束时间：%s", entity.endTime));
    }
}
