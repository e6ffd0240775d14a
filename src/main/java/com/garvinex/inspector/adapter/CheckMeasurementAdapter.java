/*
 * Renders an expandable list of measurement tasks. Type 1 rows are AppraisalTaskEntity groups that
 * toggle their child rows when tapped. Type 2 rows are TasksDTO children showing content, card and
 * measurement status. Toggling uses the base adapter's expand and collapse at the row's current
 * position, and the arrow icon is set both on bind and right after each toggle. Taps on tv_problem
 * and tv_no_problem inside a child row are registered as child clicks for the owner's item-child
 * click listener.
 */
package com.garvinex.inspector.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.AppraisalTaskEntity;

import java.util.ArrayList;

/**
 * 查看测量数据适配器
 */
public class CheckMeasurementAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CheckMeasurementAdapter() {
        // convert casts by view type, so type 1 entries must be AppraisalTaskEntity and type 2
        // entries TasksDTO, or a ClassCastException follows.
        super(new ArrayList<>());
        addItemType(1, R.layout.item_check_measurement_menu);
        addItemType(2, R.layout.item_check_measurement);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == 1) {//二级菜单
            AppraisalTaskEntity appraisalTask = (AppraisalTaskEntity) item;
            helper.setText(R.id.tv_title, appraisalTask.contentName);
            // A collapsed group shows the up arrow and an expanded one the down arrow.
            helper.setImageResource(R.id.iv_task_data, appraisalTask.isExpanded() ? R.mipmap.icon_arrow_down : R.mipmap.icon_arrow_up);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, not captured at bind time, because
                    // expanding or collapsing groups above shifts this row.
                    int pos = helper.getAdapterPosition();
                    if (appraisalTask.isExpanded()) {
                        // The base adapter removes or inserts this group's sub items; the arrow is
                        // then updated to match the new state.
                        collapse(pos);
                        helper.setImageResource(R.id.iv_task_data, R.mipmap.icon_arrow_up);
                    } else {
                        expand(pos);
                        helper.setImageResource(R.id.iv_task_data, R.mipmap.icon_arrow_down);
                    }
                }
            });
        } else if (helper.getItemViewType() == 2) {//三级菜单
            AppraisalTaskEntity.TasksDTO tasksDTO = (AppraisalTaskEntity.TasksDTO) item;
            helper.setText(R.id.tv_content, tasksDTO.content);
            helper.setText(R.id.tv_title, tasksDTO.appraisalCard);
            // 0:待测评 1：测评达标 2：测评未达标
            if (tasksDTO.status == 0) {
                // Status 0 shows ll_bottom and hides the status text. Statuses 1 and 2 do the
                // reverse and colour the text. Any other status leaves both views as the recycled
                // holder had them.
                helper.setGone(R.id.ll_bottom, true);
                helper.setGone(R.id.tv_status_text, false);
            } else if (tasksDTO.status == 1) {
                helper.setGone(R.id.ll_bottom, false);
                helper.setGone(R.id.tv_status_text, true);
                helper.setTextColor(R.id.tv_status_text, ContextCompat.getColor(mContext, R.color.color_4EFA2));
                helper.setText(R.id.tv_status_text, "测评状态：达标");
            } else if (tasksDTO.status == 2) {
                helper.setGone(R.id.ll_bottom, false);
                helper.setGone(R.id.tv_status_text, true);
                helper.setTextColor(R.id.tv_status_text, ContextCompat.getColor(mContext, R.color.color_FA4E2F));
                helper.setText(R.id.tv_status_text, "测评状态：未达标");
            }
            // Child clicks on these two ids are delivered through the base adapter's item-child
            // click listener, not handled here.
            helper.addOnClickListener(R.id.tv_problem, R.id.tv_no_problem);
        }
    }
}
