/*
 * Builds a snapshot report form and submits it. The form holds a title, an area, an address,
 * coordinates, a description and at least one image. Images come from the camera or album after a
 * permission check through ChoiceImageUtil. onActivityResult compresses each one with Luban on an
 * io thread and hands the file to the presenter for upload. setUploadImg then adds the returned
 * entry to the picture picker. onStartLocation checks the location permissions, clears latitude,
 * longitude and address, and posts a LocationEvent built with 2. onLocationEvent accepts a type-0
 * event only while one of those three is still unset. Latitude and longitude use -1 to mean "not
 * located". Permission request codes 1, 2 and 3 are routed back through
 * onRequestPermissionsResult.
 */
package com.garvinex.inspector.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.base.IBaseView;
import com.inspector.common.constant.ConstantValues;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.AreaEntity;
import com.garvinex.inspector.entity.QuestionCategoryEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.MyPicturesPresenter;
import com.garvinex.inspector.utils.PermissionUtils;
import com.garvinex.inspector.view.IMyPicturesView;
import com.garvinex.inspector.widget.CustomDialog;
import com.garvinex.inspector.widget.PicturePickerLayoutView;
import com.garvinex.inspector.widget.luban.Luban;
import com.garvinex.inspector.widget.photo.ChoiceImageCallBack;
import com.garvinex.inspector.widget.photo.ChoiceImageUtil;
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

/**
 * 随手拍提交
 */
