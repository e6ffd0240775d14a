/*
 * Maps one uploaded image's id, names, paths and URLs from JSON. It also has two unannotated
 * boolean flags, which Gson leaves false unless keys with those exact names appear.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelectImgEntity implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("filename")
    public String filename;
    @SerializedName("filepath")
    public String filepath;
    @SerializedName("url")
    public String url;
    @SerializedName("preview_url")
    public String previewUrl;

    public boolean isShow;
    public boolean isEditor;
}
