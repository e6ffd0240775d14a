/*
 * Runs the screen where a user submits a new corrective action for a question, or edits an
 * existing one, with a text description and photos taken by camera or picked from the album. Each
 * photo source is behind a permission flow that ends in choiceImageUtil. The picked image is
 * compressed with Luban off the main thread and passed to the presenter's uploadImg. setUploadImg
 * adds uploaded images to the picker. On submit, the trimmed text and the comma-joined picker
 * paths go to rectificationEdit in edit mode (type 1) or to submitRectification otherwise.
 * bindBaseView posts an event and closes the screen.
 */
package com.garvinex.inspector.ui.datacenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.constant.ConstantValues;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.RectificationInfoEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.SubmitCorrectivePresenter;
import com.garvinex.inspector.utils.PermissionUtils;
import com.garvinex.inspector.view.ISubmitCorrectiveView;
import com.garvinex.inspector.widget.CustomDialog;
import com.garvinex.inspector.widget.PicturePickerLayoutView;
import com.garvinex.inspector.widget.luban.Luban;
import com.garvinex.inspector.widget.photo.ChoiceImageCallBack;
import com.garvinex.inspector.widget.photo.ChoiceImageUtil;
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

/**
 * Generic arguments tie this screen to its presenter and view interface, and getPresenterClass and
 * getViewClass return the same two types.
 */
