/*
 * Shows a dialog that collects a due date and a free-text note for a list of question entries,
 * then sends them with every entry's id through SubmitUpHandInDialogPresenter. newInstance packs
 * the list into the arguments as a JSON string, and initView binds the views and parses that
 * string back into dataDTOS. The first tap on the date field builds a TimePickerView whose
 * callback writes the chosen date into tvSelectDate. The submit tap reads that text, so a date
 * must be picked before anything is sent. setQuestionAllotSubmit, the view callback, posts an
 * event on EventBus and closes the dialog.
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

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.BaseDialogFragment;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.SubmitUpHandInDialogPresenter;
import com.garvinex.inspector.utils.StringUtils;
import com.garvinex.inspector.view.ISubmitUpHandInDialogView;
import com.garvinex.inspector.widget.pickview.TimePickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SubmitUpHandInDialogFragment extends BaseDialogFragment<SubmitUpHandInDialogPresenter, ISubmitUpHandInDialogView> implements ISubmitUpHandInDialogView {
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
     * Question entries parsed in initView; only their id fields are read, and only when submit is
     * tapped.
     */
    List<QuestionIndexEntity.DataDTO> dataDTOS;

    /**
     * The list is turned into JSON instead of being stored directly. The stored value is a String,
     * so initView can read it back with getString even though it is put with putSerializable.
     */
    public static SubmitUpHandInDialogFragment newInstance(List<QuestionIndexEntity.DataDTO> list) {
        SubmitUpHandInDialogFragment dialogFragment = new SubmitUpHandInDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", GsonUtils.getInstance().toJson(list));
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_submit_up_hand_in;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this, mRootView);

        // A TypeToken is needed because a plain List class loses the DataDTO element type to
        // erasure, and Gson would then not build DataDTO objects.
        String dataJson = getArguments().getString("data");
        dataDTOS = GsonUtils.getInstance().fromJson(dataJson,
                new TypeToken<List<QuestionIndexEntity.DataDTO>>() {
                }.getType());
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tv_select_date, R.id.tv_submit_data, R.id.iv_close_dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_date:
                // The picker is created on the first tap and kept in timePickerView, so later taps
                // only show the existing instance.
                if (timePickerView != null) {
                    timePickerView.show();
                } else {
                    // The six type flags line up with the six labels below, so only the year,
                    // month and day wheels are turned on.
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
                // Ids are collected in list order. An empty list gives an empty question_id list,
                // and the request still goes out if a date is set.
                List<Integer> questionIds = new ArrayList<>();
                for (int i = 0; i < dataDTOS.size(); i++) {
                    questionIds.add(dataDTOS.get(i).id);
                }

                String time = tvSelectDate.getText().toString();
                // Within this class, the date text is filled only by the picker callback. If it is
                // empty, the submit stops with a toast and no request is made.
                if (TextUtils.isEmpty(time)) {
                    toast("请选择整改日期");
                    return;
                }

                // The note is optional; an empty string is sent as is.
                String content = etContent.getText().toString();

                // question_id carries the Integer list itself rather than a string, which is why
                // the map values are typed Object.
                Map<String, Object> map = new HashMap<>();
                map.put("question_id", questionIds);
                map.put("end_time", time);
                map.put("content", content);
                mPresenter.questionAllotSubmit(map);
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
     * Success callback of ISubmitUpHandInDialogView. It posts CheckMeasurementEvent with code 2,
     * the same code SubmitUpStandardDialogFragment posts after its own submit, and then closes the
     * dialog.
     */
    @Override
    public void setQuestionAllotSubmit() {
        EventBus.getDefault().post(new InspectorEvent.CheckMeasurementEvent(2));
        dismiss();
    }
}
