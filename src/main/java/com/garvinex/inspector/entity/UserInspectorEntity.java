package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 督查人员
 */
public class UserInspectorEntity implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("user_login")
    public String user_login;
    /**
     * Client-side selection flag; the server does not send it.
     */
    public boolean isSelect;
}
