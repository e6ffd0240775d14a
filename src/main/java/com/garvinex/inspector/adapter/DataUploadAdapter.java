/*
 * Binds SnapshotLogEntity.DataDTO upload records into item_data_upload: title, address, the area
 * from the nested more object, and the creation time. A divider and remark block appear only when
 * the remark is non-empty.
 */
package com.garvinex.inspector.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.SnapshotLogEntity;

/**
 * 数据上传适配器
 */
public class DataUploadAdapter extends BaseQuickAdapter<SnapshotLogEntity.DataDTO, BaseViewHolder> {

    public DataUploadAdapter() {
        super(R.layout.item_data_upload);
    }

    @Override
    protected void convert(BaseViewHolder holder, SnapshotLogEntity.DataDTO dataDTO) {
        holder.setText(R.id.tv_title, dataDTO.title);
        holder.setText(R.id.tv_address, dataDTO.address);
        // There is no try block here, so more must be non-null for the bind to complete.
        holder.setText(R.id.tv_area, dataDTO.more.area);
        holder.setText(R.id.tv_date, dataDTO.createTime);
        holder.setText(R.id.tv_area, dataDTO.more.area);
        // A null or empty remark hides both the divider and the remark container with GONE, so
        // they take no space.
        if (TextUtils.isEmpty(dataDTO.remark)) {
            holder.setGone(R.id.view_line, false);
            holder.setGone(R.id.ll_remark, false);
        } else {
            holder.setGone(R.id.view_line, true);
            holder.setGone(R.id.ll_remark, true);
            holder.setText(R.id.tv_remark, dataDTO.remark);
        }
    }
}
