/*
 * Builds, fills and submits a form that creates or edits a 交（督）办函 record. The "id" extra picks the
 * mode: -1 means create, and any other value makes the presenter load that record, which comes
 * back through setQuestionAllotInfo and fills both the labels and the selection fields. The type,
 * 送达单位 and 督查项目 lists are fetched on the first tap and then shown in option pickers. Inspectors
 * and question items arrive as EventBus events from other screens. Picking a unit or project
 * clears the chosen questions, and on submit the fields are checked one by one before the
 * presenter gets a create or an edit call.
 */
package com.garvinex.inspector.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.ConfigEntity;
import com.garvinex.inspector.entity.InstitutionsEntity;
import com.garvinex.inspector.entity.QuestionAllotInfoEntity;
import com.garvinex.inspector.entity.QuestionIndexEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.entity.UserInspectorEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.AddAssignedPresenter;
import com.garvinex.inspector.ui.dialog.UserInspectorDialogFragment;
import com.garvinex.inspector.utils.StringUtils;
import com.garvinex.inspector.view.IAddAssignedView;
import com.garvinex.inspector.widget.CustomDialog;
import com.garvinex.inspector.widget.pickview.OptionsPickerView;
import com.garvinex.inspector.widget.pickview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 创建/修改交（督）办函
 */
public class AddAssignedActivity extends BaseActivity<AddAssignedPresenter, IAddAssignedView> implements IAddAssignedView {

    /**
     * Pass -1 to open the form in create mode, or a record id to edit it, because initViews treats
     * -1 as "new".
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, AddAssignedActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_title)
    EditText tvTitle;
    @BindView(R.id.tv_institutions)
    TextView tvInstitutions;
    @BindView(R.id.tv_inspector_user)
    TextView tvInspectorUser;
    @BindView(R.id.et_tel_phone)
    EditText etTelPhone;
    @BindView(R.id.tv_task_record)
    TextView tvTaskRecord;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_problem_data)
    TextView tvProblemData;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Holds -1 in create mode; any other value is used to load the record and is sent back under
     * the "id" key when saving.
     */
    private int id;//交（督）办函id

    @Override
    protected void initViews() {
        // The layout has to be set before ButterKnife.bind, or the @BindView fields have no views
        // to resolve against.
        setAbContentView(R.layout.activity_add_assigned);
        ButterKnife.bind(this);
        bindUiStatus(6);
        // The default of -1 matches the create-mode marker, so a missing extra also opens an empty
        // create form.
        id = getIntent().getIntExtra("id", -1);
        setTitleBarVisiable(true);
        if (id == -1) {
            setTitleText("创建交（督）办函");
        } else {
            setTitleText("修改交（督）办函");
        }
        // This must run after id is read, because loadBaseData only fetches data when id is not
        // -1.
        loadBaseData();
        // Only the first click in each one-second window passes, so quick repeated taps open one
        // confirmation dialog, not several. The "确定" button is wired through setNegativeButton and
        // is the one that calls submitData.
        addDisposable(RxView.clicks(tvSubmit)
                .throttleFirst(1, TimeUnit.SECONDS) // 1秒钟内只允许点击1次
                .subscribe(o -> new CustomDialog.Builder(AddAssignedActivity.this)
                        .setTitle("提示")
                        .setMessage("确定" + (id == -1 ? "创建交（督）办函" : "修改交（督）办函") + "吗?")
                        .setNegativeButton("确定",
                                (dialog, which) -> {
                                    // submitData may stop early with a toast, but the dialog is
                                    // dismissed in either case.
                                    submitData();
                                    dialog.dismiss();
                                })
                        .setPositiveButton("取消",
                                (dialog, which) -> dialog.dismiss())
                        .create()
                        .show()));
    }

