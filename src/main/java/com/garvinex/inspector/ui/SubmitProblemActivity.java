/*
 * Screen where an inspector files a problem for a task point: it gathers photos, a count, a
 * description and a location, then hands them to SubmitProblemPresenter as one string map. Photos
 * come from the picture picker, which first checks camera or storage permission; the chosen file
 * arrives in onActivityResult, is compressed in luBan and uploaded, and setUploadImg adds each
 * uploaded entry back to the picker, whose list onSubmit later reads. Location is requested by
 * posting a LocationEvent and taking the next type-0 event into the latitude, longitude and
 * address fields, where -1 or an empty address means no fix yet. The task, point and appraisal ids
 * come from the launching intent and feed both the area request and the submitted map.
 */
package com.garvinex.inspector.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.AreaEntity;
import com.garvinex.inspector.entity.QuestionCategoryAllEntity;
import com.garvinex.inspector.entity.QuestionCategoryEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.SubmitProblemPresenter;
import com.garvinex.inspector.utils.PermissionUtils;
import com.garvinex.inspector.view.ISubmitProblemView;
import com.garvinex.inspector.widget.CustomDialog;
import com.garvinex.inspector.widget.PicturePickerLayoutView;
import com.garvinex.inspector.widget.luban.Luban;
import com.garvinex.inspector.widget.photo.ChoiceImageCallBack;
import com.garvinex.inspector.widget.photo.ChoiceImageUtil;
import com.garvinex.inspector.widget.picker.TeaPickerView;
import com.garvinex.inspector.widget.pickview.OptionsPickerView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubmitProblemActivity extends BaseActivity<SubmitProblemPresenter, ISubmitProblemView> implements ISubmitProblemView {

    /**
     * The three ids travel as int extras under the same keys initViews reads back, so the key
     * strings must match in both places.
     */
    public static void startActivity(Context context, int taskId,int pointId,int appraisalTaskId) {

        Intent intent = new Intent(context, SubmitProblemActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("pointId", pointId);
        intent.putExtra("appraisalTaskId", appraisalTaskId);
        context.startActivity(intent);
    }


    private int taskId;
    private int pointId;
    private int appraisalTaskId;
    @BindView(R.id.picture_picker)
    PicturePickerLayoutView picturePicker;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.et_number)
    TextView etNumber;
    @BindView(R.id.et_describe_problem)
    EditText etDescribeProblem;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_question_category)
    ImageView ivQuestionCategory;
    @BindView(R.id.iv_area_text)
    ImageView ivAreaText;
    @BindView(R.id.tv_area_text)
    TextView tvAreaText;
    @BindView(R.id.tv_question_category)
    TextView tvQuestionCategory;

    private AreaEntity mAreaEntity;
    private QuestionCategoryEntity mQuestionCategoryEntity;

    private OptionsPickerView mAreaOptions;
    private TeaPickerView mTeaPickerView;
    private ChoiceImageUtil choiceImageUtil;
    private List<QuestionCategoryAllEntity> mQuestionCategoryAll;
    /**
     * -1 in either coordinate, or an empty address, marks no fix yet; onLocationEvent accepts a
     * location only while this holds, and onSubmit sends whatever is stored, e.g. "-1.0" when no
     * fix ever arrived.
     */
    public double latitude = -1;
    public double longitude = -1;
    public String address;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_submit_problem);
        ButterKnife.bind(this);
        bindUiStatus(6);
        setTitleText("督查任务");
        setTitleBarVisiable(true);

        Intent intent = getIntent();
        // getIntExtra falls back to 0, so a launch without these extras submits ids of 0.
        taskId = intent.getIntExtra("taskId", 0);
        pointId = intent.getIntExtra("pointId", 0);
        appraisalTaskId = intent.getIntExtra("appraisalTaskId", 0);

        // Must exist before the picker callbacks and onActivityResult run, since both use it.
        choiceImageUtil = new ChoiceImageUtil(SubmitProblemActivity.this);

        // Camera taps take the camera permission path (request code 1) and gallery taps the
        // storage path (request code 2).
        picturePicker.setOnPicturePickerClick(new PicturePickerLayoutView.OnPicturePickerClick() {
            @Override
            public void takePicturePicker() {
                applyPermission();
            }

            @Override
            public void selectPicturePicker() {
                applyWRPermission();
            }
        });

        // Requests areas for this task and the appraisal content as soon as the screen opens;
        // initAreaPicker asks again if the areas have not arrived.
        loadBaseData();

        // throttleFirst lets the first tap in each one-second window through and drops the rest,
        // so a double tap opens only one confirmation dialog; the subscription is handed to
        // addDisposable.
        addDisposable(RxView.clicks(tvSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //设置对话框标题
                    new CustomDialog.Builder(this).setTitle("提示")
                            .setMessage("确定提交吗?").setNegativeButton("确定", (dialog, which) -> {
                        // The confirm label is wired to the negative button and the cancel label
                        // to the positive one, so onSubmit runs from setNegativeButton.
                        onSubmit();
                        dialog.dismiss();
                    }).setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).create().show();

                }));

    }

    /**
     * Checks photos, then count, then description, stopping at the first failure with a toast, and
     * only then sends one flat map. The address is not checked and may go out empty.
     */
    public void onSubmit() {

        List<SelectImgEntity> selectImg = picturePicker.getSelectImg();
        if (selectImg.size() < 1) {
            toast("请拍摄图片");
            return;
        }

        // Joins the file paths with commas and no trailing separator, e.g. paths a, b, c become
        // "a,b,c"; a single photo yields just its path.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < selectImg.size(); i++) {

            if (i == 0) {
                sb.append(selectImg.get(i).filepath);
            } else {
                sb.append(",");
                sb.append(selectImg.get(i).filepath);
            }
        }

        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            toast("请输入频次");
            return;
        }

        // This local shadows the address field: the map gets the text on screen, which
        // onLocationEvent sets and onStartLocation clears.
        String address = etAddress.getText().toString().trim();

        String describe = etDescribeProblem.getText().toString().trim();
        if (TextUtils.isEmpty(describe)) {
            toast("请输入描述问题");
            return;
        }

        // Every value is a string; ids go as decimal text and coordinates through String.valueOf,
        // so an unset latitude is sent as "-1.0".
        Map<String, String> map = new HashMap<>();
        map.put("task_id", String.valueOf(taskId));
        map.put("description", describe);
        map.put("number", number);
        map.put("images", sb.toString());
        map.put("point_id", String.valueOf(pointId));
        map.put("appraisal_task_id", String.valueOf(appraisalTaskId));
        map.put("address", address);
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        mPresenter.submitTask(map);
    }

    /**
     * Also called from initViews; nothing comes back here, the results arrive later through the
     * view callbacks.
     */
    @Override
    public void loadBaseData() {
        mPresenter.getArea(taskId);
        mPresenter.getAppraisalContent();
    }

    @Override
    protected void initStatusBar() {
        // Any failure while tinting the status bar is swallowed, so the screen still opens with
        // the default bar.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    /**
     * As this view callback is just finish(), whichever presenter step calls it closes the screen.
     */
    @Override
    public void bindBaseView() {
        finish();
    }

    @Override
    protected Class<SubmitProblemPresenter> getPresenterClass() {
        return SubmitProblemPresenter.class;
    }

    @Override
    protected Class<ISubmitProblemView> getViewClass() {
        return ISubmitProblemView.class;
    }

    /**
     * Camera path: with the needPermission set granted it opens the camera; on a previous refusal
     * it shows the settings dialog with the camera text (type 2); otherwise it requests the set
     * with code 1, which onRequestPermissionsResult handles.
     */
    private void applyPermission() {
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
                PermissionUtils.requestMorePermissions(SubmitProblemActivity.this, needPermission, 1);
            }
        });
    }

    /**
     * Gallery counterpart of applyPermission, using the needPermissions set, the storage text
     * (type 1) and request code 2.
     */
    private void applyWRPermission() {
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
                PermissionUtils.requestMorePermissions(SubmitProblemActivity.this, needPermissions, 2);
            }
        });
    }

    /**
     * type 1 selects the write-storage text; any other value shows the camera text. Confirming
     * opens the app's settings screen.
     */
    void showReqPermissionsDialog(int type) {
        //设置对话框标题
        new CustomDialog.Builder(this).setTitle("权限申请")
                .setMessage(type == 1 ? getResources().getString(R.string.need_write_tips) : getResources().getString(R.string.need_camera_tips))
                .setNegativeButton("确定", (dialog, which) -> {
                    PermissionUtils.toAppSetting(SubmitProblemActivity.this);
                    dialog.dismiss();
                }).setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * Codes 1 and 2 replay the same three outcomes as applyPermission and applyWRPermission. Code
     * 3 from onStartLocation runs onStartLocation again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        switch (requestCode) {
            case 1: {
                // Runs the same three-way check on the result, so a grant opens the camera at once
                // without another tap.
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
                                PermissionUtils.requestMorePermissions(SubmitProblemActivity.this, needPermission, 1);
                            }
                        });
                break;
            }

            case 2: {
                // Same for the album: a grant opens the gallery at once.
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
                                PermissionUtils.requestMorePermissions(SubmitProblemActivity.this, needPermissions, 2);
                            }
                        });
                break;
            }

            case 3: {
                // The location request is just retried through onStartLocation, which checks the
                // permissions itself.
                onStartLocation();
                break;
            }
        }
        // Called after the switch so the superclass still receives every result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to choiceImageUtil; when it reports a chosen image, the path
        // goes to luBan whether it came from the camera or the album.
        choiceImageUtil.onActivityResult(requestCode, resultCode, data, new ChoiceImageCallBack() {
            @Override
            public void onChoiceImage(String path, boolean fromCamera) {
                super.onChoiceImage(path, fromCamera);

                luBan(path);
            }
        });
    }

    /**
     * Compression runs on the io thread and the result comes back on the main thread. It is
     * dropped once the activity is destroyed. Success uploads the compressed file, failure the
     * original `path`. The catch only covers building the chain, not errors raised later inside it.
     */
    void luBan(String path) {
        try {
            // Only one path is loaded, so index 0 of the compressed list is that image's output
            // file in IMAGE_PATH.
            Flowable.just(path)
                    .observeOn(Schedulers.io())
                    .map((String imagePath) -> Luban.with(SubmitProblemActivity.this)
                            .setTargetDir(ConstantValues.IMAGE_PATH).load(imagePath).get().get(0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new AbSubscriber<File>() {
                        @Override
                        public void OnSuccess(File file) {
                            // The progress indicator is shown only once an upload actually starts.
                            showProgress();
                            mPresenter.uploadImg(file.getPath());
                        }

                        @Override
                        public void OnFail(ApiException ex) {
                            showProgress();
                            // A failed compression still uploads the uncompressed original.
                            mPresenter.uploadImg(path);
                        }

                        @Override
                        public void OnCompleted() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Marks each uploaded image as editable before adding it to the picker; the picker's list is
     * what onSubmit later joins into the images field.
     */
    @Override
    public void setUploadImg(SelectImgEntity entity) {
        entity.isEditor = true;
        picturePicker.addSelectImg(entity);
    }

    @Override
    public void setQuestionAll(List<QuestionCategoryAllEntity> questionCategoryAll) {
        mQuestionCategoryAll = questionCategoryAll;
    }

    /**
     * ButterKnife routes the five bound ids here: the area text and icon both open the area
     * picker, and the location text starts a new fix.
     */
    @OnClick({R.id.tv_area_text, R.id.iv_area_text, R.id.tv_question_category, R.id.iv_question_category, R.id.tv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_area_text:
            case R.id.tv_area_text:
                initAreaPicker();
                break;
            case R.id.tv_location:
                onStartLocation();
                break;
        }
    }

    /**
     * If areas have not loaded yet it only asks for them again and returns, so the user must tap
     * again once they arrive.
     */
    private void initAreaPicker() {
        try {
            if (mPresenter.getAreaList() == null) {
                mPresenter.getArea(taskId);
                return;
            }
            // Only the first column index is used: it picks the area from the presenter's list,
            // stores it in mAreaEntity and shows its name. The picker is rebuilt on every tap.
            mAreaOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
                mAreaEntity = mPresenter.getAreaList().get(options1);
                tvAreaText.setText(mAreaEntity.name);
            })
                    .setTitleText("选择区域")
                    .setTitleColor(getResources().getColor(R.color.color_333333))
                    .setCancelColor(getResources().getColor(R.color.color_333333))
                    .setSubmitColor(getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                    .setBackgroundId(getResources().getColor(R.color.color_88000000))
                    .setTitleSize(15)
                    .setContentTextSize(14)
                    .build();

            // Columns come from the presenter's area options, which must line up with getAreaList
            // for options1 to pick the right entry.
            mAreaOptions.setPicker(mPresenter.getAreaOptions());
            mAreaOptions.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only type 0 events are handled; a fix is taken only while the screen has none, so later
     * fixes are ignored until onStartLocation clears the fields again.
     */
    @Subscribe
    public void onLocationEvent(InspectorEvent.LocationEvent event) {
        switch (event.type) {
            case 0:
                boolean isReload = false;
                if (latitude == -1 || longitude == -1 || TextUtils.isEmpty(address)) {
                    isReload = true;
                }
                if (!isReload) return;
                latitude = event.latitude;
                longitude = event.longitude;
                address = event.address;

                etAddress.setText(address);
                // Switches the location label to its relocate text once a fix is shown.
                tvLocation.setText("重新定位");
                break;
        }
    }

    /**
     * Checks read storage, write storage and fine location together through the result helper.
     * When all are held it clears the stored fix and posts a type-2 LocationEvent, and a later
     * type-0 event fills the fields. A refusal shows the location dialog; otherwise the three are
     * requested with code 3, whose result runs this method again.
     */
    public void onStartLocation() {
        PermissionUtils.onRequestMorePermissionsResult(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, // 定位权限
                },
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        // Resetting to -1 and an empty address reopens onLocationEvent's gate
                        // before the request is posted.
                        latitude = -1;
                        longitude = -1;
                        address = "";
                        etAddress.setText(address);
                        EventBus.getDefault().post(new InspectorEvent.LocationEvent(2));
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        showReqPermissionsDialog();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionUtils.requestMorePermissions(SubmitProblemActivity.this,
                                new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                }, 3);
                    }
                });
    }

    /**
     * Location counterpart of the typed dialog, with a fixed message; confirming opens the app's
     * settings screen.
     */
    void showReqPermissionsDialog() {
        //设置对话框标题
        new CustomDialog.Builder(this).setTitle("权限申请")
                .setMessage("需要定位权限才能实现功能，请转到应用的设置界面，请开启应用的相关权限。")
                .setNegativeButton("确定", (dialog, which) -> {
                    PermissionUtils.toAppSetting(SubmitProblemActivity.this);
                    dialog.dismiss();
                }).setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }
}
