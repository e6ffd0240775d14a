/*
 * Turns a chart x value into the label at that index, with an empty label outside the list.
 */
package com.garvinex.inspector.widget;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * X 轴标签：x 值是标签下标，超出范围时显示空串。
 */
public class XAxisValueFormatter extends ValueFormatter {
    private final List<String> labels;

    public XAxisValueFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates, so 2.9 shows labels.get(2).
        int index = (int) value;
        return labels != null && index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}
