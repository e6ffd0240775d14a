/*
 * Keeps the chosen pictures in images and mirrors them into a three-column grid. Every change goes
 * through refresh, which copies images into the adapter and, while a picker callback is set,
 * appends one blank entry as the add cell. A close click removes by the clicked position, which
 * matches the images index because the add cell is always last. Choosing a source in the list
 * dialog is passed on to OnPicturePickerClick.
 */
package com.garvinex.inspector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.SelectImgAdapter;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.utils.CommonDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片宫格（3 列，单张时占满一行）。设置了 OnPicturePickerClick 时末尾有一个“添加”格，
 * 点它弹出拍照/相册选择；isEditor 的图片显示关闭按钮，点击即移除。
 */
public class PicturePickerLayoutView extends FrameLayout {
    private static final int SPAN = 3;

    private final SelectImgAdapter adapter = new SelectImgAdapter();
    /**
     * The pictures themselves; the adapter's data is a rebuilt copy plus the optional add cell.
     */
    private final List<SelectImgEntity> images = new ArrayList<>();
    private OnPicturePickerClick onPicturePickerClick;

    public PicturePickerLayoutView(Context context) {
        this(context, null);
    }

    public PicturePickerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN);
        // One picture with an add cell gives two entries, one column each; one picture with no add
        // cell takes all 3; an add cell alone takes one column because images is empty.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 只有一张图片（没有“添加”格）时占满整行，对应 SelectImgAdapter 的 180dp 大图
                return adapter.getData().size() == 1 && !images.isEmpty() ? SPAN : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the grid does not take scroll gestures from an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.iv_close_img) {
                // Rejects the add cell and stale positions, which are at or past images.size().
                if (position >= 0 && position < images.size()) {
                    images.remove(position);
                    refresh();
                }
            } else if (view.getId() == R.id.ll_select_img) {
                showChooseImgDialog();
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 替换全部图片。
     */
    public void setSelectImg(List<SelectImgEntity> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        refresh();
    }

    public void addSelectImg(SelectImgEntity entity) {
        images.add(entity);
        refresh();
    }

    /**
     * 当前图片（不含“添加”格），返回副本。
     */
    public List<SelectImgEntity> getSelectImg() {
        return new ArrayList<>(images);
    }

    public void setOnPicturePickerClick(OnPicturePickerClick onPicturePickerClick) {
        this.onPicturePickerClick = onPicturePickerClick;
        // Rebuilt so the add cell appears or disappears with the listener; passing null removes
        // it.
        refresh();
    }

    /**
     * 列出 R.array.choose_picture：第 0 项拍照，第 1 项相册。
     */
    public void showChooseImgDialog() {
        final String[] items = getResources().getStringArray(R.array.choose_picture);
        CommonDialogUtils.showListDialog(getContext(), items, text -> {
            // With no callback set, the choice is dropped.
            if (onPicturePickerClick == null) {
                return;
            }
            // Only the first item means camera; any other chosen text opens the gallery.
            if (items[0].equals(text)) {
                onPicturePickerClick.takePicturePicker();
            } else {
                onPicturePickerClick.selectPicturePicker();
            }
        });
    }

    private void refresh() {
        List<SelectImgEntity> data = new ArrayList<>(images);
        if (onPicturePickerClick != null) {
            // previewUrl 为空的条目由 SelectImgAdapter 显示为“添加”格
            data.add(new SelectImgEntity());
        }
        adapter.setNewData(data);
    }

    public interface OnPicturePickerClick {
        void takePicturePicker();

        void selectPicturePicker();
    }
}
