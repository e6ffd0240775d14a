/*
 * List item for a two-level multi-type list. Its row type comes from the itemType field rather
 * than a fixed number.
 */
package com.garvinex.inspector.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class AssignedWorkEntity implements MultiItemEntity, Serializable {
    /**
     * ID
     */
    public int id;
    /**
     *一级索引
     */
    public int parentPosition;
    /**
     *二级索引
     */
    public int position;
    /**
     * 名称
     */
    public String name;
    /**
     * 条目类型
     */
    public int itemType;
    /**
     * 状态
     */
    public int status;

    public AssignedWorkEntity() {
    }

    /**
     * Full form, for rows that must record both their parent position and their own position.
     */
    public AssignedWorkEntity(int parentPosition, int position, int id,  String name, int status, int itemType) {
        this.id = id;
        this.position = position;
        this.parentPosition = parentPosition;
        this.name = name;
        this.itemType = itemType;
        this.status = status;
    }

    /**
     * Leaves parentPosition and position at 0, so these rows look the same as ones at the first
     * slot.
     */
    public AssignedWorkEntity(int id, String name, int status, int itemType) {
        this.id = id;
        this.name = name;
        this.itemType = itemType;
        this.status = status;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
