/*
 * Shows one rectification record, fetched by id, and lets the current user act on it according to
 * the record's state. The id arrives as an intent extra. initViews reads it and asks the presenter
 * for the record, and the presenter answers through setRectificationInfo. That method picks which
 * buttons and fields are active, fills the views and keeps the entity for the button handlers.
 * Submit builds a form map from the rectification pictures and the feedback text, while pass and
 * reject go through rectificationCheck. Adding a picture runs a permission check, then the image
 * chooser, onActivityResult, the presenter's luBan call and finally setUploadImg, which appends
 * the picture to the picker.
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

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.GsonUtils;
import com.inspector.common.uitls.SingleToast;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.RelatedRecordsAdapter;
import com.garvinex.inspector.entity.QuestionAllotInfoEntity;
import com.garvinex.inspector.entity.RectificationInfoEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.presenter.ProblemRectificationDetailsPresenter;
import com.garvinex.inspector.utils.CommonDialogUtils;
import com.garvinex.inspector.utils.PermissionUtils;
import com.garvinex.inspector.view.IProblemRectificationDetailsView;
import com.garvinex.inspector.widget.CustomDialog;
import com.garvinex.inspector.widget.PicturePickerLayoutView;
import com.garvinex.inspector.widget.photo.ChoiceImageCallBack;
import com.garvinex.inspector.widget.photo.ChoiceImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 问题整改详情
 */
