/*
 * Binds rectification list rows from a record's nested point, institution and question data, then
 * sets a status badge from status2. The whole bind is wrapped in a try, so a failure on any nested
 * field stops binding at that line and leaves the rest of the row as previously bound.
 */
package com.garvinex.inspector.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.RectificationEntity;

public class RectificationListAdapter extends BaseQuickAdapter<RectificationEntity.DataDTO, BaseViewHolder> {
    public RectificationListAdapter() {
        super(R.layout.item_rectification_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RectificationEntity.DataDTO item) {
        try {
            // The point name is set as is, while the other fields go through String.valueOf, which
            // shows a null value as the text null.
            helper.setText(R.id.tv_title, item.more.point.name);
            helper.setText(R.id.tv_area_name, String.valueOf(item.more.area));
            helper.setText(R.id.tv_type_name, String.valueOf(item.more.point.type));

            helper.setText(R.id.tv_institution_name, String.valueOf(item.more.institutions.name));
            helper.setText(R.id.tv_team_name, String.valueOf(item.question.inspectorUser));
            helper.setText(R.id.tv_task, String.valueOf(item.question.more.task));
            helper.setText(R.id.tv_problem_type, String.valueOf(item.question.categoryName));
            helper.setText(R.id.tv_problem_description, String.valueOf(item.question.description));
            // The remark is cleared explicitly when empty, so a recycled row does not show the
            // previous record's remark.
            if (!TextUtils.isEmpty(item.content)) {
                helper.setText(R.id.tv_remark, String.valueOf(item.content));
            } else {
                helper.setText(R.id.tv_remark, "");
            }

            // status2 -1 means rejected, 0 means awaiting review, and any other value counts as
            // completed.
            if (item.status2 == -1) {
                //已驳回
                helper.setText(R.id.tv_status, "已驳回");
                helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_ff0000_20);
            } else if (item.status2 == 0) {
                //待复核
                helper.setText(R.id.tv_status, "待复核");
                helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_fdac1f_20);
            } else {
                //已完成
                helper.setText(R.id.tv_status, "已完成");
                helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_08bba5_20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
