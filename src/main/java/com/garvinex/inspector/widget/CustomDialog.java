/*
 * Builds a white dialog with rounded corners from a title, a message and up to two buttons, all
 * collected by Builder and applied in create(). A button is shown only when its text is set; a
 * click calls its listener with the dialog and the DialogInterface button constant, or dismisses
 * the dialog when no listener was given. The window is 80% of the screen width and wraps its
 * content height.
 */
package com.garvinex.inspector.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvinex.inspector.R;
import com.garvinex.inspector.utils.SpannableStringUtils;

/**
 * 通用提示框：标题、内容和两个按钮。
 * 右侧主按钮（蓝色）是 negative，左侧是 positive —— 调用方把“确定/同意”放在 setNegativeButton。
 * 按钮本身不关闭对话框，由各自的监听器 dismiss。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.widget_dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * A CharSequence, so styled text with clickable spans passes through unchanged.
         */
        private CharSequence message;
        private String negativeText, positiveText;
        private DialogInterface.OnClickListener negativeListener, positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Chosen over the CharSequence overload for a SpannableStringUtils.Builder because it is
         * more specific; it stores the built spannable.
         */
        public Builder setMessage(SpannableStringUtils.Builder builder) {
            this.message = builder == null ? null : builder.create();
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            View root = LayoutInflater.from(context).inflate(R.layout.widget_custom_dialog, null);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            // 10dp corners converted to pixels: 30px at density 3.
            bg.setCornerRadius(10 * context.getResources().getDisplayMetrics().density);
            root.setBackground(bg);

            TextView tvTitle = root.findViewById(R.id.widget_dialog_title);
            tvTitle.setText(title);
            // The title row leaves the layout when the title is null or empty.
            tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
            TextView tvMessage = root.findViewById(R.id.widget_dialog_message);
            tvMessage.setText(message);
            if (message instanceof Spanned) {
                // 可点击的 span（如用户协议链接）需要 LinkMovementMethod 才会响应点击
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight keeps a tapped link from flashing a background color.
                tvMessage.setHighlightColor(Color.TRANSPARENT);
            }
            bindButton(dialog, root.findViewById(R.id.widget_dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(dialog, root.findViewById(R.id.widget_dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            // The divider between the buttons is kept only when both are shown.
            if (negativeText == null || positiveText == null) {
                root.findViewById(R.id.widget_dialog_divider).setVisibility(View.GONE);
            }

            // 80% of screen width, so 1080px gives 864px.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private static void bindButton(CustomDialog dialog, TextView button, String text,
                                       DialogInterface.OnClickListener listener, int which) {
            // No text means no button: it is hidden and gets no click handler.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(v -> {
                // Without a listener the button just dismisses; with one, closing is left to the
                // listener.
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
        }
    }
}
