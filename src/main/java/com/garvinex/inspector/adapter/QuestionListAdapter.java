/*
 * Binds question rows: title, address, area, creation time, a selection background, an icon chosen
 * by isAllot, and rectification controls chosen by user type and status. Only items with isAllot 0
 * can be picked. Selection lives in each item's selectItem flag: setSelectData toggles it,
 * clearSelectData resets it on every item, and getSelectData collects the flagged items.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.HImageLoader;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.model.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionIndexEntity.DataDTO, BaseViewHolder> {
    public QuestionListAdapter() {
        super(R.layout.item_question_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionIndexEntity.DataDTO item) {
        if (item.selectItem) {
            //选中
            helper.setBackgroundRes(R.id.ll_item, R.drawable.bg_b8dcf3_4);
        } else {
            helper.setBackgroundRes(R.id.ll_item, R.drawable.bg_f3f3f3_4);
        }

        // isAllot 0 picks one task icon and any other value picks the other; setSelectData uses
        // the same 0 test to decide which rows may be selected.
        if (item.isAllot == 0) {
            HImageLoader.loadDrawableImage(mContext, R.mipmap.icon_task_blue, helper.getView(R.id.iv_select_img));
        } else {
            HImageLoader.loadDrawableImage(mContext, R.mipmap.icon_task_red, helper.getView(R.id.iv_select_img));
        }

        helper.setText(R.id.tv_title_text, item.title);
        helper.setText(R.id.tv_address_text, item.address);
        helper.setText(R.id.tv_area_text, item.more.area);
        helper.setText(R.id.tv_date_text, item.createTime);
        // The status label starts hidden on each bind, and only the submitted-rectification branch
        // below shows it again.
        helper.setGone(R.id.tv_status_text, false);

        // Only userType 4 with status 1 gets rectification controls. isRectification 0 shows the
        // submit row, line and button; isRectification 1 hides them and shows the under-review
        // label; any other combination hides all three.
        if (UserInfoManager.getUser().userType == 4 && item.isRectification == 0 && item.status == 1) {
            //未提交整改
            helper.setGone(R.id.ll_submit_rectification, true);
            helper.setGone(R.id.tv_submit_rectification, true);
            helper.setGone(R.id.line_view, true);
        } else if (UserInfoManager.getUser().userType == 4 && item.isRectification == 1 && item.status == 1) {
            //已提交整改
            helper.setGone(R.id.tv_submit_rectification, false);
            helper.setGone(R.id.line_view, false);
            helper.setGone(R.id.ll_submit_rectification, false);
            helper.setGone(R.id.tv_status_text, true);
            helper.setText(R.id.tv_status_text, "正在审核");
        } else {
            helper.setGone(R.id.tv_submit_rectification, false);
            helper.setGone(R.id.line_view, false);
            helper.setGone(R.id.ll_submit_rectification, false);
        }

        helper.addOnClickListener(R.id.tv_submit_rectification);
    }

    public void clearSelectData() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).selectItem) {
                getData().get(i).selectItem = false;
            }

        }
        this.notifyDataSetChanged();
    }

    /**
     * Only the row at position flips, and only when its isAllot is 0, so tapping such a row twice
     * selects it and then deselects it; the whole list is redrawn either way.
     */
    public void setSelectData(int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (i == position && getData().get(i).isAllot == 0) {
                getData().get(i).selectItem = !getData().get(i).selectItem;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Builds a new list in adapter order, which is empty when nothing is selected.
     */
    public List<QuestionIndexEntity.DataDTO> getSelectData() {
        List<QuestionIndexEntity.DataDTO> list = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).selectItem) {
                list.add(getData().get(i));
            }
        }
        return list;
    }

}
