/*
 * Binds search result names, drawing a divider under every row except the last.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.DataPointEntity;

public class SearchDataAdapter extends BaseQuickAdapter<DataPointEntity, BaseViewHolder> {
    public SearchDataAdapter() {
        super(R.layout.item_search_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataPointEntity item) {
        helper.setText(R.id.tv_title, item.name);
        // With five items, only position 4 hides its line; the test uses the list size at the
        // moment the row is bound.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setGone(R.id.view_line, false);
        } else {
            helper.setGone(R.id.view_line, true);
        }
    }
}
