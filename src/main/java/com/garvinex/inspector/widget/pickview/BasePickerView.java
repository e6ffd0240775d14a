/*
 * Builds a full-screen dialog that holds a picker panel, and gives subclasses wheels to fill. The
 * constructor inflates the layout, applies colours and text sizes from Style, and wires the
 * cancel, submit and mask clicks. When dialog mode is on, it also turns the panel into a centred
 * card with rounded corners. Subclasses call addWheel to append equal-width NumberPicker columns
 * and setRange to fill each one, and implement onSubmit to read the values. show opens the dialog
 * only when it is not already showing.
 */
package com.garvinex.inspector.widget.pickview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garvinex.inspector.R;

/**
 * 选择器外框：遮罩 + 底部（isDialog 时居中）面板，标题栏为 取消 / 标题 / 确定，下方放滚轮。
 * 点确定先回调 onSubmit 再关闭；点遮罩在 outSideCancelable 时关闭。
 */
public abstract class BasePickerView {
    /**
     * Plain settings holder: sizes are in sp and colours are ARGB. After construction, only
     * contentSize still has an effect, on later addWheel calls.
     */
    static class Style {
        String title;
        int titleColor = 0xFF333333, cancelColor = 0xFF333333, submitColor = 0xFF3D96FF;
        int titleBgColor = 0xFFF5F5F5, maskColor = 0x66000000;
        int titleSize = 16, contentSize = 16;
        boolean outSideCancelable = true, dialog;
    }

    protected final Context context;
    private final Style style;
    private final Dialog dialog;
    private final LinearLayout wheels;

    BasePickerView(Context context, Style style) {
        this.context = context;
        this.style = style;
        dialog = new Dialog(context, R.style.widget_picker_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.widget_picker, null);
        root.setBackgroundColor(style.maskColor);
        // The root view is the mask, so taps that no child handles end up in this listener.
        root.setOnClickListener(v -> {
            if (style.outSideCancelable) {
                dialog.dismiss();
            }
        });
        root.findViewById(R.id.widget_picker_title_bar).setBackgroundColor(style.titleBgColor);
        TextView title = root.findViewById(R.id.widget_picker_title);
        title.setText(style.title);
        title.setTextColor(style.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.titleSize);
        TextView cancel = root.findViewById(R.id.widget_picker_cancel);
        cancel.setTextColor(style.cancelColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView submit = root.findViewById(R.id.widget_picker_submit);
        submit.setTextColor(style.submitColor);
        // onSubmit runs before dismiss, so the wheels can still be read; if it throws, the dialog
        // stays open.
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
        if (style.dialog) {
            View content = root.findViewById(R.id.widget_picker_content);
            // The cast assumes the content's parent in the layout is a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            // 30dp side margins around the centred card.
            lp.leftMargin = lp.rightMargin = dp(30);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(8));
            content.setBackground(bg);
            // Clips children to the rounded outline so the wheels cannot draw past the corners.
            content.setClipToOutline(true);
        }
        wheels = root.findViewById(R.id.widget_picker_wheels);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // The window fills the screen so the mask root covers all of it.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 点确定时调用，v 为确定按钮。
     */
    protected abstract void onSubmit(View v);

    NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus stops the NumberPicker's edit field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize exists only from API 29, so older devices keep the default
        // size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.contentSize,
                    context.getResources().getDisplayMetrics()));
        }
        // Zero width with weight 1 splits the row equally; for example, three wheels get a third
        // each.
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * 设置滚轮范围 [min, max]，显示 “数值 + label”。
     */
    static void setRange(NumberPicker picker, int min, int max, String label, boolean cyclic) {
        // One entry per value, so max must not be below min. For example, min 1, max 12 and label
        // "h" give 12 entries, "1h" to "12h".
        String[] shown = new String[max - min + 1];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = (min + i) + (label == null ? "" : label);
        }
        // The old labels are cleared first, so they never have to match the new range while min
        // and max change.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(shown);
        // When cyclic is true, scrolling past max wraps back to min.
        picker.setWrapSelectorWheel(cyclic);
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 30dp at density 2.75 gives 82.5+0.5=83.0, which becomes 83.
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
