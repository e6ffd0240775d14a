/*
 * Binds rectification records with their content and creation time, and decides from the logged-in
 * user whether review buttons appear. Every bind first hides the bottom button bar and the edit
 * button, so a row shows buttons only when a branch below turns them back on.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.RectificationEntity;
import com.garvinex.inspector.model.UserInfoManager;

public class RectificationInformationAdapter extends BaseQuickAdapter<RectificationEntity.DataDTO, BaseViewHolder> {
    public RectificationInformationAdapter() {
        super(R.layout.item_rectification_information);
    }

    @Override
    protected void convert(BaseViewHolder helper, RectificationEntity.DataDTO item) {
        helper.setText(R.id.tv_content, String.valueOf(item.content));
        helper.setText(R.id.tv_date, String.valueOf(item.createTime));
        helper.setGone(R.id.ll_bottom_button, false);
        helper.setGone(R.id.tv_edit, false);
        helper.addOnClickListener(R.id.tv_rejected, R.id.tv_through, R.id.tv_edit);

        // Only userType 1 with roleId 2 or 3 can reach a visible bar, and then only for status2 0.
        // For example, roleId 3 with status2 -1 keeps the bar hidden. The edit button stays hidden
        // in every case.
        if (UserInfoManager.getUser().userType == 4 && UserInfoManager.getUser().institutionsType == 1) {
            //不显示操作按钮
        } else if (UserInfoManager.getUser().userType == 4 && UserInfoManager.getUser().institutionsType == 2) {
            //不显示操作按钮
        } else if (UserInfoManager.getUser().userType == 1 && (UserInfoManager.getUser().roleId== 3 || UserInfoManager.getUser().roleId == 2)) {
            //待复核时显示审核按钮
            if (item.status2 == 0) {
                helper.setGone(R.id.ll_bottom_button, true);
                helper.setGone(R.id.ll_tow_btn, true);
            }
        } else if (UserInfoManager.getUser().userType == 1 && (UserInfoManager.getUser().roleId == 4 || UserInfoManager.getUser().roleId == 5)) {
            //不显示操作按钮
        }else {
            helper.setGone(R.id.ll_bottom_button, false);
        }


    }
}
