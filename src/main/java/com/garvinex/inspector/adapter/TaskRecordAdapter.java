/*
 * Binds task records to item_task_record rows. It maps the numeric status to a label, background
 * and text colour, and shows the project name and the start~end period. Taps on tv_location reach
 * the host through the item-child click listener.
 */
package com.garvinex.inspector.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.TaskRecordEntity;

public class TaskRecordAdapter extends BaseQuickAdapter<TaskRecordEntity.DataDTO, BaseViewHolder> {

    public TaskRecordAdapter() {
        super(R.layout.item_task_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskRecordEntity.DataDTO dataDTO) {
        holder.setText(R.id.tv_title, dataDTO.name);
        // Status 0 and 1 each get their own style; any other value, including a negative one,
        // falls to the completed style.
        if (dataDTO.status == 0) {
            holder.setText(R.id.tv_status, "未测评");
            holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_ffe5d9_5);
            // mContext is the adapter's context; it resolves the colour resource to an ARGB int.
            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_FC5D28));
        } else if (dataDTO.status == 1){
            holder.setText(R.id.tv_status, "测评中");
            holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_e1eaff_5);
            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_1BCF92));
        }else {
            holder.setText(R.id.tv_status, "已完成");
            holder.setBackgroundRes(R.id.tv_status, R.drawable.bg_e1eaff_5);
            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_505AF3));
        }
        holder.setText(R.id.tv_project_name, String.format("项目名称:%s", dataDTO.projectName));
        holder.setText(R.id.tv_start_time, String.format("任务周期：%s~%s", dataDTO.startTime, dataDTO.endTime));
        holder.addOnClickListener(R.id.tv_location);
    }
}
