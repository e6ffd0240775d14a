/*
 * Shows PopupEntity options in item_point_data_screening, with a tick icon on selected entries.
 * Selection is stored in each entity's select flag. setSelectPosition leaves at most one entry
 * selected, while setSelectId selects every entry with a matching id. getSelectItem returns the id
 * of the first selected entry.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.PopupEntity;

/**
 * 数据筛选适配器
 */
public class PointDataScreeningAdapter extends BaseQuickAdapter<PopupEntity, BaseViewHolder> {

    public PointDataScreeningAdapter() {
        super(R.layout.item_point_data_screening);
    }

    @Override
    protected void convert(BaseViewHolder holder, PopupEntity popupEntity) {
        holder.setText(R.id.tv_title, popupEntity.name);
        // iv_task is VISIBLE when select is true and GONE otherwise.
        holder.setGone(R.id.iv_task, popupEntity.select);
    }

    /**
     * 选择指定的位置
     */
    public void setSelectPosition(int selectPosition) {
        // Example: with three items, setSelectPosition(1) sets the flags to false, true, false. A
        // position outside the list clears every flag.
        for (int i = 0; i < mData.size(); i++) {
            if (i == selectPosition) {
                mData.get(i).select = true;
            } else {
                mData.get(i).select = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 选择指定id的项
     */
    public void setSelectId(int selectId) {
        for (int i = 0; i < mData.size(); i++) {
            // Every entry whose id equals selectId is selected, so duplicate ids leave several
            // entries flagged.
            if (mData.get(i).id == selectId) {
                mData.get(i).select = true;
            } else {
                mData.get(i).select = false;
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).select) {
                return mData.get(i).id;
            }
        }
        // Returns 0 when nothing is selected, which is the same result as a selected entry whose
        // id is 0.
        return 0;
    }
}
