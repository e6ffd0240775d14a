/*
 * Holds one home menu entry: a title and an int image reference.
 */
package com.garvinex.inspector.entity;

/**
 * 主界面选择菜单
 */
public class HomeMenuEntity {

    public HomeMenuEntity() {
    }

    public HomeMenuEntity(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String title;
    public int image;
}