public class SubmitCorrectiveActivity extends BaseActivity<SubmitCorrectivePresenter, ISubmitCorrectiveView> implements
        ISubmitCorrectiveView {
    @BindView(R.id.et_describe_problem)
    EditText etDescribeProblem;
    @BindView(R.id.picture_picker)
    PicturePickerLayoutView picturePicker;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created in initViews. Both photo flows and onActivityResult use it, so it must exist before
     * any picker result arrives.
     */
    private ChoiceImageUtil choiceImageUtil;
    /**
     * Question id from the intent. It is sent as question_id and, in edit mode, used to load the
     * existing record.
     */
    private int id;
    private int type;//1=编辑整改

    /**
     * Any type other than 1 opens the screen to create a new record. For example,
     * startActivity(ctx, 42, 1) opens question 42 for editing.
     */
    public static void startActivity(Context context, int id, int type) {
        Intent intent = new Intent(context, SubmitCorrectiveActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Id of the existing record, set only by setRectificationInfo. Until that runs, it stays 0,
     * and edit mode would send "id" as "0".
     */
    private int problemId;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_submit_corrective);
        ButterKnife.bind(this);
        setTitleText("提交整改");
        setTitleBarVisiable(true);
        bindUiStatus(6);
        // The default is the field's current value, which is 0 on a fresh instance.
        id = getIntent().getIntExtra("id", id);
        type = getIntent().getIntExtra("type", 0);

        choiceImageUtil = new ChoiceImageUtil(this);
        // Taking a picture starts the camera permission flow. Selecting one starts the storage
        // permission flow.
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

        // throttleFirst keeps the first tap and drops further taps for one second, so a quick
        // double tap submits once.
        addDisposable(RxView.clicks(tvSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    List<SelectImgEntity> selectImg = picturePicker.getSelectImg();
                    // Images are checked before text, so with both missing only the image toast
                    // appears.
                    if (selectImg.size() < 1) {
                        toast("请拍摄图片");
                        return;
                    }
                    // Joins paths with commas and no trailing separator, e.g. ["a.jpg", "b.jpg"]
                    // gives "a.jpg,b.jpg".
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < selectImg.size(); i++) {
                        if (i == 0) {
                            builder.append(selectImg.get(i).filepath);
                        } else {
                            builder.append(",").append(selectImg.get(i).filepath);
                        }
                    }

                    // Trimmed before the empty check, so whitespace-only input is rejected like
                    // empty input.
                    String content = etDescribeProblem.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        toast("请输入整改内容");
                        return;
                    }

                    Map<String, String> map = new HashMap<>();
                    map.put("question_id", String.valueOf(id));
                    map.put("content", content);
                    map.put("images", builder.toString());
                    // Only edit mode adds the record id, taken from problemId as loaded by
                    // setRectificationInfo.
                    if (type == 1) {
                        map.put("id", String.valueOf(problemId));
                        mPresenter.rectificationEdit(map);
                    } else {
                        mPresenter.submitRectification(map);
                    }
                }));
        // Runs after type is read from the intent, since loadBaseData branches on it.
        loadBaseData();
    }


    @Override
    public void loadBaseData() {
        // Only edit mode fetches existing data. A new submission starts with an empty form.
        if (type == 1) {
            mPresenter.rectificationInfo(id);
        }
    }

    @Override
    protected void initStatusBar() {
        // Any exception from status bar styling is swallowed, so a styling failure does not stop
        // the screen from opening.
        try {
            StatusBarUtil.setColorForSwipeBack(this,
                    getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void bindBaseView() {
        // Posts CheckMeasurementEvent with 2 on the default EventBus before closing.
        EventBus.getDefault().post(new InspectorEvent.CheckMeasurementEvent(2));
        finish();
    }

    /**
     * presenter的封装
     */
    @Override
    protected Class<SubmitCorrectivePresenter> getPresenterClass() {
        return SubmitCorrectivePresenter.class;
    }

    /**
     * view接口类型
     */
    @Override
    protected Class<ISubmitCorrectiveView> getViewClass() {
        return ISubmitCorrectiveView.class;
    }

    /**
     * Camera flow: with permission granted it opens the camera. One denial callback shows the
     * camera settings dialog (code 2). The other requests again with code 1, which
     * onRequestPermissionsResult sends back into this same flow.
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
                PermissionUtils.requestMorePermissions(SubmitCorrectiveActivity.this, needPermission, 1);
            }
        });
    }

    /**
     * Album flow, mirroring applyPermission with the needPermissions list. It uses dialog code 1
     * and request code 2, and on grant opens the album.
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
                PermissionUtils.requestMorePermissions(SubmitCorrectiveActivity.this, needPermissions, 2);
            }
        });
    }

    /**
     * 用户选中并且拒绝了权限时的提示弹框
     *
     * @param requestCode 1 为存储权限，其余为相机权限
     */
    void showReqPermissionsDialog(int requestCode) {
        // The button labelled as negative opens the app's system settings and then dismisses. The
        // positive one only dismisses.
        new CustomDialog.Builder(this).setTitle("权限申请").setMessage(requestCode == 1 ? getResources().getString(R.string.need_write_tips)
                : getResources().getString(R.string.need_camera_tips)).setNegativeButton("确定", (dialog, which) -> {
            PermissionUtils.toAppSetting(SubmitCorrectiveActivity.this);
            dialog.dismiss();
        }).setPositiveButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes match those sent by applyPermission (1, camera) and applyWRPermission (2,
        // storage), so a later grant resumes the action the user first chose.
        switch (requestCode) {
            case 1:
                PermissionUtils.onRequestMorePermissionsResult(this, needPermission, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        //相机权
                        choiceImageUtil.ChoiceFromCamara(false);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        //用户选中了不在提示、没有权限，手动给其开启，  或 者对于功能性没影响不处理
                        showReqPermissionsDialog(2);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        //不知道用户有无选中不在提示、没有权限 重新申请
                        PermissionUtils.requestMorePermissions(SubmitCorrectiveActivity.this, needPermission, 1);
                    }
                });
                break;
            case 2:
                PermissionUtils.onRequestMorePermissionsResult(this, needPermissions, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        //存储权限
                        choiceImageUtil.ChoiceFromAlbum(false);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        //用户选中了不在提示、没有权限，手动给其开启，  或 者对于功能性没影响不处理
                        showReqPermissionsDialog(1);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        //不知道用户有无选中不在提示、没有权限 重新申请
                        PermissionUtils.requestMorePermissions(SubmitCorrectiveActivity.this, needPermissions, 2);
                    }
                });
                break;

            default:
                break;
        }

        // Other request codes fall through to the base class, which also sees codes 1 and 2 after
        // they are handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // choiceImageUtil checks requestCode and resultCode itself, and each chosen image path
        // goes on to compression.
        choiceImageUtil.onActivityResult(requestCode, resultCode, data, new ChoiceImageCallBack() {
            @Override
            public void onChoiceImage(String imgPath, boolean fromCamera) {
                super.onChoiceImage(imgPath, fromCamera);
                luBan(imgPath);
            }
        });
    }


    /**
     * Compresses one image on the io scheduler and takes the first file Luban returns. The result
     * comes back on the main thread. bindUntilEvent(DESTROY) ends the stream when the activity is
     * destroyed, so no upload starts on a dead screen.
     */
    void luBan(String imgPath) {
        try {
            Flowable.just(imgPath)
                    .observeOn(Schedulers.io())
                    .map(s -> Luban.with(SubmitCorrectiveActivity.this)
                            .setTargetDir(ConstantValues.IMAGE_PATH)
                            .load(s)
                            .get().get(0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new AbSubscriber<File>() {
                        // Success uploads the compressed file; a failed compression still
                        // uploads the original.
                        @Override
                        public void OnSuccess(File file) {
                            // Progress is shown only when an upload actually starts.
                            showProgress();
                            mPresenter.uploadImg(file.getPath());
                        }

                        @Override
                        public void OnFail(ApiException e) {
                            showProgress();
                            mPresenter.uploadImg(imgPath);
                        }

                        @Override
                        public void OnCompleted() {

                        }
                    });
        } catch (Exception e) {
            // Only catches errors thrown while building or subscribing the chain. Errors inside
            // the stream go to the subscriber.
            e.printStackTrace();
            hideProgress();
        }
    }

    @Override
    public void setUploadImg(SelectImgEntity imgEntity) {
        // Marks the uploaded image with isEditor before it is added to the picker.
        imgEntity.isEditor = true;
        picturePicker.addSelectImg(imgEntity);
    }

    @Override
    public void setRectificationInfo(RectificationInfoEntity entity) {
        // Prefills the description and stores the record id used later by rectificationEdit.
        etDescribeProblem.setText(entity.content);
        problemId = entity.id;
        // With no stored images, the picker is shown empty so photos can still be added.
        if (entity.images == null || entity.images.size() == 0) {
            picturePicker.setVisibility(View.VISIBLE);
        } else {
            picturePicker.setVisibility(View.VISIBLE);
            // Paths and preview URLs are paired by index, so imagesPreview needs at least as many
            // entries as images. Each entry added here also joins the paths sent on submit.
            for (int i = 0; i < entity.images.size(); i++) {
                SelectImgEntity imgEntity = new SelectImgEntity();
                imgEntity.filepath = entity.images.get(i);
                imgEntity.previewUrl = entity.imagesPreview.get(i);
                imgEntity.isEditor = true;
                picturePicker.addSelectImg(imgEntity);
            }
        }
    }
}
