/*
 * Gson model of one home banner: an image path, a title, a description, and a content string that
 * the sample gives as a playback address.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeBannerEntity implements Serializable {

    /**
     * id : 1
     * image : banner.png
     * title : 标题
     * description : 描述
     * content : 播放地址
     */

    @SerializedName("id")
    public int id;
    @SerializedName("image")
    public String image;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("content")
    public String content;
}
