/*
 * LinearLayout subclass with just the two standard constructors, so it can be created in code or
 * inflated from XML.
 */
package com.garvinex.inspector.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 多级分类选择器的占位类型：调用方只声明了该类型的字段，从未创建或使用。
 */
public class TeaPickerView extends LinearLayout {

    public TeaPickerView(Context context) {
        super(context);
    }

    public TeaPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
