/*
 * Shows one assigned or supervised item, fetched by the id passed in the intent, and lets the
 * current user act on it according to the item's status and the user's userType and roleId.
 * initViews prepares three lists, asks the presenter for the record, and wires the throttled
 * action buttons. The presenter hands the record back through setQuestionAllotInfo, which fills
 * the text fields and lists and chooses which action panels are visible. Each confirmed action
 * sends a string map to a presenter method, and setCheckApply then reloads the record and posts a
 * refresh event. The apply flow's image goes through a permission check, ChoiceImageUtil, Luban
 * and an upload, and setUploadImg keeps the result for the next apply request.
 */
package com.garvinex.inspector.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.constant.ConstantValues;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvinex.inspector.HImageLoader;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.AssignedWorkAdapter;
import com.garvinex.inspector.adapter.RectificationProgressAdapter;
import com.garvinex.inspector.adapter.RelatedRecordsAdapter;
import com.garvinex.inspector.entity.AssignedWorkEntity;
import com.garvinex.inspector.entity.QuestionAllotInfoEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.presenter.AssignedDetailsPresenter;
import com.garvinex.inspector.utils.CommonDialogUtils;
import com.garvinex.inspector.utils.PermissionUtils;
import com.garvinex.inspector.view.IAssignedDetailsView;
import com.garvinex.inspector.widget.CustomDialog;
import com.garvinex.inspector.widget.luban.Luban;
import com.garvinex.inspector.widget.photo.ChoiceImageCallBack;
import com.garvinex.inspector.widget.photo.ChoiceImageUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view half of AssignedDetailsPresenter. It only calls presenter methods and reacts to
 * the IAssignedDetailsView callbacks, and most handlers read the record stored in
 * mQuestionAllotInfoEntity.
 */
