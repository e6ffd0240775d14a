/*
 * Shows one inspection point of a task: the point's details and photos at the top, and a list of
 * appraisal groups whose task rows can be marked as meeting the standard or as having a problem.
 * Data loads through the presenter on every resume and on pull-to-refresh, and the presenter
 * answers through setAppraisalTask and setPointInfo. An EventBus event either reloads the data or
 * opens the camera/album chooser. Picking an image goes through a permission check,
 * ChoiceImageUtil's result in onActivityResult, Luban compression off the main thread, and an
 * upload whose result is posted back as a SelectImageEvent. Request codes 1 and 2 tie the camera
 * and album paths to needPermission and needPermissions.
 */
package com.garvinex.inspector.ui;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.inspector.common.base.BaseActivity;
import com.inspector.common.constant.ConstantValues;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.CheckMeasurementAdapter;
import com.garvinex.inspector.entity.AppraisalTaskEntity;
import com.garvinex.inspector.entity.PointInfoEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.CheckMeasurementPresenter;
import com.garvinex.inspector.ui.dialog.SubmitUpStandardDialogFragment;
import com.garvinex.inspector.utils.CommonDialogUtils;
import com.garvinex.inspector.utils.PermissionUtils;
import com.garvinex.inspector.view.ICheckMeasurementView;
import com.garvinex.inspector.widget.CustomDialog;
import com.garvinex.inspector.widget.PicturePickerLayoutView;
import com.garvinex.inspector.widget.luban.Luban;
import com.garvinex.inspector.widget.photo.ChoiceImageCallBack;
import com.garvinex.inspector.widget.photo.ChoiceImageUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :查看测点信息界面
 */
