/*
 * Builds two dialogs in the DialogStyle theme and shows them at once. One is a bottom sheet
 * listing strings to pick from; the other is a centred box asking for a rejection note. Each
 * returns the shown Dialog, reports the choice or text through a one-method listener interface,
 * and dismisses itself after a pick, submit or cancel. Widths follow the orientation, reading
 * ScreenUtil's height value in landscape and its width value in portrait.
 */
package com.garvinex.inspector.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inspector.common.uitls.ScreenUtil;
import com.inspector.common.uitls.SingleToast;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonDialogUtils {
    public interface OnShowListClickListener {
        void onShowList(String text);
    }

    public interface OnShowRejectedClickListener {
        void onSubmit(String message);
    }

    public static Dialog showListDialog(Context context, String[] data,
                                        OnShowListClickListener onShowListClickListener) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_show_list, null);
        dialog.setContentView(view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = view.findViewById(R.id.rv_data);
        recyclerView.setLayoutManager(layoutManager);
        List<String> list = new ArrayList<>();
        // A null data array throws here; an empty one shows an empty list that only the cancel
        // button closes.
        for (String s : data) {
            list.add(s);
        }
        final ListItemAdapter adapter = new ListItemAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter gets the copied list, so later writes to the caller's array are not seen by
        // it.
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
        // The tapped row's string is read back from the adapter by position. The listener is
        // optional, and the dialog closes either way.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (onShowListClickListener != null) {
                onShowListClickListener.onShowList(adapter.getItem(position));
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The sheet takes the full reading, height in landscape and width in portrait.
            lp.width = ScreenUtil.getScreenHeightPix(context);
        } else {
            lp.width = ScreenUtil.getScreenWidthPix(context);
        }
        // Anchored to the bottom edge; the dialog_bottom animation below controls how it appears.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        //设置窗口弹出动画
        window.setWindowAnimations(R.style.dialog_bottom);
        dialog.show();
        return dialog;
    }

    public static Dialog showRejectedDialog(Context context, OnShowRejectedClickListener onShowRejectedClickListener) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        final View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_show_rejected, null);
        dialog.setContentView(view);
        final EditText etMessage = view.findViewById(R.id.et_message);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so a note of only spaces passes the empty check and is
                // submitted as is.
                String message = etMessage.getText().toString();
                if (TextUtils.isEmpty(message)) {
                    SingleToast.getSingleInstance().showMiddleToast("请输入驳回说明");
                    return;
                }
                if (onShowRejectedClickListener != null) {
                    onShowRejectedClickListener.onSubmit(message);
                }
                dialog.dismiss();
            }
        });
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Two thirds in integer math, multiplying first: a reading of 1080 gives 1080 * 2 / 3
            // = 720, and 1000 gives 666.
            lp.width = ScreenUtil.getScreenHeightPix(context) * 2 / 3;
        } else {
            lp.width = ScreenUtil.getScreenWidthPix(context) * 2 / 3;
        }
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }
}
