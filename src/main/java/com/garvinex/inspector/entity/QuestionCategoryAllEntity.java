/*
 * Maps a category tree from JSON into three typed levels: the root, ChildrenDTOX and ChildrenDTO,
 * each with id, name, parent_id and the _level key. Gson builds the tree by descending through the
 * children lists. No fourth level has a type of its own.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionCategoryAllEntity implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("parent_id")
    public int parentId;
    @SerializedName("_level")
    public int level;
    @SerializedName("children")
    public List<ChildrenDTOX> children;

    public static class ChildrenDTOX implements Serializable{
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("parent_id")
        public int parentId;
        @SerializedName("_level")
        public int level;
        @SerializedName("children")
        public List<ChildrenDTO> children;

        public static class ChildrenDTO implements Serializable{
            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;
            @SerializedName("parent_id")
            public int parentId;
            @SerializedName("_level")
            public int level;
            /**
             * Declared as List<?>, so Gson fills any deeper nodes with generic maps and lists
             * rather than typed objects, and stores their numbers as Double.
             */
            @SerializedName("children")
            public List<?> children;
        }
    }
}
