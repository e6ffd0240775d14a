/*
 * Binds a task picker from a list given at construction, showing a mark on each task whose
 * isSelect flag is set.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.TaskRecordEntity;

import java.util.List;

public class SelectTaskAdapter extends BaseQuickAdapter<TaskRecordEntity.DataDTO, BaseViewHolder> {


    public SelectTaskAdapter(List<TaskRecordEntity.DataDTO> data) {
        super(R.layout.item_select_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRecordEntity.DataDTO item) {
        helper.setText(R.id.tv_title, item.name);
        helper.setGone(R.id.iv_task, item.isSelect);
    }

    /**
     * Returns the id of the first flagged task in list order, or 0 when no task is flagged.
     */
    public int getSelectTask() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelect) {
                return mData.get(i).id;
            }
        }
        return 0;
    }
}
