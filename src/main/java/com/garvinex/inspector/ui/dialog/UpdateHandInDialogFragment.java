/*
 * Shows a dialog that edits the due date and note of one existing entry, reusing the layout,
 * presenter and view interface of SubmitUpHandInDialogFragment. newInstance stores the entry id,
 * the current end time and the current note. initView reads these values and pre-fills both views,
 * so submit can go through without opening the picker when a time was passed in. The date picker
 * is built on the first tap, as in the submit dialog. Submit calls questionAllotEdit with the id
 * as a string, and the shared success callback posts RefreshInterfaceEvent before closing.
 */
package com.garvinex.inspector.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseDialogFragment;
import com.garvinex.inspector.R;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.SubmitUpHandInDialogPresenter;
import com.garvinex.inspector.utils.StringUtils;
import com.garvinex.inspector.view.ISubmitUpHandInDialogView;
import com.garvinex.inspector.widget.pickview.TimePickerView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改整改日期
 */
public class UpdateHandInDialogFragment extends BaseDialogFragment<SubmitUpHandInDialogPresenter, ISubmitUpHandInDialogView> implements ISubmitUpHandInDialogView {
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit_data)
    TextView tvSubmitData;
    @BindView(R.id.iv_close_dialog)
    ImageView ivCloseDialog;

    private TimePickerView timePickerView;

    /**
     * Values passed to newInstance. endTime and content only pre-fill the views; submit reads the
     * views instead.
     */
    private int id;
    private String endTime;
    private String content;

    public static UpdateHandInDialogFragment newInstance(int id, String endTime, String content) {
        UpdateHandInDialogFragment updateHandInDialogFragment = new UpdateHandInDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("endTime", endTime);
        bundle.putString("content", content);

        updateHandInDialogFragment.setArguments(bundle);

        return updateHandInDialogFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_submit_up_hand_in;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this, mRootView);

        // All three values come from the bundle built in newInstance.
        id = getArguments().getInt("id");
        endTime = getArguments().getString("endTime");
        content = getArguments().getString("content");

        // With pre-filling, a non-empty end time that is left unchanged passes the empty check on
        // submit. A null endTime leaves the field empty, and submit then asks for a date.
        tvSelectDate.setText(endTime);
        etContent.setText(content);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_select_date, R.id.tv_submit_data, R.id.iv_close_dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_date:
                if (timePickerView != null) {
                    timePickerView.show();
                } else {
                    // Only the year, month and day wheels are on, matching the first three of the
                    // six labels.
                    timePickerView = new TimePickerView(new TimePickerView.Builder(getContext(), (date, v) -> {//选中事件回调
                        tvSelectDate.setText(StringUtils.getDateStr(date));
                    }).setType(new boolean[]{true, true, true, false, false, false})
                            .setContentSize(15)//滚轮文字大小
                            .setTitleSize(18)
                            .setTitleText("选择日期")
                            .setTitleColor(Color.BLACK)
                            .setSubmitColor(getResources().getColor(R.color.color_3D96FF))//确定按钮文字颜色
                            .setCancelColor(Color.BLACK)
                            .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                            .setBackgroundId(getResources().getColor(R.color.color_88000000)) //设置外部遮罩颜色
                            .setOutSideCancelable(true)
                            .isCyclic(true)
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .isCenterLabel(false)
                            .isDialog(true));
                    timePickerView.show();
                }
                break;
            case R.id.tv_submit_data:
                // Empty date text stops the submit with a toast, and nothing is sent.
                String time = tvSelectDate.getText().toString();
                if (TextUtils.isEmpty(time)) {
                    toast("请选择整改日期");
                    return;
                }

                // This local content shadows the field, so the edited text is sent rather than the
                // value given to newInstance.
                String content = etContent.getText().toString();

                Map<String, Object> map = new HashMap<>();
                // Unlike the submit dialog, the target here is one id, sent as a String under the
                // key id.
                map.put("id", String.valueOf(id));
                map.put("end_time", time);
                map.put("content", content);
                mPresenter.questionAllotEdit(map);
                break;
            case R.id.iv_close_dialog:
                dismiss();
                break;
        }
    }


    @Override
    protected Class<SubmitUpHandInDialogPresenter> getPresenterClass() {
        return SubmitUpHandInDialogPresenter.class;
    }


    @Override
    protected Class<ISubmitUpHandInDialogView> getViewClass() {
        return ISubmitUpHandInDialogView.class;
    }

    /**
     * The callback name is shared through ISubmitUpHandInDialogView. Here it posts
     * RefreshInterfaceEvent instead of CheckMeasurementEvent, and then closes the dialog.
     */
    @Override
    public void setQuestionAllotSubmit() {
        EventBus.getDefault().post(new InspectorEvent.RefreshInterfaceEvent());
        dismiss();

    }
}
