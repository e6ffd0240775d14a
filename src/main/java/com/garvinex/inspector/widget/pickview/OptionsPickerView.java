/*
 * Shows a list of items on one NumberPicker wheel, labelling each row with String.valueOf of its
 * item, and reports the chosen row index on submit. The constructor hands the Builder's style to
 * the base panel, adds the single wheel and starts with an empty list, so setPicker must be called
 * before anything can be picked. Row i of the wheel always stands for items.get(i).
 */
package com.garvinex.inspector.widget.pickview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列选项选择器：setPicker 设置选项（按 toString 显示），确定时回调选中下标（options2/3 恒为 0）。
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private List<T> items = new ArrayList<>();

    OptionsPickerView(Builder builder) {
        super(builder.context, builder.style);
        listener = builder.listener;
        wheel = addWheel();
        setPicker(null);
    }

    public void setPicker(List<T> list) {
        // A null list is treated as empty; a non-null list is kept as given, so its size at submit
        // time is what onSubmit checks.
        items = list == null ? new ArrayList<>() : list;
        // At least one row is kept so the wheel has a valid range: with no items it shows a single
        // blank row at index 0.
        String[] shown = new String[Math.max(1, items.size())];
        shown[0] = "";
        for (int i = 0; i < items.size(); i++) {
            shown[i] = String.valueOf(items.get(i));
        }
        // Old labels are dropped before min and max change, so the wheel never pairs the new range
        // with a label array of the previous size.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setWrapSelectorWheel(false);
    }

    public void setSelectOptions(int option) {
        // Indexes outside the current items are ignored instead of being passed to the wheel.
        if (option >= 0 && option < items.size()) {
            wheel.setValue(option);
        }
    }

    @Override
    protected void onSubmit(View v) {
        // With no items the only row is the blank placeholder, so nothing is reported.
        if (listener != null && !items.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final Style style = new Style();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            style.title = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        /**
         * 外部遮罩颜色。
         */
        public Builder setBackgroundId(int color) {
            style.maskColor = color;
            return this;
        }

        public Builder setTitleSize(int sp) {
            style.titleSize = sp;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            style.contentSize = sp;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
