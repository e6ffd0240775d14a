/*
 * Binds SnapshotLogEntity.DataDTO photo records into item_photographic_record, showing title,
 * area, user and description, then a status badge. Status -1 shows the rejection reason from
 * remark. Status 0 shows only the badge. Any other value is treated as passed and shows remark as
 * feedback together with the point name. The whole bind is wrapped in a try block that prints and
 * swallows exceptions.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.SnapshotLogEntity;

/**
 * 拍照记录适配器
 */
public class PhotographicRecordAdapter extends BaseQuickAdapter<SnapshotLogEntity.DataDTO, BaseViewHolder> {

    public PhotographicRecordAdapter() {
        super(R.layout.item_photographic_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, SnapshotLogEntity.DataDTO dataDTO) {
        try {
            holder.setText(R.id.tv_title, dataDTO.title);
            holder.setText(R.id.tv_area_name, String.valueOf(dataDTO.areaName));
            holder.setText(R.id.tv_user_name, String.valueOf(dataDTO.userName));
            holder.setText(R.id.tv_problem_description, String.valueOf(dataDTO.description));
            // All three optional blocks are hidden first on every bind, so a recycled view never
            // keeps a block from a row with a different status. Each branch then shows only the
            // blocks it needs.
            holder.setGone(R.id.ll_dismiss_reason, false);
            holder.setGone(R.id.ll_feedback_information, false);
            holder.setGone(R.id.ll_point_name, false);
            if (dataDTO.status == -1) {//已驳回
                holder.setText(R.id.tv_status, "已驳回");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_ff0000_20);
                // remark is used as the rejection reason here and as feedback for passed records;
                // a null remark shows as "null".
                holder.setText(R.id.tv_dismiss_reason, String.valueOf(dataDTO.remark));
                holder.setGone(R.id.ll_dismiss_reason, true);
            } else if (dataDTO.status == 0) {//待审核
                holder.setText(R.id.tv_status, "待审核");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_fdac1f_20);
            } else {//已通过
                // Any status other than -1 and 0 reaches this branch, including unexpected values.
                holder.setText(R.id.tv_status, "已通过");
                holder.setGone(R.id.ll_feedback_information, true);
                holder.setGone(R.id.ll_point_name, true);
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_08bba5_20);
                holder.setText(R.id.tv_feedback_information, String.valueOf(dataDTO.remark));
                holder.setText(R.id.tv_point_name, String.valueOf(dataDTO.pointName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
