/*
 * Binds allotment records to item_submission rows whose action buttons depend on the record's
 * status and on the user returned by UserInfoManager.getUser(). convert first hides every optional
 * view, then at most one branch shows a set of them again. Last, it registers child clicks so that
 * the host's item-child listener receives taps on the buttons.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.QuestionAllotEntity;
import com.garvinex.inspector.model.UserInfoManager;

public class SubmissionAdapter extends BaseQuickAdapter<QuestionAllotEntity.DataDTO, BaseViewHolder> {
    public SubmissionAdapter() {
       super(R.layout.item_submission);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionAllotEntity.DataDTO dataDTO) {
        holder.setText(R.id.tv_title, dataDTO.institutionsName);
        holder.setText(R.id.tv_content, dataDTO.content);
        holder.setText(R.id.tv_date, dataDTO.endTime);
        // Rows are recycled, so each optional view is hidden before the branches run; without
        // this, buttons left from a previously bound row would stay visible. setGone(id, false)
        // hides a view and setGone(id, true) shows it.
        holder.setGone(R.id.item_line, false);
        holder.setGone(R.id.ll_bottom_btn, false);
        holder.setGone(R.id.tv_rejected, false);
        holder.setGone(R.id.rejected_line, false);
        holder.setGone(R.id.tv_through, false);
        holder.setGone(R.id.tv_receive, false);
        holder.setGone(R.id.tv_rejected_text, false);
        holder.setGone(R.id.tv_download_file, false);
        holder.setGone(R.id.tv_edit, false);
        // Each branch tests a different status, so at most one applies. For example, status -1
        // with user type 1 shows the edit button and the reject note, whatever the role id is.
        if (dataDTO.status == 0 && UserInfoManager.getUser().userType == 1 && (UserInfoManager.getUser().roleId == 4 || UserInfoManager.getUser().roleId == 5)) {
            holder.setGone(R.id.item_line, true);
            holder.setGone(R.id.ll_bottom_btn, true);
            holder.setGone(R.id.tv_rejected, true);
            holder.setGone(R.id.rejected_line, true);
            holder.setGone(R.id.tv_through, true);
        }else if (dataDTO.status == -1 && UserInfoManager.getUser().userType == 1){
            holder.setGone(R.id.item_line, true);
            holder.setGone(R.id.ll_bottom_btn, true);
            holder.setGone(R.id.tv_edit, true);
            holder.setGone(R.id.tv_rejected_text, true);
            // Only this branch fills tv_rejected_text; in the other cases the view stays hidden.
            holder.setText(R.id.tv_rejected_text, String.format("驳回说明：%s", dataDTO.remark));
        }else if (dataDTO.status == 1 && UserInfoManager.getUser().userType == 4){
            holder.setGone(R.id.item_line, true);
            holder.setGone(R.id.ll_bottom_btn, true);
            holder.setGone(R.id.tv_receive, true);
        }else if (dataDTO.status == 2 && UserInfoManager.getUser().userType == 4){
            holder.setGone(R.id.item_line, true);
            holder.setGone(R.id.ll_bottom_btn, true);
            holder.setGone(R.id.tv_download_file, true);
        }

        // Listeners go on all five buttons on every bind; only the visible ones can be tapped.
        holder.addOnClickListener(R.id.tv_receive, R.id.tv_through, R.id.tv_rejected, R.id.tv_download_file, R.id.tv_edit);
    }
}
