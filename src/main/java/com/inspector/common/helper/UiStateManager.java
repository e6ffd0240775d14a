/*
 * Creates and switches the page state layer and the progress dialog used by the base activity and
 * fragment classes. A state view comes from addStateView on an existing container or from wrap
 * around a single view; show then sets its spinner, text and tap action, or hides it for content.
 * No per-page state is held, so one instance serves every screen.
 */
package com.inspector.common.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvinex.inspector.R;

/**
 * 页面状态层（加载中 / 加载失败 / 暂无数据）与加载框的统一创建和切换。
 */
public class UiStateManager {
    private static final UiStateManager INSTANCE = new UiStateManager();

    public static UiStateManager getInstance() {
        return INSTANCE;
    }

    /** 启动任务调用；状态层和加载框都是固定布局，无需准备 */
    public void init() {
    }

    /** 在 parent 末尾（内容之上）加一层隐藏的状态视图 */
    public View addStateView(ViewGroup parent) {
        View state = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_state_view, parent, false);
        state.setVisibility(View.GONE);
        parent.addView(state);
        return state;
    }

    /** 用 FrameLayout 原位替换 content，content 与状态视图叠放其中；返回状态视图 */
    public View wrap(View content) {
        FrameLayout frame = new FrameLayout(content.getContext());
        // The frame takes content's exact index and layout params, so sibling order and sizing are
        // unchanged; with no parent the frame is left unattached for the caller to place.
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(frame, index, params);
        }
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return addStateView(frame);
    }

    /** 1 加载中，3 失败，4 无数据（3、4 点击调用 retry），其他值显示内容 */
    public void show(View state, int status, Runnable retry) {
        if (state == null) return;
        if (status != 1 && status != 3 && status != 4) {
            state.setVisibility(View.GONE);
            return;
        }
        state.findViewById(R.id.common_state_progress).setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        ((TextView) state.findViewById(R.id.common_state_text)).setText(status == 1 ? R.string.common_loading
                : status == 3 ? R.string.common_state_error : R.string.common_state_empty);
        // While loading, or with no retry given, taps do nothing yet are still absorbed.
        state.setOnClickListener(status == 1 || retry == null ? null : v -> retry.run());
        state.setClickable(true); // 挡住下面的内容
        state.setVisibility(View.VISIBLE);
    }

    public Dialog createProgressDialog(Context context) {
        // Each call builds a new dialog, so callers keep and reuse their own; it cannot be
        // dismissed by touching outside.
        Dialog dialog = new Dialog(context, R.style.common_ProgressDialog);
        dialog.setContentView(R.layout.common_progress_dialog);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
