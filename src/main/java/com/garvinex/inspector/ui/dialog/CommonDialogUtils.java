/*
 * Shows a bottom-anchored dialog that lists inspection tasks in a vertical list and passes the
 * tapped task to the caller's listener before closing. A single static call inflates the layout,
 * wires the adapter and its click handling, sizes the window and shows it. The returned Dialog
 * lets the caller dismiss it later.
 */
package com.garvinex.inspector.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inspector.common.uitls.ScreenUtil;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.SelectTaskAdapter;
import com.garvinex.inspector.entity.TaskRecordEntity;

import java.util.List;

public class CommonDialogUtils {

    /**
     * 选择巡检任务弹窗
     */
    public static Dialog showSelectTaskDialog(Context context, List<TaskRecordEntity.DataDTO> dataList, OnSelectTaskClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.bottom_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_task, null);
        dialog.setContentView(view);
        RecyclerView rvData = view.findViewById(R.id.rv_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData.setLayoutManager(layoutManager);
        SelectTaskAdapter adapter = new SelectTaskAdapter(dataList);
        rvData.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A tap looks up the item at that position and hands it to the listener when one was
        // given. The dialog is dismissed either way, so a null listener still closes it.
        adapter.setOnItemClickListener((adapter1, itemView, position) -> {
            TaskRecordEntity.DataDTO taskBean = adapter.getItem(position);
            if (listener != null) {
                listener.onSelectTaskClick(taskBean);
            }
            dialog.dismiss();
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtil.getScreenWidthPix(context);
        // The window takes the full screen width and half the screen height, pinned to the bottom
        // edge. On a 1080 by 1920 screen that is 1080 by 960.
        lp.height = ScreenUtil.getScreenHeightPix(context) / 2;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.show();
        return dialog;
    }

    /**
     * Callback for the chosen task; it receives the adapter's item at the tapped position.
     */
    public interface OnSelectTaskClickListener {
        void onSelectTaskClick(TaskRecordEntity.DataDTO task);
    }
}
