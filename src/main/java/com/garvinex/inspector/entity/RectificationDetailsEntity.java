/*
 * Plain holder pairing an image list with a content string; not Serializable.
 */
package com.garvinex.inspector.entity;

import java.util.List;

public class RectificationDetailsEntity {

    public List<String> images;
    public String content;
}
