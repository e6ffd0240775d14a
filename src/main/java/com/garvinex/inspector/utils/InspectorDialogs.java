/*
 * Builds and shows the app-update prompt from an AppVersionEntity. It shows a title with the
 * versions string, release notes rendered from HTML or a fixed fallback line, and a cancel button
 * whose visibility depends on status. Back presses and outside taps do not close it, so it ends
 * only through its buttons, each of which calls the optional listener before dismissing.
 */
package com.garvinex.inspector.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.inspector.common.uitls.ScreenUtil;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.AppVersionEntity;

public class InspectorDialogs {
  /**
   * 更新版本
   */
  public static Dialog updateVersion(Context context, AppVersionEntity appVersionEntity,
      DialogUpdateVersionClickListener clickListener) {
    final Dialog dialog = new Dialog(context, R.style.DialogStyle);
    // Together with the outside-touch setting below, this leaves the buttons as the only way out,
    // which matters when the cancel button is hidden.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    final View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);
    dialog.setContentView(view);
    final TextView tvUpdate = view.findViewById(R.id.ok_update);
    final TextView tvCancel = view.findViewById(R.id.no_update);
    final TextView tv_title_version = view.findViewById(R.id.title_version);
    tv_title_version.setText(String.format("APP版本更新：%s", appVersionEntity.versions));
    final TextView tvMessage = view.findViewById(R.id.update_content);

    // When vcon is null or empty, a fixed line is shown in place of the HTML notes.
    if (TextUtils.isEmpty(appVersionEntity.vcon)) {
      tvMessage.setText("修复若干Bug");
    } else {
      tvMessage.setText(Html.fromHtml(appVersionEntity.vcon));
    }
    /**
     * 判断当前版本是否必须升级
     * status 1强制更新 0非强制更新
     */
    if (appVersionEntity.status == 1) {
      tvCancel.setVisibility(View.GONE);
    } else if (appVersionEntity.status == 0) {
      tvCancel.setVisibility(View.VISIBLE);
    }
    tvUpdate.setOnClickListener(v -> {
      if (clickListener != null) {
        // confirm receives status, so the caller can tell the status 1 case from the status 0
        // case.
        clickListener.confirm(appVersionEntity.status);
      }
      dialog.dismiss();
    });
    tvCancel.setOnClickListener(v -> {
      if (clickListener != null) {
        clickListener.cancel();
      }
      dialog.dismiss();
    });

    final Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // Dividing by 10 before multiplying gives 80% rounded down to a multiple of 8: a reading of
      // 1085 gives 108 * 8 = 864 rather than 868.
      lp.width = (ScreenUtil.getScreenHeightPix(context) / 10) * 8;
    } else {
      lp.width = (ScreenUtil.getScreenWidthPix(context) / 10) * 8;
    }
    window.setAttributes(lp);
    dialog.show();
    return dialog;
  }

  public interface DialogUpdateVersionClickListener {
    void confirm(int status);

    void cancel();
  }
}
