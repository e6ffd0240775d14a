/*
 * Multi-item list entry whose public itemType field is reported as its view type.
 */
package com.garvinex.inspector.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RectificationProgressEntity implements MultiItemEntity {

    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

}
