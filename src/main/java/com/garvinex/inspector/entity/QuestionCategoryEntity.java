/*
 * Plain holder for a category's id, name and parent id, with no annotations and not Serializable.
 */
package com.garvinex.inspector.entity;

public class QuestionCategoryEntity {

    public int id;
    public String name;
    public int parent_id;
}