public class ProblemRectificationDetailsActivity extends BaseActivity<ProblemRectificationDetailsPresenter, IProblemRectificationDetailsView> implements IProblemRectificationDetailsView {
    @BindView(R.id.tv_details_title)
    TextView tvDetailsTitle;
    @BindView(R.id.tv_details_area_name)
    TextView tvDetailsAreaName;
    @BindView(R.id.tv_details_type_name)
    TextView tvDetailsTypeName;
    @BindView(R.id.tv_details_address)
    TextView tvDetailsAddress;
    @BindView(R.id.tv_details_team_name)
    TextView tvDetailsTeamName;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.picture_picker)
    PicturePickerLayoutView picturePicker;
    @BindView(R.id.iv_add_problem_rectification)
    ImageView ivAddProblemRectification;
    @BindView(R.id.rv_related_records)
    RecyclerView rvRelatedRecords;
    @BindView(R.id.tv_problem_type)
    TextView tvProblemType;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.ppl_rectification)
    PicturePickerLayoutView pplRectification;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.et_dismissed_suggestions)
    EditText etDismissedSuggestions;
    @BindView(R.id.tv_rectification_submit)
    TextView tvRectificationSubmit;
    @BindView(R.id.tv_rectification_through)
    TextView tvRectificationThrough;
    @BindView(R.id.tv_rectification_rejected)
    TextView tvRectificationRejected;
    @BindView(R.id.ll_dismissed_suggestions)
    LinearLayout llDismissedSuggestions;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout llBottomBtn;
    /**
     * Created in initViews; it launches the camera or album and also receives the chosen file in
     * onActivityResult, so both ends must use this same instance.
     */
    private ChoiceImageUtil choiceImageUtil;
    /**
     * Record id read from the intent in initViews; it is 0 when the extra is absent, and it is the
     * only key loadBaseData passes to getRectificationInfo.
     */
    public int id;
    /**
     * Set by setRectificationInfo: true only in the submit state, false in the review state, and
     * left unchanged by the other branches. It is copied onto every loaded rectification picture
     * as isEditor.
     */
    private boolean pictureEditor;


    /**
     * 开启问题整改详情
     */
    public static void startActivity(Context context, int id) {
        // The "id" extra key must match the one read by getIntExtra in initViews, otherwise the
        // screen loads record 0.
        Intent intent = new Intent(context, ProblemRectificationDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Created in initRelatedRecords and refilled with the record's logs on every
     * setRectificationInfo call.
     */
    private RelatedRecordsAdapter mRelatedRecordsAdapter;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_problem_rectification_details);
        // Binding must follow setAbContentView so the annotated views exist; initBtnClick below
        // subscribes to those bound views, so it must also run after this call.
        ButterKnife.bind(this);
        setTitleText("问题整改详情");
        setTitleBarVisiable(true);
        id = getIntent().getIntExtra("id", 0);
        choiceImageUtil = new ChoiceImageUtil(this);
        loadBaseData();
        initRelatedRecords();
        initBtnClick();
    }

    private void initRelatedRecords() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvRelatedRecords.setLayoutManager(linearLayoutManager);
        mRelatedRecordsAdapter = new RelatedRecordsAdapter();
        rvRelatedRecords.setAdapter(mRelatedRecordsAdapter);
    }


    @Override
    public void loadBaseData() {
        // Single place where the record is (re)requested; bindBaseView also routes here, and each
        // response replaces the whole screen state in setRectificationInfo.
        mPresenter.getRectificationInfo(id);
    }

    @Override
    protected void initStatusBar() {
        // Any exception while colouring the status bar is swallowed, so the screen still opens
        // with the default bar.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected Class<ProblemRectificationDetailsPresenter> getPresenterClass() {
        return ProblemRectificationDetailsPresenter.class;
    }

    @Override
    protected Class<IProblemRectificationDetailsView> getViewClass() {
        return IProblemRectificationDetailsView.class;
    }

    /**
     * Last record shown, null until the first setRectificationInfo. The pass and reject handlers
     * read its id, and submitRectification reads its questionId.
     */
    private RectificationInfoEntity mRectificationInfoEntity;

    @Override
    public void setRectificationInfo(RectificationInfoEntity bean) {
        // The whole fill runs inside one try, so an exception such as a null nested field stops
        // the remaining steps and only prints the stack trace.
        try {
            // Every action view is hidden first, so each branch only turns on what it needs and a
            // reload never leaves buttons from an earlier state visible.
            tvRectificationRejected.setVisibility(View.GONE);
            tvRectificationThrough.setVisibility(View.GONE);
            tvRectificationSubmit.setVisibility(View.GONE);
            llDismissedSuggestions.setVisibility(View.GONE);
            ivAddProblemRectification.setVisibility(View.GONE);
            llBottomBtn.setVisibility(View.GONE);
            // Submit state: status2 -1, user type 4 and question status 1. Only here are the
            // feedback field and add-picture button enabled. For example, status2 -1 with user
            // type 1 falls through to the final else and is read-only.
            if (bean.status2 == -1 && UserInfoManager.getUser().userType == 4 && bean.question.status == 1) {
                pictureEditor = true;
                llBottomBtn.setVisibility(View.VISIBLE);
                tvRectificationSubmit.setVisibility(View.VISIBLE);
                ivAddProblemRectification.setVisibility(View.VISIBLE);
                etFeedback.setEnabled(true);
            } else if (bean.status2 == 0 && UserInfoManager.getUser().userType == 1) {
                pictureEditor = false;
                llBottomBtn.setVisibility(View.VISIBLE);
                tvRectificationRejected.setVisibility(View.VISIBLE);
                tvRectificationThrough.setVisibility(View.VISIBLE);
                llDismissedSuggestions.setVisibility(View.VISIBLE);
                etFeedback.setEnabled(false);
                etDismissedSuggestions.setEnabled(true);
            } else if (bean.status2 == 1) { //已通过的只能查看
                llDismissedSuggestions.setVisibility(View.VISIBLE);
                etFeedback.setEnabled(false);
                etDismissedSuggestions.setEnabled(false);
            } else {
                etFeedback.setEnabled(false);
                etDismissedSuggestions.setEnabled(false);
            }

            mRectificationInfoEntity = bean;
            tvDetailsTitle.setText(bean.more.point.name);
            tvDetailsAreaName.setText(bean.more.area);
            tvDetailsTypeName.setText(bean.more.point.type);
            tvDetailsAddress.setText(bean.more.institutions.name);
            tvDetailsTeamName.setText(bean.question.inspectorUser);
            tvTypeName.setText(bean.question.more.task);
            tvProblemType.setText(bean.question.categoryName);
            tvCreateTime.setText(bean.createTime);
            tvDescription.setText(bean.question.description);
            // The question's own pictures are display-only: each URL becomes a SelectImgEntity
            // with just previewUrl set.
            if (bean.question.images != null && bean.question.images.size() != 0) {
                picturePicker.setVisibility(View.VISIBLE);
                List<SelectImgEntity> selectImgEntities = new ArrayList<>();
                for (int i = 0; i < bean.question.images.size(); i++) {
                    SelectImgEntity selectImgEntity = new SelectImgEntity();
                    selectImgEntity.previewUrl = bean.question.images.get(i);
                    selectImgEntities.add(selectImgEntity);
                }
                picturePicker.setSelectImg(selectImgEntities);
            } else {
                picturePicker.setVisibility(View.GONE);
            }
            // Each rectification picture pairs its preview URL with the images entry at the same
            // index as filepath. submitRectification later joins those filepaths for upload.
            if (bean.imagesPreview != null && bean.imagesPreview.size() != 0) {
                pplRectification.setVisibility(View.VISIBLE);
                List<SelectImgEntity> selectImgEntities = new ArrayList<>();
                for (int i = 0; i < bean.imagesPreview.size(); i++) {
                    SelectImgEntity selectImgEntity = new SelectImgEntity();
                    selectImgEntity.previewUrl = bean.imagesPreview.get(i);
                    selectImgEntity.filepath = bean.images.get(i);
                    selectImgEntity.isEditor = pictureEditor;
                    selectImgEntities.add(selectImgEntity);
                }
                pplRectification.setSelectImg(selectImgEntities);
            } else {
                pplRectification.setVisibility(View.GONE);
            }

            // Setting "" explicitly when the content is empty or null clears text left over from a
            // previous load.
            if (!TextUtils.isEmpty(bean.content)) {
                etFeedback.setText(bean.content);
            } else {
                etFeedback.setText("");
            }
            if (!TextUtils.isEmpty(bean.remark2)) {
                etDismissedSuggestions.setText(bean.remark2);
            } else {
                etDismissedSuggestions.setText("");
            }
            // Gson serialises the record's logs and parses them back as a LogsDTO list, matching
            // fields by JSON name, so the adapter receives the element type it expects.
            String json = GsonUtils.getInstance().toJson(bean.logs);
            List<QuestionAllotInfoEntity.LogsDTO> mList = GsonUtils.getInstance().fromJson(json, new TypeToken<List<QuestionAllotInfoEntity.LogsDTO>>() {
            }.getType());
            mRelatedRecordsAdapter.setNewData(mList);
            mRelatedRecordsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindBaseView() {
        loadBaseData();
    }

    private void initBtnClick() {
        // Each button stream keeps only the first click per second, so a double tap opens one
        // dialog; the subscription is handed to addDisposable.
        addDisposable(RxView.clicks(tvRectificationRejected).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            // Rejection needs a non-blank note after trimming; a blank note shows a toast and
            // opens no dialog.
            String rejectedSuggest = etDismissedSuggestions.getText().toString().trim();
            if (TextUtils.isEmpty(rejectedSuggest)) {
                SingleToast.getSingleInstance().showMiddleToast("请输入驳回说明");
                return;
            }
            // Confirm is attached via setNegativeButton and cancel via setPositiveButton. Confirm
            // sends status -1 with the trimmed note for the stored record's id.
            new CustomDialog.Builder(this).setTitle("提示").setMessage("确定驳回整改吗?").setNegativeButton("确定", (d, w) -> {
                mPresenter.rectificationCheck(mRectificationInfoEntity.id, -1, rejectedSuggest);
                d.dismiss();
            }).setPositiveButton("取消", (d, w) -> {
                d.dismiss();
            }).create().show();
        }));

        addDisposable(RxView.clicks(tvRectificationThrough).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            // Passing sends status 1 with an empty note; no text is required.
            new CustomDialog.Builder(this).setTitle("提示").setMessage("确定通过整改吗?").setNegativeButton("确定", (d, w) -> {
                mPresenter.rectificationCheck(mRectificationInfoEntity.id, 1, "");
                d.dismiss();
            }).setPositiveButton("取消", (d, w) -> {
                d.dismiss();
            }).create().show();
        }));

        addDisposable(RxView.clicks(tvRectificationSubmit).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            // Confirming only starts submitRectification, which can still stop on its own checks
            // after the dialog closes.
            new CustomDialog.Builder(this).setTitle("提示").setMessage("确定提交整改吗?").setNegativeButton("确定", (d, w) -> {
                submitRectification();
                d.dismiss();
            }).setPositiveButton("取消", (d, w) -> {
                d.dismiss();
            }).create().show();
        }));
    }


    /**
     * 提交整改
     */
    public void submitRectification() {
        // Checks run in order: at least one rectification picture, then non-blank feedback. A
        // failed check shows a toast and sends no request.
        List<SelectImgEntity> selectImg = pplRectification.getSelectImg();
        if (selectImg.size() == 0) {
            toast("请拍摄图片");
            return;
        }
        // Joins filepaths with commas and no trailing comma, so ["a.jpg", "b.jpg"] becomes
        // "a.jpg,b.jpg".
        StringBuilder imageStr = new StringBuilder();
        for (int i = 0; i < selectImg.size(); i++) {
            if (i == 0) {
                imageStr.append(selectImg.get(i).filepath);
            } else {
                imageStr.append(",");
                imageStr.append(selectImg.get(i).filepath);
            }
        }
        String content = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast("请输入整改内容");
            return;
        }
        // The form carries three string fields: content, question_id and images.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // Submitting keys on questionId, while the check calls in initBtnClick use the entity id.
        map.put("question_id", String.valueOf(mRectificationInfoEntity.questionId));
        map.put("images", imageStr.toString());
        mPresenter.submitRectification(map);
    }

    /**
     * Appends one picture to the rectification picker and shows the picker even if
     * setRectificationInfo hid it. A picture added here is always marked editable, whatever
     * pictureEditor holds.
     */
    @Override
    public void setUploadImg(SelectImgEntity selectImgEntity) {
        pplRectification.setVisibility(View.VISIBLE);
        List<SelectImgEntity> selectImgEntities = pplRectification.getSelectImg();
        // A null list from the picker is replaced with a new one so the add below cannot fail.
        if (selectImgEntities == null) {
            selectImgEntities = new ArrayList<>();
        }
        selectImgEntity.isEditor = true;
        selectImgEntities.add(selectImgEntity);
        pplRectification.setSelectImg(selectImgEntities);
    }


    /**
     * Reached through the click listener that the binding class attaches; only the add-picture
     * view is routed here.
     */
    @OnClick({R.id.iv_add_problem_rectification})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_add_problem_rectification) {
            showChooseImgDialog();
        }
    }

    private void showChooseImgDialog() {
        // Menu entries are matched by text: the first entry of choose_picture starts the camera
        // path, the second the album path, and any other entry does nothing.
        String[] mList = getResources().getStringArray(R.array.choose_picture);
        CommonDialogUtils.showListDialog(mContext, mList, v -> {
            if (mList[0].equals(v)) { //相机拍照
                applyPermission();
            } else if (mList[1].equals(v)) { //相册
                applyWRPermission();
            }
        });
    }

    /**
     * 开启拍照
     */
    private void applyPermission() {
        // Camera path: checks needPermission and re-requests with code 1. The denial dialog gets
        // status 2, which selects the camera message.
        PermissionUtils.checkMorePermissions(this, needPermission, new PermissionUtils.PermissionCheckCallBack() {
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
                PermissionUtils.requestMorePermissions(ProblemRectificationDetailsActivity.this, needPermission, 1);
            }
        });
    }

    /**
     * 开启相册
     */
    private void applyWRPermission() {
        // Album path: checks needPermissions and re-requests with code 2. The denial dialog gets
        // status 1, which selects the write-permission message.
        PermissionUtils.checkMorePermissions(this, needPermissions, new PermissionUtils.PermissionCheckCallBack() {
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
                PermissionUtils.requestMorePermissions(ProblemRectificationDetailsActivity.this, needPermissions, 2);
            }
        });
    }

    void showReqPermissionsDialog(int status) {
        // Status 1 shows need_write_tips and any other value need_camera_tips; confirming opens
        // the app's system settings page.
        new CustomDialog.Builder(this).setTitle("权限申请").setMessage(status == 1 ? getResources().getString(R.string.need_write_tips) : getResources().getString(R.string.need_camera_tips)).setNegativeButton("确定", (d, w) -> {
            PermissionUtils.toAppSetting(this);
            d.dismiss();
        }).setPositiveButton("取消", (d, w) -> {
            d.dismiss();
        }).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes mirror those passed to requestMorePermissions: 1 re-evaluates the camera
        // set, 2 the album set. The same three callbacks apply, so a grant goes straight to the
        // chooser.
        switch (requestCode) {
            case 1: //拍照权限
                PermissionUtils.onRequestMorePermissionsResult(this, needPermission, new PermissionUtils.PermissionCheckCallBack() {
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
                        PermissionUtils.requestMorePermissions(ProblemRectificationDetailsActivity.this, needPermission, 1);
                    }
                });
                break;
            case 2: //读写权限
                PermissionUtils.onRequestMorePermissionsResult(this, needPermissions, new PermissionUtils.PermissionCheckCallBack() {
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
                        PermissionUtils.requestMorePermissions(ProblemRectificationDetailsActivity.this, needPermissions, 2);
                    }
                });
                break;
        }
        // Called after the switch, so codes other than 1 and 2 still reach the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser decodes the result and reports the file path, which goes to the presenter's
        // luBan with this activity as context.
        choiceImageUtil.onActivityResult(requestCode, resultCode, data, new ChoiceImageCallBack() {
            @Override
            public void onChoiceImage(String filePath, boolean fromCamera) {
                super.onChoiceImage(filePath, fromCamera);
                mPresenter.luBan(ProblemRectificationDetailsActivity.this, filePath);
            }
        });
    }
}