public class CheckMeasurementActivity extends BaseActivity<CheckMeasurementPresenter, ICheckMeasurementView> implements ICheckMeasurementView {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    /**
     * Created in initAdapter; setAppraisalTask replaces its data, so initViews must have run
     * before the presenter delivers tasks.
     */
    private CheckMeasurementAdapter measurementAdapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.picture_picker)
    PicturePickerLayoutView picturePicker;//普通照片选择控件
    /**
     * Shared by the camera and album paths and by onActivityResult, which hands back the chosen
     * image path.
     */
    private ChoiceImageUtil choiceImageUtil;
    @BindView(R.id.tv_area_text)
    TextView tvAreaText;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_address_text)
    TextView tvAddressText;
    @BindView(R.id.tv_principal)
    TextView tvPrincipal;
    /**
     * Ids read from the launching Intent, 0 when the extra is absent; both go to the presenter and
     * to the dialog or screen opened from a task row.
     */
    private int taskId;
    private int pointId;

    /**
     * The extra keys "pointId" and "taskId" must match the ones read in initViews.
     */
    public static void startActivity(Context context, int taskId, int pointId) {
        Intent intent = new Intent(context, CheckMeasurementActivity.class);
        intent.putExtra("pointId", pointId);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_check_measurement);
        ButterKnife.bind(this);
        setTitleBarVisiable(true);
        taskId = getIntent().getIntExtra("taskId", 0);
        pointId = getIntent().getIntExtra("pointId", 0);
        choiceImageUtil = new ChoiceImageUtil(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setDrawableArrowSize(12).setPrimaryColorId(R.color.transparent)//设置主题颜色
                .setAccentColorId(R.color.color_999999).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setDrawableArrowSize(12).setPrimaryColorId(R.color.color_333333)//设置主题颜色
                .setAccentColorId(R.color.color_999999));
        // Only pull-to-refresh is used; the footer configured above has no effect while load-more
        // stays disabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setEnableOverScrollDrag(false);
        // The refresh indicator is closed at once rather than when data arrives; the reload's
        // results come later through the view callbacks.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh();
            loadBaseData();
        });
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from SubmitProblemActivity
        // or the app settings screen.
        loadBaseData();
    }

    @Override
    public void loadBaseData() {
        // Two separate requests: the task list fills the adapter via setAppraisalTask, and the
        // point details fill the header via setPointInfo, so each updates its own views whichever
        // answers first.
        mPresenter.getAppraisalTask(taskId, pointId);
        mPresenter.getPointInfo(pointId);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvData.setLayoutManager(layoutManager);
        measurementAdapter = new CheckMeasurementAdapter();
        rvData.setAdapter(measurementAdapter);
        measurementAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        rvData.setAdapter(measurementAdapter);
        // Only rows of item type 2 (task rows, cast to TasksDTO) react, so taps on group headers
        // are ignored. The no-problem button opens a centered submit dialog and the problem button
        // opens SubmitProblemActivity, both with the task row's id.
        measurementAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MultiItemEntity item = measurementAdapter.getItem(position);
            if (item.getItemType() == 2) {
                AppraisalTaskEntity.TasksDTO tasksDTO = (AppraisalTaskEntity.TasksDTO) item;
                switch (view.getId()) {
                    case R.id.tv_no_problem:
                        SubmitUpStandardDialogFragment.newInstance(taskId, pointId, tasksDTO.id).show(getSupportFragmentManager(), Gravity.CENTER);
                        break;
                    case R.id.tv_problem:
                        SubmitProblemActivity.startActivity(CheckMeasurementActivity.this, taskId, pointId, tasksDTO.id);
                        break;
                }

            }
        });
    }

    @Override
    protected void initStatusBar() {
        // Any exception from status-bar styling is swallowed so it cannot stop the screen from
        // opening.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected Class<CheckMeasurementPresenter> getPresenterClass() {
        return CheckMeasurementPresenter.class;
    }

    @Override
    protected Class<ICheckMeasurementView> getViewClass() {
        return ICheckMeasurementView.class;
    }

    @Override
    public void setAppraisalTask(List<AppraisalTaskEntity> appraisalTaskEntityList) {
        // Each group keeps its tasks as sub items and only the groups go into the list, leaving
        // the expandable adapter to show the children. For example, 2 groups with 3 and 1 tasks
        // give a 2-element list whose groups carry 3 and 1 sub items.
        List<MultiItemEntity> tasksDTOS = new ArrayList<>();
        AppraisalTaskEntity appraisalTaskEntity;
        for (int i = 0; i < appraisalTaskEntityList.size(); i++) {
            appraisalTaskEntity = appraisalTaskEntityList.get(i);
            for (int j = 0; j < appraisalTaskEntityList.get(i).tasks.size(); j++) {
                appraisalTaskEntity.addSubItem(appraisalTaskEntityList.get(i).tasks.get(j));
            }
            tasksDTOS.add(appraisalTaskEntity);
        }
        measurementAdapter.setNewData(tasksDTOS);
        measurementAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPointInfo(PointInfoEntity pointInfoEntity) {
        // A null or empty image list hides the picker. Otherwise each URL becomes a
        // SelectImgEntity with only previewUrl set, kept in the same order.
        if (pointInfoEntity.images == null || pointInfoEntity.images.size() == 0) {
            picturePicker.setVisibility(View.GONE);
        } else {
            picturePicker.setVisibility(View.VISIBLE);
            List<SelectImgEntity> selectImgEntityList = new ArrayList<>();
            for (int i = 0; i < pointInfoEntity.images.size(); i++) {
                SelectImgEntity selectImgEntity = new SelectImgEntity();
                selectImgEntity.previewUrl = pointInfoEntity.images.get(i);
                selectImgEntityList.add(selectImgEntity);
            }
            picturePicker.setSelectImg(selectImgEntityList);
        }
        // String.valueOf turns a null name into the text "null" for the title bar, while
        // tvTitleText receives the raw value.
        setTitleText(String.valueOf(pointInfoEntity.name));
        tvAreaText.setText(pointInfoEntity.area);
        tvTitleText.setText(pointInfoEntity.name);
        tvAddressText.setText(pointInfoEntity.address);
        // Example: principal "A" and telPhone "100" display as "A(100)".
        tvPrincipal.setText(String.format("%s(%s)", pointInfoEntity.principal, pointInfoEntity.telPhone));
    }

    /**
     * 适配器点击事件通知
     */
    @Subscribe
    public void onCheckMeasurementEvent(InspectorEvent.CheckMeasurementEvent event) {
        // Type 2 reloads both requests; every other type opens the image source chooser.
        if (event.type == 2) {
            loadBaseData();
        } else {
            showChooseImgDialog();
        }
    }

    /**
     * 选择图片
     */
    private void showChooseImgDialog() {
        String[] datas = getResources().getStringArray(R.array.choose_picture);
        // Matching is by text: the first entry of R.array.choose_picture starts the camera path,
        // the second the album path, and any other choice does nothing.
        CommonDialogUtils.showListDialog(mContext, datas, item -> {
            if (datas[0].equals(item)) {
                applyPermission();
            } else if (datas[1].equals(item)) {
                applyWRPermission();
            }
        });
    }

    /**
     * 拍照权限申请
     */
    private void applyPermission() {
        // Camera path: with permission granted, the camera opens directly; after a plain refusal,
        // a dialog points to the app settings; in the remaining case, permissions are requested
        // with code 1, which onRequestPermissionsResult handles.
        PermissionUtils.checkMorePermissions(this, needPermission, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                choiceImageUtil.ChoiceFromCamara(false);
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                //用户之前拒绝权限，但没有勾选禁止后续弹窗，这里主动弹窗提醒一下用户，然后再主动请求。
                showReqPermissionsDialog(2);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                //申请权限，flag作为requestCode，需大于0
                PermissionUtils.requestMorePermissions(CheckMeasurementActivity.this, needPermission, 1);
            }
        });
    }

    /**
     * 相册权限申请
     */
    private void applyWRPermission() {
        // Mirrors the camera path, using needPermissions, the album picker and request code 2.
        PermissionUtils.checkMorePermissions(this, needPermissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                choiceImageUtil.ChoiceFromAlbum(false);
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                //用户之前拒绝权限，但没有勾选禁止后续弹窗，这里主动弹窗提醒一下用户，然后再主动请求。
                showReqPermissionsDialog(1);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                //申请权限，flag作为requestCode，需大于0
                PermissionUtils.requestMorePermissions(CheckMeasurementActivity.this, needPermissions, 2);
            }
        });
    }

    /**
     * Type 1 shows the storage text and any other value shows the camera text. The button labelled
     * 确定 is set as the negative button and opens the app's settings page; 取消 only closes the
     * dialog.
     */
    void showReqPermissionsDialog(int type) {
        new CustomDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(type == 1 ? getResources().getString(R.string.need_write_tips) : getResources().getString(R.string.need_camera_tips))
                .setNegativeButton("确定", (dialog, which) -> {
                    PermissionUtils.toAppSetting(this);
                    dialog.dismiss();
                })
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 1 and 2 are the ones passed by applyPermission and applyWRPermission. The same
        // three outcomes are evaluated again on the result, so a grant continues straight to the
        // camera or album; other codes go only to super.
        switch (requestCode) {
            case 1:
                PermissionUtils.onRequestMorePermissionsResult(CheckMeasurementActivity.this, needPermission, new PermissionUtils.PermissionCheckCallBack() {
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
                        PermissionUtils.requestMorePermissions(CheckMeasurementActivity.this, needPermission, 1);
                    }
                });
                break;
            case 2:
                PermissionUtils.onRequestMorePermissionsResult(CheckMeasurementActivity.this, needPermissions, new PermissionUtils.PermissionCheckCallBack() {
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
                        PermissionUtils.requestMorePermissions(CheckMeasurementActivity.this, needPermissions, 2);
                    }
                });
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChoiceImageUtil matches its own request codes and reports the path of a picked or shot
        // image, which is then compressed and uploaded.
        choiceImageUtil.onActivityResult(requestCode, resultCode, data, new ChoiceImageCallBack() {
            @Override
            public void onChoiceImage(String url, boolean isFromCamera) {
                super.onChoiceImage(url, isFromCamera);
                luBan(url);
            }
        });
    }

    /**
     * 使用第三方鲁班压缩照片
     */
    void luBan(String path) {
        try {
            // Compression runs on an IO thread and keeps the first file Luban returns. The result
            // comes back on the main thread, and the chain is disposed when the activity is
            // destroyed so its callbacks stop there.
            Flowable.just(path)
                    .observeOn(Schedulers.io())
                    .map(s -> Luban.with(this).setTargetDir(ConstantValues.IMAGE_PATH).load(s).get().get(0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new AbSubscriber<File>() {
                        @Override
                        public void OnSuccess(File file) {
                            // The upload starts whether compression succeeds or fails: success
                            // sends the compressed file, failure the path given to luBan.
                            showProgress();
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
            // Only errors thrown while building the chain land here, and the progress indicator is
            // hidden.
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * 获取图片
     */
    @Override
    public void setUploadImg(SelectImgEntity selectImgEntity) {
        //发布更新照片通知
        EventBus.getDefault().post(new InspectorEvent.SelectImageEvent(selectImgEntity));
    }
}