public class AssignedDetailsActivity extends BaseActivity<AssignedDetailsPresenter, IAssignedDetailsView>
        implements IAssignedDetailsView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reference_number)
    TextView tvReferenceNumber;
    @BindView(R.id.tv_institutions_name)
    TextView tvInstitutionsName;
    @BindView(R.id.tv_inspector_user)
    TextView tvInspectorUser;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_tel_phone)
    TextView tvTelPhone;
    @BindView(R.id.rv_assigned)
    RecyclerView rvAssigned;
    @BindView(R.id.rv_related_records)
    RecyclerView rvRelatedRecords;
    @BindView(R.id.tv_check_image)
    TextView tvCheckImage;
    @BindView(R.id.tv_inspector)
    TextView tvInspector;
    @BindView(R.id.tv_pin_number)
    TextView tvPinNumber;
    @BindView(R.id.tv_apply_cancel)
    TextView tvApplyCancel;
    @BindView(R.id.tv_leadership_nuclear)
    TextView tvLeadershipNuclear;
    @BindView(R.id.tv_leadership_barge_back)
    TextView tvLeadershipBargeBack;
    @BindView(R.id.tv_barge_back)
    TextView tvBargeBack;
    @BindView(R.id.tv_user_barge_back)
    TextView tvUserBargeBack;
    @BindView(R.id.tv_after_nuclear)
    TextView tvAfterNuclear;
    @BindView(R.id.iv_apply_info)
    ImageView ivApplyInfo;
    @BindView(R.id.rv_rectification_progress)
    RecyclerView rvRectificationProgress;
    @BindView(R.id.ll_group_leader)
    LinearLayout llGroupLeader;
    @BindView(R.id.ll_team_members)
    LinearLayout llTeamMembers;
    @BindView(R.id.ll_unit_user)
    LinearLayout llUnitUser;
    @BindView(R.id.ll_dismissed_suggestions)
    LinearLayout llDismissedSuggestions;
    @BindView(R.id.ll_leadership)
    LinearLayout llLeadership;
    @BindView(R.id.ll_inspector)
    LinearLayout llInspector;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_dismissed_suggestions)
    EditText etDismissedSuggestions;
    /**
     * Shows both group rows and question rows in one flat list built by setQuestionAllotInfo. Its
     * click callback maps a row back to a question by the row's two indices.
     */
    private AssignedWorkAdapter mAssignedWorkAdapter;
    private RelatedRecordsAdapter mRelatedRecordsAdapter;
    private RectificationProgressAdapter mRectificationProgressAdapter;
    /**
     * Holds the latest record from the presenter and stays null until the first load returns. The
     * button handlers, the row click and onClick all read it, and only onClick checks it for null
     * first.
     */
    private QuestionAllotInfoEntity mQuestionAllotInfoEntity;
    /**
     * Holds the last uploaded image, set by setUploadImg. When it is non-null, its filepath is
     * sent as "images" in place of the record's existing applyInfo.images.
     */
    private SelectImgEntity mSelectImgEntity;

    /**
     * Puts the id in the "id" extra, which loadBaseData reads with a default of 0. An Intent built
     * any other way without that extra loads record 0.
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, AssignedDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Views must be inflated and bound before the adapters and click streams below touch the
        // @BindView fields.
        setAbContentView(R.layout.activity_details_assigned);
        ButterKnife.bind(this);
        setTitleText("交（督）办函详情");
        setTitleBarVisiable(true);
        // Creates the picker before any click can reach applyPermission or applyWRPermission, and
        // before onActivityResult forwards to it. The field itself is declared further down.
        choiceImageUtil = new ChoiceImageUtil(this);
        initAssigned();
        initRectificationProgress();
        initRelatedRecords();
        // Runs after the three adapters exist, because setQuestionAllotInfo fills them as soon as
        // the presenter answers.
        loadBaseData();
        initBtnClick();
    }

    @Override
    public void loadBaseData() {
        // Reads the intent id on every call, so each reload after an action fetches the same
        // record.
        mPresenter.getQuestionAllotInfo(getIntent().getIntExtra("id", 0));
    }

    /**
     * Gives the record's logs list a plain vertical list.
     */
    private void initRelatedRecords() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRelatedRecords.setLayoutManager(linearLayoutManager);
        mRelatedRecordsAdapter = new RelatedRecordsAdapter();
        rvRelatedRecords.setAdapter(mRelatedRecordsAdapter);
    }

    /**
     * Gives the rectification progress list a vertical layout. setQuestionAllotInfo fills it with
     * the same flattened rows as the assigned list.
     */
    private void initRectificationProgress() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRectificationProgress.setLayoutManager(linearLayoutManager);
        mRectificationProgressAdapter = new RectificationProgressAdapter();
        rvRectificationProgress.setAdapter(mRectificationProgressAdapter);
    }

    /**
     * Sets up the flattened question list and opens the matching question's point details when a
     * row is clicked.
     */
    private void initAssigned() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAssigned.setLayoutManager(linearLayoutManager);
        mAssignedWorkAdapter = new AssignedWorkAdapter();
        rvAssigned.setAdapter(mAssignedWorkAdapter);
        // entity.parentPosition and entity.position are the i and j that setQuestionAllotInfo used
        // when it built the row. For example, parentPosition 1 and position 0 resolve to
        // questions.get(1).question.get(0).
        mAssignedWorkAdapter.setIAssignedWorkClick(entity -> {
            QuestionAllotInfoEntity.QuestionsDTO.QuestionDTO questionDTO = mQuestionAllotInfoEntity.questions.get(entity.parentPosition)
                    .question.get(entity.position);
            // Passes on the taskId and pointId of the resolved question, not anything stored in
            // the row itself.
            QuestionPointDetailsActivity.startActivity(this,
                    questionDTO.taskId,
                    questionDTO.pointId
            );
        });
    }

    @Override
    protected Class<AssignedDetailsPresenter> getPresenterClass() {
        return AssignedDetailsPresenter.class;
    }

    @Override
    protected Class<IAssignedDetailsView> getViewClass() {
        return IAssignedDetailsView.class;
    }

    @Override
    protected void initStatusBar() {
        // If setting the status bar colour or dark mode throws, the error is swallowed and the
        // screen carries on with the default bar.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void setQuestionAllotInfo(QuestionAllotInfoEntity mQuestionAllotInfoEntity) {
        // One try wraps the whole fill. An exception at any step, such as a null questions or logs
        // list, stops the rest and is only printed, so later views keep whatever they showed
        // before.
        try {
            this.mQuestionAllotInfoEntity = mQuestionAllotInfoEntity;
            tvTitle.setText(mQuestionAllotInfoEntity.title);
            tvReferenceNumber.setText(mQuestionAllotInfoEntity.referenceNumber);
            tvInstitutionsName.setText(mQuestionAllotInfoEntity.institutionsName);
            tvInspectorUser.setText(mQuestionAllotInfoEntity.inspectorUser);
            tvStartTime.setText(mQuestionAllotInfoEntity.startTime);
            tvEndTime.setText(mQuestionAllotInfoEntity.endTime);
            tvTelPhone.setText(mQuestionAllotInfoEntity.telPhone);

            // Flattens the groups into one row list. If A has two questions and B has one, the
            // rows are: A's group row, A question 1, A question 2, B's group row, B question 1.
            // That is five rows. Group rows are built with a trailing 1, and question rows are
            // built with a trailing 2 plus j + 1 as a number counted from 1 within the group.
            List<AssignedWorkEntity> mAssignedWorkEntitys = new ArrayList<>();
            for (int i = 0; i < mQuestionAllotInfoEntity.questions.size(); i++) {
                mAssignedWorkEntitys.add(new AssignedWorkEntity(i,
                        mQuestionAllotInfoEntity.questions.get(i).name,
                        0,
                        1));
                for (int j = 0; j < mQuestionAllotInfoEntity.questions.get(i).question.size(); j++) {
                    QuestionAllotInfoEntity.QuestionsDTO.QuestionDTO questionDTO =
                            mQuestionAllotInfoEntity.questions.get(i).question.get(j);
                    mAssignedWorkEntitys.add(new AssignedWorkEntity(i,
                            j,
                            j + 1,
                            questionDTO.description,
                            questionDTO.status,
                            2));
                }
            }
            mAssignedWorkAdapter.setNewData(mAssignedWorkEntitys);
            mAssignedWorkAdapter.notifyDataSetChanged();
            // Hands the same list instance to the progress adapter, so both adapters hold one
            // shared list.
            mRectificationProgressAdapter.setNewData(mAssignedWorkEntitys);
            mAssignedWorkAdapter.notifyDataSetChanged();

            // Replaces the related records wholesale with the record's logs list.
            mRelatedRecordsAdapter.setNewData(mQuestionAllotInfoEntity.logs);
            mRelatedRecordsAdapter.notifyDataSetChanged();
            // Hides both image views on every load, so a reload never keeps the previous record's
            // image controls. The code below turns them back on as needed.
            tvCheckImage.setVisibility(View.GONE);
            ivApplyInfo.setVisibility(View.GONE);
            // Shows ivApplyInfo whenever applyInfo exists. tvCheckImage and the image load happen
            // only when the images string is non-empty, and the content field is prefilled either
            // way.
            if (mQuestionAllotInfoEntity.applyInfo != null) {
                ivApplyInfo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mQuestionAllotInfoEntity.applyInfo.images)) {
                    tvCheckImage.setVisibility(View.VISIBLE);
                    HImageLoader.loadImage(this,
                            mQuestionAllotInfoEntity.applyInfo.images,
                            ivApplyInfo);
                }
                etContent.setText(mQuestionAllotInfoEntity.applyInfo.content);
            }

            // Resets all six action panels to hidden and makes the content field read-only. The
            // status branch below can then turn on only what fits the current record and user.
            llGroupLeader.setVisibility(View.GONE);
            llTeamMembers.setVisibility(View.GONE);
            llUnitUser.setVisibility(View.GONE);
            llDismissedSuggestions.setVisibility(View.GONE);
            llLeadership.setVisibility(View.GONE);
            llInspector.setVisibility(View.GONE);
            etContent.setEnabled(false);
            // Reads the logged-in user on every load, so a changed role takes effect on the next
            // reload.
            int userType = UserInfoManager.getUser().userType;
            int roleId = UserInfoManager.getUser().roleId;
            //按状态和用户角色显示对应的操作区域
            if (mQuestionAllotInfoEntity.status == 0) {
                if (userType == 1 && (roleId == 4 || roleId == 5)) {
                    llDismissedSuggestions.setVisibility(View.VISIBLE);
                    llLeadership.setVisibility(View.VISIBLE);
                }
            } else if (mQuestionAllotInfoEntity.status == -1) {
                // When the status is -1, only roleId 3 with userType 1 sees the inspector panel,
                // whose button reassigns the item.
                if (userType == 1 && (roleId == 3)) {
                    llInspector.setVisibility(View.VISIBLE);
                }
            } else if (mQuestionAllotInfoEntity.status == 2) {
                // When the status is 2, roleId 3 with userType 1 gets the team-member panel
                // together with the suggestion box.
                if (userType == 1 && (roleId == 3)) {
                    llTeamMembers.setVisibility(View.VISIBLE);
                    llDismissedSuggestions.setVisibility(View.VISIBLE);
                }
            } else if ((mQuestionAllotInfoEntity.status == 1 || mQuestionAllotInfoEntity.status == -3 || mQuestionAllotInfoEntity.status == -4)
                    && userType == 4
                    && mQuestionAllotInfoEntity.isApply == 1) {
                // This branch matches userType 4 with isApply equal to 1 and ignores roleId. It is
                // the only branch that makes the content field editable.
                llUnitUser.setVisibility(View.VISIBLE);
                etContent.setEnabled(true);
                // Shows the image without the check label, so a tap on it goes to onClick's image
                // picker instead of the preview. onClick repeats the same condition, and the two
                // must stay in sync.
                tvCheckImage.setVisibility(View.GONE);
                ivApplyInfo.setVisibility(View.VISIBLE);
            } else if (mQuestionAllotInfoEntity.status == 3) {
                // When the status is 3, roleId 4 or 5 with userType 1 gets the group-leader panel
                // and the suggestion box.
                if (userType == 1 && (roleId == 4 || roleId == 5)) {
                    llGroupLeader.setVisibility(View.VISIBLE);
                    llDismissedSuggestions.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reloads the same record so the panels match its new status. It then posts
     * RefreshInterfaceEvent on the default EventBus for any other subscribers.
     */
    @Override
    public void setCheckApply() {
        loadBaseData();
        EventBus.getDefault().post(new InspectorEvent.RefreshInterfaceEvent());
    }

    /**
     * Stores the upload result for the apply request and previews it in ivApplyInfo. Nothing is
     * submitted until the apply button is confirmed.
     */
    @Override
    public void setUploadImg(SelectImgEntity mSelectImgEntity) {
        this.mSelectImgEntity = mSelectImgEntity;
        HImageLoader.loadImage(this, mSelectImgEntity.previewUrl, ivApplyInfo);
    }

    /**
     * Both the image and its check label take the same path.
     */
    @OnClick({R.id.iv_apply_info, R.id.tv_check_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_apply_info:
            case R.id.tv_check_image:
                // Ignores taps made before the record has loaded.
                if (mQuestionAllotInfoEntity == null) {
                    return;
                }
                int userType = UserInfoManager.getUser().userType;
                // Mirrors the editable branch of setQuestionAllotInfo. In that state a tap lets
                // the user choose a new image. In every other state it opens the preview of
                // applyInfo.images at index 0.
                if ((mQuestionAllotInfoEntity.status == 1 || mQuestionAllotInfoEntity.status == -3 || mQuestionAllotInfoEntity.status == -4)
                        && userType == 4
                        && mQuestionAllotInfoEntity.isApply == 1) {
                    showChooseImgDialog();
                } else {
                    FilePreviewActivity.startActivity(this, mQuestionAllotInfoEntity.applyInfo.images, 0, "照片详情");
                }
                break;
        }
    }

    /**
     * Wires seven buttons, and each one goes through throttleFirst(1, SECONDS), so further taps
     * within a second of an accepted tap are dropped. The subscriptions go through addDisposable.
     * In each dialog the confirm action sits on setNegativeButton and the cancel action on
     * setPositiveButton.
     */
    public void initBtnClick() {
        //领导-审核通过
        addDisposable(RxView.clicks(tvLeadershipNuclear)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定通过审核吗?")
                        .setNegativeButton("确定", (dialog, which) -> {
                            // Builds the map when the dialog is confirmed, so the remark is read
                            // at that moment and may be empty for an approval. Only the reject
                            // handlers check for an empty remark.
                            Map<String, String> map = new HashMap<>();
                            map.put("id", String.valueOf(mQuestionAllotInfoEntity.id));
                            map.put("status", "1");
                            map.put("remark", etDismissedSuggestions.getText().toString().trim());
                            // Leadership approve and reject both go to questionAllotCheck and
                            // differ only in status: "1" for approve, "-1" for reject.
                            mPresenter.questionAllotCheck(map);
                            dialog.dismiss();
                        })
                        .setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).create().show()));

        //领导-审核驳回
        addDisposable(RxView.clicks(tvLeadershipBargeBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Blocks a reject with a toast when the trimmed suggestion is empty, before
                    // any dialog opens.
                    if (TextUtils.isEmpty(etDismissedSuggestions.getText().toString().trim())) {
                        toast("请输入驳回意见");
                        return;
                    }
                    new CustomDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("确定驳回吗?")
                            .setNegativeButton("确定", (dialog, which) -> {
                                Map<String, String> map = new HashMap<>();
                                map.put("id", String.valueOf(mQuestionAllotInfoEntity.id));
                                map.put("status", "-1");
                                map.put("remark", etDismissedSuggestions.getText().toString().trim());
                                mPresenter.questionAllotCheck(map);
                                dialog.dismiss();
                            })
                            .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                            .create().show();
                }));

        //检查人员-被驳回重新分配
        addDisposable(RxView.clicks(tvInspector)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> AddAssignedActivity.startActivity(this, mQuestionAllotInfoEntity.id
                )));

        //销号审核通过
        addDisposable(RxView.clicks(tvPinNumber)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定销号吗?")
                        .setNegativeButton("确定", (dialog, which) -> {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", String.valueOf(mQuestionAllotInfoEntity.id));
                            map.put("status", "1");
                            map.put("remark", etDismissedSuggestions.getText().toString().trim());
                            // The pin-number pair sends the same id, status and remark keys as the
                            // leadership pair but to checkApply.
                            mPresenter.checkApply(map);
                            dialog.dismiss();
                        })
                        .setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).create().show()));

        //销号驳回
        addDisposable(RxView.clicks(tvBargeBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Rejecting a cancellation request also requires a non-empty suggestion.
                    if (TextUtils.isEmpty(etDismissedSuggestions.getText().toString().trim())) {
                        toast("请输入驳回意见");
                        return;
                    }
                    new CustomDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("确定驳回吗?")
                            .setNegativeButton("确定", (dialog, which) -> {
                                Map<String, String> map = new HashMap<>();
                                map.put("id", String.valueOf(mQuestionAllotInfoEntity.id));
                                map.put("status", "-1");
                                map.put("remark", etDismissedSuggestions.getText().toString().trim());
                                mPresenter.checkApply(map);
                                dialog.dismiss();
                            })
                            .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                            .create().show();
                }));

        //复核通过
        addDisposable(RxView.clicks(tvAfterNuclear)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确定复核吗?")
                        .setNegativeButton("确定", (dialog, which) -> {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", String.valueOf(mQuestionAllotInfoEntity.id));
                            map.put("status", "1");
                            map.put("remark", etDismissedSuggestions.getText().toString().trim());
                            // The re-check pair sends the same keys to reCheck, again with status
                            // "1" or "-1".
                            mPresenter.reCheck(map);
                            dialog.dismiss();
                        })
                        .setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).create().show()));

        //复核驳回
        addDisposable(RxView.clicks(tvUserBargeBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Rejecting a re-check also requires a non-empty suggestion.
                    if (TextUtils.isEmpty(etDismissedSuggestions.getText().toString().trim())) {
                        toast("请输入驳回意见");
                        return;
                    }
                    new CustomDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("确定驳回吗?")
                            .setNegativeButton("确定", (dialog, which) -> {
                                Map<String, String> map = new HashMap<>();
                                map.put("id", String.valueOf(mQuestionAllotInfoEntity.id));
                                map.put("status", "-1");
                                map.put("remark", etDismissedSuggestions.getText().toString().trim());
                                mPresenter.reCheck(map);
                                dialog.dismiss();
                            })
                            .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                            .create().show();
                }));

        //申请销号
        addDisposable(RxView.clicks(tvApplyCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Captures the content when the button is tapped, so the confirm lambda sends
                    // this value even if the field changes while the dialog is open.
                    String content = etContent.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        toast("请输入销号说明");
                        return;
                    }
                    new CustomDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("确定申请销号吗?")
                            .setNegativeButton("确定", (dialog, which) -> {
                                Map<String, String> map = new HashMap<>();
                                map.put("id", String.valueOf(mQuestionAllotInfoEntity.id));
                                map.put("content", content);
                                // Prefers a newly uploaded image and falls back to the record's
                                // existing images. If neither exists, "images" is left out of the
                                // map altogether.
                                if (mSelectImgEntity != null) {
                                    map.put("images", mSelectImgEntity.filepath);
                                } else if (mQuestionAllotInfoEntity.applyInfo != null) {
                                    map.put("images", mQuestionAllotInfoEntity.applyInfo.images);
                                }
                                mPresenter.applyFor(map);
                                dialog.dismiss();
                            })
                            .setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
                }));
    }

    /**
     * Matches the chosen label against the first two entries of the choose_picture array. Index 0
     * leads to the camera path and index 1 to the album path, and any other entry does nothing.
     */
    private void showChooseImgDialog() {
        final String[] mChooseTypes = getResources().getStringArray(R.array.choose_picture);
        CommonDialogUtils.showListDialog(mContext, mChooseTypes, s -> {
            if (mChooseTypes[0].equals(s)) {
                applyPermission();
            } else if (mChooseTypes[1].equals(s)) {
                applyWRPermission();
            }
        });
    }

    private ChoiceImageUtil choiceImageUtil;

    /**
     * Camera path, which uses needPermission with request code 1 and refusal dialog type 2. If
     * permission is already granted, it opens the camera straight away.
     */
    private void applyPermission() {
        PermissionUtils.checkMorePermissions(this,
                needPermission,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        choiceImageUtil.ChoiceFromCamara(false);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        showReqPermissionsDialog(2);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        // Asks again with code 1, so onRequestPermissionsResult routes the answer
                        // back to the camera branch.
                        PermissionUtils.requestMorePermissions(AssignedDetailsActivity.this,
                                needPermission,
                                1);
                    }
                });
    }

    /**
     * Album path, which uses needPermissions with request code 2 and refusal dialog type 1. If
     * permission is already granted, it opens the album.
     */
    private void applyWRPermission() {
        PermissionUtils.checkMorePermissions(this,
                needPermissions,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        choiceImageUtil.ChoiceFromAlbum(false);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        showReqPermissionsDialog(1);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        // Asks again with code 2, so the answer returns through the album branch
                        // of onRequestPermissionsResult.
                        PermissionUtils.requestMorePermissions(AssignedDetailsActivity.this,
                                needPermissions,
                                2);
                    }
                });
    }

    /**
     * Type 1 shows need_write_tips and any other value shows need_camera_tips. Confirming opens
     * the app's settings screen.
     */
    void showReqPermissionsDialog(int type) {
        new CustomDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(type == 1 ? getResources().getString(R.string.need_write_tips) : getResources().getString(R.string.need_camera_tips))
                .setNegativeButton("确定", (dialog, which) -> {
                    PermissionUtils.toAppSetting(AssignedDetailsActivity.this);
                    dialog.dismiss();
                })
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The codes must pair up as in the apply methods: 1 with needPermission and the camera, 2
        // with needPermissions and the album. Swapping them would open the wrong picker or check
        // the wrong permissions.
        if (requestCode == 1) {
            PermissionUtils.onRequestMorePermissionsResult(this, needPermission,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            choiceImageUtil.ChoiceFromCamara(false);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            showReqPermissionsDialog(2);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            PermissionUtils.requestMorePermissions(AssignedDetailsActivity.this,
                                    needPermission,
                                    1);
                        }
                    });
        } else if (requestCode == 2) {

            PermissionUtils.onRequestMorePermissionsResult(this, needPermissions,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            choiceImageUtil.ChoiceFromAlbum(false);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            showReqPermissionsDialog(1);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            PermissionUtils.requestMorePermissions(AssignedDetailsActivity.this,
                                    needPermissions,
                                    2);
                        }
                    });
        }
        // Runs for every request code, including ones this screen does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Lets choiceImageUtil interpret the result. Only a picked or captured image path reaches
        // the callback, which then hands it to luBan.
        choiceImageUtil.onActivityResult(requestCode, resultCode, intent, new ChoiceImageCallBack() {
            @Override
            public void onChoiceImage(String imgPath, boolean fromCamera) {
                super.onChoiceImage(imgPath, fromCamera);
                luBan(imgPath);
            }
        });
    }

    /**
     * Runs the Luban call on the io scheduler and takes the first file it returns. The result
     * comes back on the main thread. bindUntilEvent stops delivery once the activity is destroyed.
     */
    void luBan(String path) {
        try {
            // Errors raised inside map travel down the stream to the subscriber rather than into
            // the catch below. The catch only sees exceptions thrown while the chain is built or
            // subscribed.
            Flowable.just(path)
                    .observeOn(Schedulers.io())
                    .map(s -> Luban.with(AssignedDetailsActivity.this)
                            .setTargetDir(ConstantValues.IMAGE_PATH)
                            .load(s)
                            .get().get(0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new AbSubscriber<File>() {
                        // Success uploads the compressed file; failure uploads the path that was
                        // passed in. An upload is therefore started whether or not compression
                        // worked.
                        @Override
                        public void OnSuccess(File file) {
                            showProgress();
                            // Uploads the compressed file's path. The presenter's answer arrives
                            // through setUploadImg.
                            mPresenter.uploadImg(file.getPath());
                        }

                        @Override
                        public void OnFail(ApiException e) {
                            showProgress();
                            mPresenter.uploadImg(path);
                        }

                        @Override
                        public void OnCompleted() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Hides the progress indicator if the chain could not even be set up.
            hideProgress();
        }
    }

    /**
     * Reloads the record whenever a CheckMeasurementEvent is delivered on the EventBus, so this
     * screen reflects changes made elsewhere.
     */
    @Subscribe
    public void onCheckMeasurementEvent(InspectorEvent.CheckMeasurementEvent event) {
        loadBaseData();
    }
}