public class MyPicturesActivity extends BaseActivity<MyPicturesPresenter, IMyPicturesView> implements IMyPicturesView {
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.iv_area_text)
    ImageView ivAreaText;
    @BindView(R.id.tv_area_text)
    TextView tvAreaText;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_question_category)
    ImageView ivQuestionCategory;
    @BindView(R.id.tv_question_category)
    TextView tvQuestionCategory;
    @BindView(R.id.ll_add_take_image)
    LinearLayout llAddTakeImage;
    @BindView(R.id.picture_picker)
    PicturePickerLayoutView picturePicker;
    @BindView(R.id.et_describe_problem)
    EditText etDescribeProblem;
    @BindView(R.id.et_problem_time)
    EditText etProblemTime;

    //任务id
    private int taskId;
    //地址
    public String address;

    //纬度
    public double latitude=-1;
    //经度
    public double longitude=-1;

    //拍图工具类
    private ChoiceImageUtil choiceImageUtil;

    // 选择区域
    private AreaEntity mAreaEntity;
    //区域选择器
    private OptionsPickerView mAreaOptions;

    // 问题类型
    private List<QuestionCategoryEntity> mQuestionCategoryAll;
    //问题类型选择器
    private OptionsPickerView mQuestionCategoryOptions;

    /**
     * Sets up the form, starts the area request and attaches the throttled submit handler.
     */
    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_my_pictures);
        ButterKnife.bind(this);

        // The submit handler below is throttled and checks in order: title, area, address,
        // coordinates, description, image. The first check that fails shows a toast and stops.
        bindUiStatus(6);

        setTitleText("随手拍");

        // The task id comes from the "id" extra and defaults to 0. It is sent as task_id and used
        // when areas are requested.
        taskId = getIntent().getIntExtra("id", 0);


        setTitleBarVisiable(true);
        //拍图工具类
        choiceImageUtil = new ChoiceImageUtil(this);

        // Both picker actions go through a permission check first. The camera uses needPermission,
        // and the album uses needPermissions.
        picturePicker.setOnPicturePickerClick(new PicturePickerLayoutView.OnPicturePickerClick() {
            @Override
            public void takePicturePicker() {
                //拍照
                applyPermission();
            }

            @Override
            public void selectPicturePicker() {
                //选择图片
                applyWRPermission();
            }
        });

        // Requests the area list for taskId, so that initAreaPicker can open the picker without a
        // second request.
        loadBaseData();

        /**
         * 提交
         */
        addDisposable(RxView.clicks(tvSubmit).throttleFirst(1L, TimeUnit.SECONDS).subscribe(it->{
            //标题
            String title = etTitle.getText().toString().trim();
            // Text is trimmed first, so a title of only spaces counts as empty.
            if (TextUtils.isEmpty(title)){
                toast("请输入标题");
                return;
            }

            //区域
            if (mAreaEntity==null){
                toast("请选择区域");
                return;
            }

            //地址
            String address = etAddress.getText().toString().trim();
            if (TextUtils.isEmpty(address)){
                toast("请输入地址");
                return;
            }



            //经纬度
            if (longitude== -1 || latitude== -1){
                // latitude and longitude stay -1 until onLocationEvent stores a fix.
                // onStartLocation also sets them back to -1.
                toast("未获取坐标");
                return;
            }

            //描述问题
            String describe = etDescribeProblem.getText().toString().trim();
            if (TextUtils.isEmpty(describe)) {
                toast("请输入描述问题");
                return;
            }

            //选中上传图片
            List<SelectImgEntity> selectImg = picturePicker.getSelectImg();
            // The picker's selected entries must hold at least one image.
            if (selectImg.size() < 1){
                toast("请拍摄图片");
                return;
            }


            // Joins the filepath of each entry with commas and no trailing comma. For example, two
            // entries a.jpg and b.jpg give "a.jpg,b.jpg".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectImg.size(); i++) {
                if (i == 0) {
                    sb.append(selectImg.get(i).filepath);
                } else {
                    sb.append(",").append(selectImg.get(i).filepath);
                }
            }

            // Every value is sent as a string. The coordinates go through String.valueOf(double),
            // so 120.5 becomes "120.5".
            Map<String, String> map = new HashMap<>();
            map.put("task_id", String.valueOf(taskId));
            map.put("title", title);
            map.put("description", describe);
            // The area is sent by its id, not by the name shown in tvAreaText.
            map.put("area_id", String.valueOf(mAreaEntity.id));
            map.put("address", address);
            map.put("images",sb.toString());
            map.put("longitude", String.valueOf(longitude));
            map.put("latitude",String.valueOf(latitude));

            // The presenter receives the finished map. This handler does nothing more after the
            // call.
            mPresenter.submitSnapshot(map);

        }));


    }

    /**
     * Ends this activity whenever BaseActivity invokes this hook.
     */
    @Override
    public void bindBaseView() {
        finish();
    }

    /**
     * Also called from initViews. initAreaPicker repeats the same request if the presenter still
     * has no area list.
     */
    @Override
    public void loadBaseData() {
        /**
         * 获取评价区域
         */
        mPresenter.getArea(taskId);
    }


    /**
     * Exceptions from the status bar styling are ignored, so the screen still opens.
     */
    @Override
    protected void initStatusBar() {
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }catch (Exception e){}
    }

    @Override
    protected Class<MyPicturesPresenter> getPresenterClass() {
        return MyPicturesPresenter.class;
    }

    @Override
    protected Class<IMyPicturesView> getViewClass() {
        return IMyPicturesView.class;
    }


    /**
     * Camera path. If permission is already granted, the camera opens. One denial callback shows
     * the settings dialog with the camera text (type 2). The other requests needPermission with
     * code 1, which onRequestPermissionsResult handles.
     */
    private void applyPermission(){
        PermissionUtils.checkMorePermissions(this, IBaseView.needPermission, new PermissionUtils.PermissionCheckCallBack() {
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
                PermissionUtils.requestMorePermissions(MyPicturesActivity.this, needPermission, 1);
            }
        });
    }

    /**
     * Album path. It mirrors applyPermission with needPermissions, dialog type 1 (the write text)
     * and request code 2.
     */
    private void applyWRPermission(){
        PermissionUtils.checkMorePermissions(this, IBaseView.needPermissions, new PermissionUtils.PermissionCheckCallBack() {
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
                PermissionUtils.requestMorePermissions(MyPicturesActivity.this, needPermissions, 2);
            }
        });
    }

    /**
     * Type 1 shows the write tips, and any other value shows the camera tips. The "确定" button
     * opens the app's settings screen, while "取消" only closes the dialog.
     */
    void showReqPermissionsDialog(int type) {
        new CustomDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(type == 1 ? getResources().getString(R.string.need_write_tips) : getResources().getString(R.string.need_camera_tips))
                .setNegativeButton("确定", (dialog, which) -> {
                    PermissionUtils.toAppSetting(this);
                    dialog.dismiss();
                }).setPositiveButton("取消", (dialog, which) -> {
            dialog.dismiss();
        }).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 1 and 2 match those used in applyPermission and applyWRPermission. Code 3 from
        // onStartLocation checks the location permissions again through onStartLocation.
        switch (requestCode) {
            // Code 1 came from the camera path. The same three outcomes apply again, so a further
            // denial can request code 1 once more.
            case 1:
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
                        PermissionUtils.requestMorePermissions(MyPicturesActivity.this, needPermission, 1);
                    }
                });
                break;
            // Code 2 came from the album path and repeats the album outcomes.
            case 2:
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
                        PermissionUtils.requestMorePermissions(MyPicturesActivity.this, needPermissions, 2);
                    }
                });
                break;
            case 3:
                onStartLocation();
                break;
        }
        // The base class still sees every request code after this activity's handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChoiceImageUtil passes each chosen or taken image path to luBan for compression and
        // upload.
        choiceImageUtil.onActivityResult(requestCode, resultCode, data, new ChoiceImageCallBack() {
            @Override
            public void onChoiceImage(String path, boolean fromCamera) {
                super.onChoiceImage(path, fromCamera);
                luBan(path);
            }
        });
    }

    /**
     * Compresses the image on an io thread into ConstantValues.IMAGE_PATH. The result is delivered
     * on the main thread, and nothing is delivered after the activity is destroyed. The try block
     * only covers building the chain, not errors raised later inside it.
     */
    void luBan(String path) {
        try {
            Flowable.just(path).observeOn(Schedulers.io()).map(filepath -> {
                List<File> files = Luban.with(MyPicturesActivity.this).setTargetDir(ConstantValues.IMAGE_PATH).load(filepath).get();
                // Only one path is loaded, so the first output file is the compressed copy.
                return files.get(0);
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new AbSubscriber<File>() {
                        @Override
                        public void OnSuccess(File file) {

                            // Uploads the compressed file and starts the progress indicator.
                            showProgress();
                            // setUploadImg receives the entry for the uploaded image.
                            mPresenter.uploadImg(file.getPath());
                        }

                        @Override
                        public void OnFail(ApiException ex) {
                            // If compression fails, the original, uncompressed path is uploaded
                            // instead.
                            showProgress();
                            mPresenter.uploadImg(path);
                        }

                        @Override
                        public void OnCompleted() {

                        }
                    });
        } catch (Exception e) {
            // Hides any progress indicator that was shown before the exception.
            e.printStackTrace();
            hideProgress();
        }

    }

    /**
     * After the first upload, the picker takes the place of the add-image placeholder. Each entry
     * is marked isEditor before it is added.
     */
    @Override
    public void setUploadImg(SelectImgEntity entity) {
        picturePicker.setVisibility(View.VISIBLE);
        llAddTakeImage.setVisibility(View.GONE);
        entity.isEditor = true;
        picturePicker.addSelectImg(entity);
    }

    /**
     * Keeps the list so that later category taps skip the getAppraisalContent request.
     */
    @Override
    public void setQuestionAll(List<QuestionCategoryEntity> questionCategoryEntities) {
        //问题类型
        this.mQuestionCategoryAll = questionCategoryEntities;
        initQuestionCategoryPicker();
    }


    /**
     * Hides the soft keyboard before every action. getCurrentFocus can be null, and the resulting
     * exception is caught and printed.
     */
    @OnClick({R.id.iv_area_text, R.id.tv_area_text, R.id.iv_location,
            R.id.ll_add_take_image, R.id.tv_question_category, R.id.iv_question_category})
    public void onClick(View v) {
        //键盘消失
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.printStackTrace();
        }

        switch (v.getId()) {
            case R.id.iv_area_text:
            case R.id.tv_area_text:
                //区域
                initAreaPicker();
                break;
            case R.id.iv_location:
                //定位
                onStartLocation();
                break;
            case R.id.iv_question_category:
            case R.id.tv_question_category:
                //问题类型
                if (mQuestionCategoryAll == null) {
                    mPresenter.getAppraisalContent();
                } else {
                    initQuestionCategoryPicker();
                }
                break;
            // Opens the picker's own choose-image dialog.
            case R.id.ll_add_take_image:
                picturePicker.showChooseImgDialog();
                break;
        }
    }

    /**
     * 初始化区域
     */
    private void initAreaPicker() {
        // If the presenter has no area list yet, it is requested again and no picker opens on this
        // tap. The user must tap again after it arrives.
        try {
            if (mPresenter.getAreaList()==null){
                mPresenter.getArea(taskId);
            }else {
                // Only the first-level index is used. It indexes getAreaList, so getAreaOptions
                // must list the areas in the same order.
                mAreaOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    mAreaEntity  = mPresenter.getAreaList().get(options1);
                    // 选项1
                    tvAreaText.setText(mAreaEntity.name);
                }).setTitleText("选择区域")
                        .setTitleColor(getResources().getColor(R.color.color_333333))
                        .setCancelColor(getResources().getColor(R.color.color_333333))
                        .setSubmitColor(getResources().getColor(R.color.color_333333))
                        .setTitleBgColor(getResources().getColor(R.color.color_ffffff))
                        .setBackgroundId(getResources().getColor(R.color.color_88000000))
                        .setTitleSize(15)//标题文字大小
                        .setContentTextSize(14)//滚轮文字大小
                        .build();
                // Sets the picker's options from getAreaOptions before showing it.
                mAreaOptions.setPicker(mPresenter.getAreaOptions());
                mAreaOptions.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void initQuestionCategoryPicker() {
    }

    /**
     * 定位了
     */
    @Subscribe
    public void onLocationEvent(InspectorEvent.LocationEvent locationEvent) {
        // Only type 0 carries a location fix here. It is taken only while one of latitude,
        // longitude or address is unset, so later fixes do not overwrite it until onStartLocation
        // clears them.
        switch (locationEvent.type) {
            case 0:
                if (latitude == -1 || longitude == -1 || TextUtils.isEmpty(address)) {
                    this.latitude = locationEvent.latitude;
                    this.longitude = locationEvent.longitude;
                    this.address=locationEvent.address;
                    // Puts the address from the event into the address field, which is what submit
                    // reads.
                    etAddress.setText(address);
                }
                break;
        }
    }






    /**
     * Checks storage and fine-location permissions together. If granted, it clears the current fix
     * and posts a LocationEvent built with 2. If not, it shows the location dialog or requests the
     * permissions with code 3.
     */
    public void onStartLocation(){
        String[] mNeedPermissionsLocation = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION"
        };
        PermissionUtils.onRequestMorePermissionsResult(this, mNeedPermissionsLocation, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                // Clearing to -1 and an empty address lets onLocationEvent accept the next type-0
                // event.
                latitude = -1;
                longitude = -1;
               address = "";
                etAddress.setText(address);
                EventBus.getDefault().post(new InspectorEvent.LocationEvent(2));
            }


            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // Uses the no-argument dialog, which always shows the location permission text.
                showReqPermissionsDialog();
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // onRequestPermissionsResult answers request code 3 through onStartLocation.
                PermissionUtils.requestMorePermissions(MyPicturesActivity.this, mNeedPermissionsLocation, 3);
            }
        });
    }

    /**
     * The "确定" button opens the app's settings screen, and "取消" only closes the dialog.
     */
    void showReqPermissionsDialog() {
        new CustomDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("需要定位权限才能实现功能，请转到应用的设置界面，请开启应用的相关权限。")
                .setNegativeButton("确定", (dialog, which) -> {
                    PermissionUtils.toAppSetting(this);
                    dialog.dismiss();
                }).setPositiveButton("取消", (dialog, which) -> {
            dialog.dismiss();
        }).create().show();
    }

    /**
     * Binds the annotated views and click handlers to this activity after BaseActivity's onCreate
     * has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
