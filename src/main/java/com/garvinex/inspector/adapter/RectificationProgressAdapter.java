/*
 * Drives a two-kind list of assigned work. Items of type 1 render a menu row with just a name;
 * type 2 renders a name with a status tag. The view type comes from each AssignedWorkEntity's
 * getItemType, and the constructor registers the layouts for both types before any data arrives.
 */
package com.garvinex.inspector.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.AssignedWorkEntity;

import java.util.ArrayList;

public class RectificationProgressAdapter extends BaseMultiItemQuickAdapter<AssignedWorkEntity, BaseViewHolder> {

    public RectificationProgressAdapter() {
        // Starts with an empty backing list; rows appear once data is supplied to the adapter.
        super(new ArrayList<>());
        addItemType(1, R.layout.item_rectification_progress_menu);
        addItemType(2, R.layout.item_rectification_progress);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssignedWorkEntity item) {
        // getItemViewType returns the numbers passed to addItemType, so adding a type means
        // registering it in the constructor and adding a branch here.
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_name, item.name);
        } else if (helper.getItemViewType() == 2) {
            helper.setText(R.id.tv_name, item.name);
            // Statuses 1 to 4 each set text, background and text color together; a status outside
            // that range leaves the tag untouched.
            if (item.status == 1) {
                //待整改
                helper.setText(R.id.tv_status, "待整改");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_ffeee8_13);
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_FF4605));
            } else if (item.status == 2) {
                //待复核
                helper.setText(R.id.tv_status, "待复核");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_fef7f5_13);
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_ffbd0f));
            } else if (item.status == 3) {
                //已完成
                helper.setText(R.id.tv_status, "已完成");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_e5f8f5_13);
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_00BBA3));
            }else if (item.status == 4) {
                //驳回
                helper.setText(R.id.tv_status, "驳回");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_fee5e5_13);
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_FF1212));
            }
        }
    }
}
