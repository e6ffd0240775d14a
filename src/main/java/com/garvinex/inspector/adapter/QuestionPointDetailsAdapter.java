/*
 * Binds one question point per row: description, task name, a status badge, the first attached
 * image if any, and a rectification submit button. Status 1 and 2 keep the submit area visible,
 * while any other value is shown as completed and hides it. The submit button itself appears only
 * for userType 4 on status 1 items. Any exception during binding is caught and printed, so the row
 * keeps whatever was set before the failure.
 */
package com.garvinex.inspector.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.widget.PicturePickerLayoutView;

import java.util.ArrayList;
import java.util.List;

public class QuestionPointDetailsAdapter extends BaseQuickAdapter<QuestionIndexEntity.DataDTO, BaseViewHolder> {
    public QuestionPointDetailsAdapter() {
        super(R.layout.item_question_point_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionIndexEntity.DataDTO item) {
        try {
            helper.setText(R.id.tv_description, String.valueOf(item.description));
            helper.setText(R.id.tv_type_name, String.valueOf(item.more.task));
            // Each branch sets text, text color and background together, so a recycled badge never
            // mixes two states; for example, status 0 and status 3 both fall to the completed
            // branch.
            if (item.status == 1) {
                //待整改
                helper.setGone(R.id.ll_submit_rectification, true);
                helper.setText(R.id.tv_status, "待整改");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.color_ffffff));
                helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_ff0000_10);
            } else if (item.status == 2) {
                //待复核
                helper.setGone(R.id.ll_submit_rectification, true);
                helper.setText(R.id.tv_status, "待复核");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.color_ffffff));
                helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_fdac1f_10);
            } else {
                //已完成
                helper.setGone(R.id.ll_submit_rectification, false);
                helper.setText(R.id.tv_status, "已完成");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.color_ffffff));
                helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_08bba5_10);
            }

            PicturePickerLayoutView picturePicker = helper.getView(R.id.picture_picker);
            // Only images.get(0) is handed to the picker, so an item with three images still shows
            // just the first; a null or empty list hides the picker.
            if (item.images == null || item.images.size() == 0) {
                helper.setGone(R.id.picture_picker, false);
            } else {
                helper.setGone(R.id.picture_picker, true);
                List<SelectImgEntity> list = new ArrayList<>();
                SelectImgEntity entity = new SelectImgEntity();
                entity.previewUrl = item.images.get(0);
                list.add(entity);
                picturePicker.setSelectImg(list);
            }

            // The click is attached on every bind, even when the button below ends up hidden.
            helper.addOnClickListener(R.id.tv_rectification_submit);

            if (UserInfoManager.getUser().userType == 4 && item.status == 1) {
                helper.setGone(R.id.tv_rectification_submit, true);
            } else {
                helper.setGone(R.id.tv_rectification_submit, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
