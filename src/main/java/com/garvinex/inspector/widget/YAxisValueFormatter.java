/*
 * Formats axis values as whole numbers by rounding, so 2.5 shows as 3.
 */
package com.garvinex.inspector.widget;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 数值显示为整数（计数没有小数）。
 */
public class YAxisValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
