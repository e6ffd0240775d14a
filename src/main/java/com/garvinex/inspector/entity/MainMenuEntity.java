/*
 * One main menu entry: a name, normal and selected images and text colours, and a fragment tag.
 */
package com.garvinex.inspector.entity;

/**
 * 主界面选择菜单
 */
public class MainMenuEntity {
    public String name;
    public int img;
    public int selectImg;
    public String textColor;
    public String textSelectColor;
    public String fragmentTag;
}
