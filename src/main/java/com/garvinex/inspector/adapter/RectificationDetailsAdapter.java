/*
 * Binds rectification detail rows, each showing the item's content text and all of its images in a
 * picture picker.
 */
package com.garvinex.inspector.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.RectificationDetailsEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.widget.PicturePickerLayoutView;

import java.util.ArrayList;
import java.util.List;

public class RectificationDetailsAdapter extends BaseQuickAdapter<RectificationDetailsEntity, BaseViewHolder> {
    public RectificationDetailsAdapter() {
        super(R.layout.item_rectification_details);
    }

    @Override
    protected void convert(BaseViewHolder helper, RectificationDetailsEntity item) {
        // String.valueOf turns a null content into the text null instead of failing.
        helper.setText(R.id.tv_title, String.valueOf(item.content));
        PicturePickerLayoutView picturePicker = helper.getView(R.id.picture_picker);
        // Every image becomes its own SelectImgEntity in the original order, so three URLs give
        // the picker three previews; without images the picker is set GONE and takes no space.
        if (item.images != null && item.images.size() != 0) {
            picturePicker.setVisibility(View.VISIBLE);
            List<SelectImgEntity> list = new ArrayList<>();
            for (int i = 0; i < item.images.size(); i++) {
                SelectImgEntity entity = new SelectImgEntity();
                entity.previewUrl = item.images.get(i);
                list.add(entity);
            }
            picturePicker.setSelectImg(list);
        } else {
            picturePicker.setVisibility(View.GONE);
        }

    }
}
