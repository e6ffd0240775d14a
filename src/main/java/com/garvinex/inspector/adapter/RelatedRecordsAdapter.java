/*
 * Binds a numbered timeline of log records: numbering and a connector line based on position,
 * user, title, optional identity and content, and a number badge whose background depends on
 * status.
 */
package com.garvinex.inspector.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.QuestionAllotInfoEntity;

public class RelatedRecordsAdapter extends BaseQuickAdapter<QuestionAllotInfoEntity.LogsDTO, BaseViewHolder> {
    public RelatedRecordsAdapter() {
        super(R.layout.item_related_records);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionAllotInfoEntity.LogsDTO item) {
        // The first row hides view_line and every later row shows it.
        if (holder.getLayoutPosition() == 0) {
            holder.setGone(R.id.view_line, false);
        } else {
            holder.setGone(R.id.view_line, true);
        }
        // Numbers are one-based from the layout position, so the row at position 2 shows 3.
        holder.setText(R.id.tv_number, String.valueOf(holder.getLayoutPosition() + 1));
        holder.setText(R.id.tv_user_name, String.valueOf(item.userName));
        holder.setText(R.id.tv_title, String.valueOf(item.title));
        // An empty identity skips the setText, so the team label keeps whatever text it already
        // had.
        if (!TextUtils.isEmpty(item.identity)) {
            holder.setText(R.id.tv_team_name, String.valueOf(item.identity));
        }

        holder.setText(R.id.tv_create_time, String.valueOf(item.createTime));
        if (TextUtils.isEmpty(item.content)) {
            holder.setGone(R.id.tv_content, false);
        } else {
            holder.setGone(R.id.tv_content, true);
            holder.setText(R.id.tv_content, String.valueOf(item.content));
        }

        // Status 1 gets one badge background, and every other value gets the other.
        if (item.status == 1) {
            holder.setBackgroundRes(R.id.tv_number, R.drawable.bg_e22c2c_13);
        } else {
            holder.setBackgroundRes(R.id.tv_number, R.drawable.bg_00bba3_13);
        }
    }

}
