/*
 * Builds one center-cropped ImageView per banner slide and loads each entity's image into it
 * through HImageLoader, first turning relative image paths into absolute URLs. createView has to
 * run before onBind, because onBind draws into the view it stored.
 */
package com.garvinex.inspector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvinex.inspector.HImageLoader;
import com.garvinex.inspector.entity.HomeBannerEntity;
import com.garvinex.inspector.widget.banner.MZViewHolder;
import com.inspector.common.net.NetUtils;

/**
 * 首页轮播图页面: one full-size ImageView per slide.
 */
public class BannerViewHolder implements MZViewHolder<HomeBannerEntity> {
    /**
     * Created once in createView and reused by every later onBind.
     */
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    /**
     * image may be a bare file name or relative path; it is then resolved against the base URL.
     */
    @Override
    public void onBind(Context context, int position, HomeBannerEntity data) {
        // A null entity gives a null image, which makes HImageLoader clear the view.
        String image = data == null ? null : data.image;
        if (image != null && !image.isEmpty() && !image.startsWith("http://") && !image.startsWith("https://")) {
            // One leading slash is dropped before the base URL is prepended; for example
            // "/uploads/a.jpg" becomes the base URL followed by "uploads/a.jpg".
            image = NetUtils.getBaseUrl() + (image.startsWith("/") ? image.substring(1) : image);
        }
        HImageLoader.loadImage(context, image, mImageView);
    }
}
