/*
 * Gson model of an area option: a numeric id paired with its display name.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AreaEntity implements Serializable {

    /**
     * id : 1
     * name : 东城街道
     */

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