    /**
     * Checks fields in the order they appear on screen and returns at the first gap with a toast,
     * so the presenter is only called once all nine values are present. Inspector and question
     * selections are reduced to lists of their integer ids. For example, selected inspectors with
     * ids 4, 7 and 9 are sent as inspector_user_id = [4, 7, 9].
     */
    private void submitData() {
        Map<String, Object> queryMap = new HashMap<>();
        if (selectConfig == null) {
            toast("请选择类型");
            return;
        }
        queryMap.put("type", selectConfig.value);
        // The title is trimmed first, so a title made only of spaces counts as empty.
        String title = tvTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            toast("请输入交（督）办名称");
            return;
        }
        queryMap.put("title", title);
        if (selectInstitutionsEntity == null) {
            toast("请选择送达单位");
            return;
        }
        queryMap.put("institutions_id", selectInstitutionsEntity.id);
        if (mUserInspectorSelect == null || mUserInspectorSelect.size() == 0) {
            toast("请选择督查人员");
            return;
        }
        List<Integer> inspectorUserIds = new ArrayList<>();
        for (int i = 0; i < mUserInspectorSelect.size(); i++) {
            inspectorUserIds.add(mUserInspectorSelect.get(i).id);
        }
        queryMap.put("inspector_user_id", inspectorUserIds);
        // The phone number is trimmed and checked only for being non-empty; its format is not
        // checked here.
        String telPhone = etTelPhone.getText().toString().trim();
        if (TextUtils.isEmpty(telPhone)) {
            toast("请输入联系电话");
            return;
        }
        queryMap.put("tel_phone", telPhone);
        if (selectTaskRecord == null) {
            toast("请选择督查项目");
            return;
        }
        queryMap.put("task_id", selectTaskRecord.id);
        // The dates are sent as the text shown, which comes either from StringUtils.getDateStr in
        // the picker or straight from the loaded record.
        String startTime = tvStartTime.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            toast("请选择交办时间");
            return;
        }
        queryMap.put("start_time", startTime);
        String endTime = tvEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(endTime)) {
            toast("请选择限期整改时间");
            return;
        }
        queryMap.put("end_time", endTime);
        if (mQuestionIndexSelect == null || mQuestionIndexSelect.size() == 0) {
            toast("请选择 交（督）办事项");
            return;
        }
        List<Integer> questionId = new ArrayList<>();
        for (int i = 0; i < mQuestionIndexSelect.size(); i++) {
            questionId.add(mQuestionIndexSelect.get(i).id);
        }
        queryMap.put("question_id", questionId);
        // Create and edit send the same map, except that edit also carries the record id.
        if (id == -1) {
            mPresenter.questionAllotSubmit(queryMap);
        } else {
            // The record id goes in as a String, while the other ids in the map are ints.
            queryMap.put("id", String.valueOf(id));
            mPresenter.questionAllotEdit(queryMap);
        }
    }

    /**
     * Called once from initViews. In create mode it loads nothing, so the form starts blank.
     */
    @Override
    public void loadBaseData() {
        if (id != -1) {
            mPresenter.getQuestionAllotInfo(id);
        }
    }

    @Override
    protected void initStatusBar() {
        // Any exception from status bar setup is swallowed, so a failure there leaves the default
        // bar and does not stop the activity from opening.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected Class<AddAssignedPresenter> getPresenterClass() {
        return AddAssignedPresenter.class;
    }

    @Override
    protected Class<IAddAssignedView> getViewClass() {
        return IAddAssignedView.class;
    }


    /**
     * For type, unit and project, the first tap only asks the presenter for data. The reply
     * arrives through setPointType, setInstitutions or setTaskSelect, which caches the list and
     * opens the picker. Later taps reuse the cached list without fetching it again.
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.iv_add_problem, R.id.tv_inspector_user, R.id.tv_institutions, R.id.tv_type, R.id.tv_task_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                if (mConfigEntity != null) {
                    showPointTypePickerView();
                } else {
                    mPresenter.getConfig();
                }
                break;
            case R.id.tv_institutions:
                if (mInstitutionsEntity != null) {
                    showInstitutionsView();
                } else {
                    mPresenter.getInstitutions();
                }
                break;
            case R.id.tv_inspector_user:
                // 督查人员选择
                UserInspectorDialogFragment.newInstance().show(getSupportFragmentManager(), Gravity.BOTTOM);
                break;
            case R.id.tv_task_record:
                // 督查项目
                if (mTaskRecord != null) {
                    showTaskRecordPickerView();
                } else {
                    mPresenter.getTaskSelect();
                }
                break;
            case R.id.iv_add_problem:
                //问题选择
                if (selectInstitutionsEntity == null) {
                    toast("请选择送达单位");
                    return;
                }
                if (selectTaskRecord == null) {
                    toast("请选择督查项目");
                    return;
                }
                QuestionPointSelectActivity.startActivity(this, selectTaskRecord.id, selectInstitutionsEntity.id);
                break;
            case R.id.tv_start_time:
                // Type 1 targets the start-date field; any other value targets the end-date field.
                onTimePickerView(1);
                break;
            case R.id.tv_end_time:
                onTimePickerView(2);
                break;
            default:
                break;
        }
    }

    /**
     * Stays null until the first getConfig reply, which is why onClick uses null to decide between
     * fetching and showing.
     */
    private List<ConfigEntity.QuestionAllotTypeDTO> mConfigEntity;

    @Override
    public void setPointType(List<ConfigEntity.QuestionAllotTypeDTO> mConfigEntity) {
        this.mConfigEntity = mConfigEntity;
        // Opens the picker right away, so the tap that started the fetch ends with the picker on
        // screen.
        showPointTypePickerView();
    }

    private OptionsPickerView mPointTypePickerView;
    private ConfigEntity.QuestionAllotTypeDTO selectConfig;

    /**
     * Builds a new picker on every call and preselects the row whose value matches the current
     * selectConfig, or row 0 if nothing matches. For example, with values [1, 2, 3] and a selected
     * value of 3, indext becomes 2. An empty list returns early without showing anything.
     */
    public void showPointTypePickerView() {
        List<String> mData = new ArrayList<>();
        int indext = 0;
        for (int i = 0; i < mConfigEntity.size(); i++) {
            if (selectConfig != null) {
                if (mConfigEntity.get(i).value == selectConfig.value) {
                    indext = i;
                }
            }
            mData.add(mConfigEntity.get(i).name);
        }
        if (mData.size() == 0) {
            return;
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes straight into mConfigEntity, because mData was built from it in
                // the same order.
                selectConfig = mConfigEntity.get(options1);
                tvType.setText(selectConfig.name);
            }
        });
        builder.setTitleText("选择类型")
                .setTitleColor(getResources().getColor(R.color.color_333333))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.color_4D90FE))
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                .setTitleSize(15)
                .setContentTextSize(14);

        // A fresh picker is built each time, and the field keeps only the most recent one.
        mPointTypePickerView = builder.build();
        mPointTypePickerView.setPicker(mData);
        mPointTypePickerView.setSelectOptions(indext);
        mPointTypePickerView.show();
    }

    private List<InstitutionsEntity> mInstitutionsEntity;

    @Override
    public void setInstitutions(List<InstitutionsEntity> mInstitutionsEntity) {
        this.mInstitutionsEntity = mInstitutionsEntity;
        showInstitutionsView();

    }


    private OptionsPickerView mInstitutionsPickerView;
    private InstitutionsEntity selectInstitutionsEntity;

    /**
     * Works like the type picker, but matches the current selection by id instead of by value.
     */
    private void showInstitutionsView() {
        List<String> mData = new ArrayList<>();
        int indext = 0;
        for (int i = 0; i < mInstitutionsEntity.size(); i++) {
            if (selectInstitutionsEntity != null) {
                if (mInstitutionsEntity.get(i).id == selectInstitutionsEntity.id) {
                    indext = i;
                }
            }
            mData.add(mInstitutionsEntity.get(i).name);
        }
        if (mData.size() == 0) {
            return;
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picking a unit, even the same one again, clears the chosen questions and their
                // label, because questions are chosen for a specific unit.
                selectInstitutionsEntity = mInstitutionsEntity.get(options1);
                tvInstitutions.setText(selectInstitutionsEntity.name);
                tvProblemData.setText("");
                mQuestionIndexSelect = null;
            }
        });
        builder.setTitleText("选择送达单位")
                .setTitleColor(getResources().getColor(R.color.color_333333))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.color_4D90FE))
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                .setTitleSize(15)
                .setContentTextSize(14);

        mInstitutionsPickerView = builder.build();
        mInstitutionsPickerView.setPicker(mData);
        mInstitutionsPickerView.setSelectOptions(indext);
        mInstitutionsPickerView.show();
    }

    /**
     * mTaskRecord caches the project list after the first getTaskSelect reply. selectTaskRecord is
     * the chosen project, or one rebuilt from a loaded record.
     */
    private List<TaskRecordEntity.DataDTO> mTaskRecord;
    private TaskRecordEntity.DataDTO selectTaskRecord;

    @Override
    public void setTaskSelect(List<TaskRecordEntity.DataDTO> mTaskRecord) {
        this.mTaskRecord = mTaskRecord;
        showTaskRecordPickerView();

    }

    /**
     * Called when create or edit succeeds. It posts CheckMeasurementEvent(2) for other listeners
     * and then closes the form.
     */
    @Override
    public void setQuestionAllotSubmit() {
        EventBus.getDefault().post(new InspectorEvent.CheckMeasurementEvent(2));
        finish();
    }

    /**
     * Rebuilds the selection objects from the loaded record, so submitData's null checks pass
     * without reopening any picker. Only the fields that submitData and the pickers read are
     * filled: value and name, id and name, or just id. Any exception is printed, and it stops the
     * rest of the filling while leaving the fields already set.
     */
    @Override
    public void setQuestionAllotInfo(QuestionAllotInfoEntity info) {
        try {
            tvType.setText(info.typeName);
            selectConfig = new ConfigEntity.QuestionAllotTypeDTO();
            selectConfig.value = info.type;
            selectConfig.name = info.typeName;
            tvTitle.setText(info.title);
            tvInstitutions.setText(info.institutionsName);
            selectInstitutionsEntity = new InstitutionsEntity();
            selectInstitutionsEntity.name = info.institutionsName;
            selectInstitutionsEntity.id = info.institutionsId;
            tvInspectorUser.setText(info.inspectorUser);
            mUserInspectorSelect = new ArrayList<>();
            UserInspectorEntity inspector;
            for (int i = 0; i < info.inspectorUserId.size(); i++) {
                inspector = new UserInspectorEntity();
                // Inspector ids arrive as strings and are parsed to int. A non-numeric entry
                // throws and ends the fill at this point.
                inspector.id = Integer.parseInt(info.inspectorUserId.get(i));
                mUserInspectorSelect.add(inspector);
            }
            etTelPhone.setText(info.telPhone);
            tvTaskRecord.setText(info.taskName);
            selectTaskRecord = new TaskRecordEntity.DataDTO();
            selectTaskRecord.id = info.taskId;
            selectTaskRecord.name = info.taskName;
            tvStartTime.setText(info.startTime);
            tvEndTime.setText(info.endTime);
            mQuestionIndexSelect = new ArrayList<>();
            StringBuffer sb = new StringBuffer();
            QuestionIndexEntity.DataDTO question;
            // Question groups are flattened into one list for submitData, and their descriptions
            // are joined into the summary label.
            for (int i = 0; i < info.questions.size(); i++) {
                for (int j = 0; j < info.questions.get(i).question.size(); j++) {
                    question = new QuestionIndexEntity.DataDTO();
                    question.id = info.questions.get(i).question.get(j).id;
                    question.description = info.questions.get(i).question.get(j).description;
                    // Only the item at group 0, position 0 is written without a leading comma.
                    if (i == 0 && j == 0) {
                        sb.append(info.questions.get(i).question.get(j).description);
                    } else {
                        sb.append(",").append(info.questions.get(i).question.get(j).description);
                    }
                    mQuestionIndexSelect.add(question);
                }
            }
            tvProblemData.setText(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the other pickers, matching the current project by id to choose the
     * preselected row.
     */
    private void showTaskRecordPickerView() {
        List<String> mData = new ArrayList<>();
        int indext = 0;
        for (int i = 0; i < mTaskRecord.size(); i++) {
            if (selectTaskRecord != null) {
                if (mTaskRecord.get(i).id == selectTaskRecord.id) {
                    indext = i;
                }
            }
            mData.add(mTaskRecord.get(i).name);
        }
        if (mData.size() == 0) {
            return;
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A new project clears the chosen questions, because the question selector is
                // keyed on the project id.
                selectTaskRecord = mTaskRecord.get(options1);
                tvTaskRecord.setText(selectTaskRecord.name);
                tvProblemData.setText("");
                mQuestionIndexSelect = null;
            }
        });
        builder.setTitleText("选择督查项目")
                .setTitleColor(getResources().getColor(R.color.color_333333))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.color_4D90FE))
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                .setTitleSize(15)
                .setContentTextSize(14);

        mTaskRecordPickerView = builder.build();
        mTaskRecordPickerView.setPicker(mData);
        mTaskRecordPickerView.setSelectOptions(indext);
        mTaskRecordPickerView.show();
    }

    private OptionsPickerView mTaskRecordPickerView;

    /**
     * Shows only the year, month and day wheels. The picker starts on the date currently shown in
     * the target field, or on today if that field is empty, and the chosen date is written back to
     * that same field.
     */
    private void onTimePickerView(int type) {
        boolean[] shownWheels = new boolean[]{true, true, true, false, false, false};
        Calendar selectedDate = Calendar.getInstance();
        if (type == 1) {
            //起始时间
            if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                // The shown text is parsed back, so it must be in the format that
                // StringUtils.toDateYYYYMMDD reads.
                selectedDate.setTime(StringUtils.toDateYYYYMMDD(tvStartTime.getText().toString().trim()));
            }
        } else {
            //结束时间
            if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                selectedDate.setTime(StringUtils.toDateYYYYMMDD(tvEndTime.getText().toString().trim()));
            }
        }
        // 起始时间
        Calendar startDate = Calendar.getInstance();
        // 结束时间
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so these bounds are 1 January 1920 and 1 January 2100.
        startDate.set(1920, 0, 1);
        endDate.set(2100, 0, 1);

        //时间选择器
        TimePickerView pvTime = new TimePickerView(new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 1) {
                    tvStartTime.setText(StringUtils.getDateStr(date));
                } else {
                    tvEndTime.setText(StringUtils.getDateStr(date));
                }

            }
        }).setType(shownWheels)//只显示年月日
                .setContentSize(15)
                .setTitleSize(18)
                .setTitleText("请选择年份")
                .setTitleColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.color_4D90FE))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setOutSideCancelable(true)
                .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                .isCyclic(true)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false));
        // A new picker is built on each tap; no reference to it is kept.
        pvTime.show();
    }


    /**
     * Inspectors restored in edit mode carry only an id, which is all that submitData reads.
     */
    private List<UserInspectorEntity> mUserInspectorSelect;

    /**
     * Replaces the whole inspector selection and shows the user_login values joined by commas. If
     * the list is empty, the label is cleared and submitData will ask for inspectors again.
     */
    @Subscribe
    public void onUserInspectorEvent(InspectorEvent.UserInspectorEvent event) {
        mUserInspectorSelect = event.selectData;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < event.selectData.size(); i++) {
            if (i == 0) {
                sb.append(event.selectData.get(i).user_login);
            } else {
                sb.append(",").append(event.selectData.get(i).user_login);
            }
        }
        tvInspectorUser.setText(sb.toString());
    }

    private List<QuestionIndexEntity.DataDTO> mQuestionIndexSelect;

    /**
     * Replaces the whole question selection and shows the descriptions joined by commas. If the
     * list is empty, the label is cleared and submitting is blocked until questions are chosen
     * again.
     */
    @Subscribe
    public void onQuestionIndexEntityEvent(InspectorEvent.QuestionIndexEntityEvent event) {
        mQuestionIndexSelect = event.selectData;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < event.selectData.size(); i++) {
            if (i == 0) {
                sb.append(event.selectData.get(i).description);
            } else {
                sb.append(",").append(event.selectData.get(i).description);
            }
        }
        tvProblemData.setText(sb.toString());
    }
}
