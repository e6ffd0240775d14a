/*
 * Binds each QuestionAllotEntity.DataDTO row into the item_assigned layout. Five fields are copied
 * as text, and the numeric status picks both a label and a background drawable for tv_status. The
 * whole bind runs inside one try block. If an exception is thrown partway, for example on a null
 * entry, it is printed, and the fields not yet set keep whatever the recycled view last showed.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.QuestionAllotEntity;

/**
 * 已分配适配类
 */
public class AssignedAdapter extends BaseQuickAdapter<QuestionAllotEntity.DataDTO, BaseViewHolder> {

    /**
     * Every row uses the single item_assigned layout passed to the base adapter.
     */
    public AssignedAdapter() {
        super(R.layout.item_assigned);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionAllotEntity.DataDTO dataDTO) {
        try {
            holder.setText(R.id.tv_title, dataDTO.title);
            // String.valueOf turns a null field into the text "null" instead of throwing; tv_title
            // is the only field that receives the raw value.
            holder.setText(R.id.tv_reference_number, String.valueOf(dataDTO.referenceNumber));
            holder.setText(R.id.tv_type_name, String.valueOf(dataDTO.typeName));
            holder.setText(R.id.tv_task_name, String.valueOf(dataDTO.taskName));
            holder.setText(R.id.tv_start_time, String.valueOf(dataDTO.startTime));
            holder.setText(R.id.tv_institutions_name, String.valueOf(dataDTO.institutionsName));
            // Statuses -4 through 3 each get their own label, and any other value, such as 4 or
            // -5, falls to the final branch. Backgrounds are shared in pairs: -4 and -2 use one
            // drawable, -3 and -1 another, 0 and 1 a third, and 2 and 3 a fourth.
            if (dataDTO.status == -4) {//拒绝销号
                holder.setText(R.id.tv_status, "拒绝销号");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_fd4f20_20);
            } else if (dataDTO.status == -3) {//复核驳回
                holder.setText(R.id.tv_status, "复核驳回");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_fdac20_20);
            } else if (dataDTO.status == -2) {//已逾期
                holder.setText(R.id.tv_status, "已逾期");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_fd4f20_20);
            } else if (dataDTO.status == -1) {//已驳回
                holder.setText(R.id.tv_status, "已驳回");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_fdac20_20);
            } else if (dataDTO.status == 0) {//待审核
                holder.setText(R.id.tv_status, "待审核");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_20a8fd_20);
            } else if (dataDTO.status == 1) {//待整改
                holder.setText(R.id.tv_status, "待整改");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_20a8fd_20);
            } else if (dataDTO.status == 2) {//待复核
                holder.setText(R.id.tv_status, "待复核");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_282828_20);
            } else if (dataDTO.status == 3) {//待销号
                holder.setText(R.id.tv_status, "待销号");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_282828_20);
            } else {//已销号
                holder.setText(R.id.tv_status, "已销号");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_07bba4_20);
            }
        } catch (Exception e) {
            // The exception is only printed, so the row stays bound with whatever was set before
            // the failure.
            e.printStackTrace();
        }
    }
}
