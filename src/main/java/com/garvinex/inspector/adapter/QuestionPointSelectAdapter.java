/*
 * Binds question points in a selectable list: description, type name, a status badge, the first
 * image if any, and a check icon. The icon only mirrors each item's selectItem flag, so whoever
 * changes the flag must refresh the row for the icon to follow. Exceptions thrown while binding
 * are caught and printed.
 */
package com.garvinex.inspector.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.widget.PicturePickerLayoutView;

import java.util.ArrayList;
import java.util.List;

public class QuestionPointSelectAdapter extends BaseQuickAdapter<QuestionIndexEntity.DataDTO, BaseViewHolder> {
    public QuestionPointSelectAdapter() {
        super(R.layout.item_question_point_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionIndexEntity.DataDTO item) {
        try {
            helper.setText(R.id.tv_description, String.valueOf(item.description));
            // typeName goes through String.valueOf, so a null value shows as the text null instead
            // of throwing.
            helper.setText(R.id.tv_type_name, String.valueOf(item.typeName));
            // Statuses 1 and 2 get their own badges; every other value, 0 included, is shown as
            // completed.
            if (item.status == 1) {
                //待整改
                helper.setText(R.id.tv_status, "待整改");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.color_ffffff));
                helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_ff0000_10);
            } else if (item.status == 2) {
                //待复核
                helper.setText(R.id.tv_status, "待复核");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.color_ffffff));
                helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_fdac1f_10);
            } else {
                //已完成
                helper.setText(R.id.tv_status, "已完成");
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.color_ffffff));
                helper.setBackgroundRes(R.id.tv_status,R.drawable.bg_08bba5_10);
            }

            PicturePickerLayoutView picturePicker = helper.getView(R.id.picture_picker);
            // A null or empty image list hides the picker; otherwise a one-entry list built from
            // the first image is passed in, and any further images are not shown.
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

            // Both branches set the icon, so a recycled row never carries a stale check mark.
            if (item.selectItem) {
              helper.setImageResource(R.id.iv_select_img,R.mipmap.icon_blue_select);
            } else {
                helper.setImageResource(R.id.iv_select_img,R.mipmap.icon_blue_un_select);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
