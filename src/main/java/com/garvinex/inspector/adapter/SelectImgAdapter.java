/*
 * Binds an image grid. An entry with an empty previewUrl acts as the add-image tile, and any other
 * entry shows a loaded image sized by how many entries the list holds. Close icons follow each
 * entry's isEditor flag. Clicks on the add tile and on the close icon are both forwarded to the
 * adapter's child click listener.
 */
package com.garvinex.inspector.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.inspector.common.uitls.ScreenUtil;
import com.garvinex.inspector.HImageLoader;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.SelectImgEntity;

public class SelectImgAdapter extends BaseQuickAdapter<SelectImgEntity, BaseViewHolder> {
    public SelectImgAdapter() {
        super(R.layout.item_select_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectImgEntity item) {
        ImageView imageView = helper.getView(R.id.iv_select_img);
        // The add tile and the image card are toggled as a pair, so exactly one of them shows per
        // row.
        if (TextUtils.isEmpty(item.previewUrl)) {
            helper.setGone(R.id.card_view, false);
            helper.setGone(R.id.ll_select_img, true);
        } else {
            helper.setGone(R.id.card_view, true);
            HImageLoader.loadImage(mContext, item.previewUrl, imageView);
            helper.setGone(R.id.ll_select_img, false);
            LinearLayout linearLayout = helper.getView(R.id.rl_item);
            // The add tile counts toward mData.size, so one image plus an add tile gives size 2
            // and the 100dp layout; only a list holding a single image entry gets 180dp.
            if (mData.size() == 1) {
                // Layout params and padding are set on every bind, so a recycled row takes the
                // height and padding (the layout's 4dp) for the current list size.
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 180)));
                linearLayout.setPadding(ScreenUtil.dip2px(mContext, 4),
                        ScreenUtil.dip2px(mContext, 4),
                        ScreenUtil.dip2px(mContext, 4),
                        ScreenUtil.dip2px(mContext, 4));
            } else {
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 100)));
                linearLayout.setPadding(ScreenUtil.dip2px(mContext, 5),
                        ScreenUtil.dip2px(mContext, 5),
                        ScreenUtil.dip2px(mContext, 5),
                        ScreenUtil.dip2px(mContext, 5));
            }
        }

        if (item.isEditor) {
            helper.setGone(R.id.iv_close_img, true);
        } else {
            helper.setGone(R.id.iv_close_img, false);
        }

        helper.addOnClickListener(R.id.ll_select_img, R.id.iv_close_img);
    }
}
