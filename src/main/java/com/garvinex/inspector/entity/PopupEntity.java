/*
 * One filter option: an id, a display name and a select flag that starts false.
 */
package com.garvinex.inspector.entity;

/**
 * 筛选条件项目
 */
public class PopupEntity {
    public int id;
    public String name;
    public boolean select;

    public PopupEntity() {
    }

    public PopupEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
