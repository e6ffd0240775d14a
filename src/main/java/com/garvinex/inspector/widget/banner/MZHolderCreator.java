/*
 * Supplies a new holder object whenever the carousel needs one for a page.
 */
package com.garvinex.inspector.widget.banner;

/**
 * 为每个轮播页创建一个 MZViewHolder。
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
