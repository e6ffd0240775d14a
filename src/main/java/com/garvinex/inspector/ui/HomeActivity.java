/*
 * Builds the home screen: a status-bar spacer, a banner, a flipping message ticker and two
 * four-column menu grids whose entries depend on the current user's type and role. initViews binds
 * the views, registers for EventBus events, checks for updates, fills both grids, starts the
 * location permission check and asks the presenter for banner and message data. The IActHomeView
 * methods setHomeBanner and setMessagesNewest render those lists. Menu taps are routed by their
 * title text in onItemClick. The location client exists only after permission is granted;
 * onLocationEvent restarts it and onDestroy stops it.
 */
package com.garvinex.inspector.ui;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.ScreenUtil;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.BannerViewHolder;
import com.garvinex.inspector.adapter.HomeMenuAdapter;
import com.garvinex.inspector.entity.HomeBannerEntity;
import com.garvinex.inspector.entity.HomeMenuEntity;
import com.garvinex.inspector.entity.MessagesNewestEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.presenter.ActHomePresenter;
import com.garvinex.inspector.service.update.UpdateChecker;
import com.garvinex.inspector.utils.LocationUtil;
import com.garvinex.inspector.utils.PermissionUtils;
import com.garvinex.inspector.view.IActHomeView;
import com.garvinex.inspector.widget.CustomDialog;
import com.garvinex.inspector.widget.banner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity<ActHomePresenter, IActHomeView> implements IActHomeView {
    @BindView(R.id.fragment_status_bar)
    View fragmentStatusBar;
    @BindView(R.id.mz_banner_view)
    MZBannerView mzBannerView;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.m_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.rv_my_desk)
    RecyclerView rvMyDesk;
    @BindView(R.id.ll_my_desk)
    LinearLayout llMyDesk;
    @BindView(R.id.rv_data_center)
    RecyclerView rvDataCenter;
    @BindView(R.id.ll_data_center)
    LinearLayout llDataCenter;
    @BindView(R.id.tv_model_title)
    TextView tvModelTitle;
    /**
     * Height of the status-bar spacer; it stays 0 until initViews reads it, so the read happens
     * once per activity instance.
     */
    private int statusHeight;

    /**
     * Set only in onHasPermission, so it is null until location permission is held; onDestroy
     * resets it to null.
     */
    private AMapLocationClient mLocationClient;

    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, which finds the bound views in it; the
        // spacer sizing below needs fragmentStatusBar bound.
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        setTitleBarVisiable(false);
        setTopLineGone();
        //注册事件
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        //检查是否有新的版本
        UpdateChecker.checkForUpdate(this);
        if (statusHeight == 0) { // 未设置时获取状态栏高度
            statusHeight = ScreenUtil.getStatusBarHeight();
        }
        // The spacer keeps full width and takes the status bar height, e.g. a reported height of
        // 72 gives a strip 72 high above the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
        fragmentStatusBar.setLayoutParams(layoutParams);
        //初始化我的工作台
        initMyDesk();
        //数据中心
        initDataCenter();
        //开启位置更新
        onStartLocation();
        //获取基本数据
        loadBaseData();
    }

    @Override
    public void loadBaseData() { //获取数据
        // The two requests are independent calls with no order between them; being public on
        // IActHomeView, this can run again outside initViews.
        mPresenter.slidesItems();
        mPresenter.getMessagesNewest();
    }

    /**
     * 初始化我的工作台
     */
    private void initMyDesk() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMyDesk.setLayoutManager(layoutManager);
        HomeMenuAdapter myDeskAdapter = new HomeMenuAdapter();
        rvMyDesk.setAdapter(myDeskAdapter);
        // Role-specific entries come first, and 随手拍 and 设置 are appended for every user. The first
        // branch yields 5 entries (one row of 4 and a row of 1), the userType 4 branch yields 6,
        // and the fallback yields 4.
        List<HomeMenuEntity> homeMyDeskEntities = new ArrayList<>();
        // 菜单项按用户类型和角色区分
        if (UserInfoManager.getUser().userType == 1 && (UserInfoManager.getUser().roleId == 2 || UserInfoManager.getUser().roleId == 4 || UserInfoManager.getUser().roleId == 5)) {
            // This branch and the fallback show the data-center section; only the userType 4
            // branch hides it.
            tvModelTitle.setText("督查总览");
            llDataCenter.setVisibility(View.VISIBLE);
            homeMyDeskEntities.add(new HomeMenuEntity("督查任务", R.mipmap.icon_supervision_task));
            homeMyDeskEntities.add(new HomeMenuEntity("督查进度", R.mipmap.icon_inspection_schedule));
            homeMyDeskEntities.add(new HomeMenuEntity("点位", R.mipmap.icon_menu_point));
        } else if (UserInfoManager.getUser().userType == 4) {
            tvModelTitle.setText("我的工作台");
            llDataCenter.setVisibility(View.GONE);
            homeMyDeskEntities.add(new HomeMenuEntity("点位任务", R.mipmap.icon_point_supervision));

            homeMyDeskEntities.add(new HomeMenuEntity("问题清单", R.mipmap.icon_issues_list));
            homeMyDeskEntities.add(new HomeMenuEntity("交（督）办", R.mipmap.icon_leave_governor));
            homeMyDeskEntities.add(new HomeMenuEntity("整改清单", R.mipmap.icon_rectification));
        } else {
            llDataCenter.setVisibility(View.VISIBLE);
            tvModelTitle.setText("我的工作台");
            homeMyDeskEntities.add(new HomeMenuEntity("督查任务", R.mipmap.icon_supervision_task));
            homeMyDeskEntities.add(new HomeMenuEntity("点位督查", R.mipmap.icon_point_supervision));
        }
        homeMyDeskEntities.add(new HomeMenuEntity("随手拍", R.mipmap.icon_take_pictures));
        homeMyDeskEntities.add(new HomeMenuEntity("设置", R.mipmap.icon_my_setting));
        myDeskAdapter.setNewData(homeMyDeskEntities);
        myDeskAdapter.notifyDataSetChanged();
        // The item is resolved by position and dispatched by its title in onItemClick, so these
        // titles must match its strings exactly.
        myDeskAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeMenuEntity item = myDeskAdapter.getItem(position);
            onItemClick(item);
        });

    }

    /**
     * 初始化数据中心
     */
    private void initDataCenter() {
        // Same four-column grid as the desk. These four entries are the same for every user, but
        // whether the section shows is decided earlier by initMyDesk.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDataCenter.setLayoutManager(layoutManager);
        HomeMenuAdapter dataCenterAdapter = new HomeMenuAdapter();
        rvDataCenter.setAdapter(dataCenterAdapter);

        List<HomeMenuEntity> dataCenterAdapterList = new ArrayList<>();
        dataCenterAdapterList.add(new HomeMenuEntity("问题清单", R.mipmap.icon_issues_list));
        dataCenterAdapterList.add(new HomeMenuEntity("交（督）办", R.mipmap.icon_leave_governor));
        dataCenterAdapterList.add(new HomeMenuEntity("整改清单", R.mipmap.icon_rectification));
        dataCenterAdapterList.add(new HomeMenuEntity("数据报表", R.mipmap.icon_data_report));


        dataCenterAdapter.setNewData(dataCenterAdapterList);
        dataCenterAdapter.notifyDataSetChanged();
        dataCenterAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeMenuEntity item = dataCenterAdapter.getItem(position);
            onItemClick(item);
        });
    }

    /**
     * Dispatches on exact title text; a title with no matching branch does nothing. Both 点位 and
     * 点位任务 open CheckPointActivity.
     */
    private void onItemClick(HomeMenuEntity item) {
        // This is the only entry that passes an extra: type 1 as an int.
        if (TextUtils.equals("督查任务", item.title)) {
            Intent intent = new Intent(this, TaskRecordActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (TextUtils.equals("点位督查", item.title)) {
            startActivity(new Intent(this, PointSupervisionActivity.class));
        } else if (TextUtils.equals("督查进度", item.title)) {  //督查进度
            startActivity(new Intent(this, InspectionScheduleActivity.class));
        } else if (TextUtils.equals("点位", item.title) || TextUtils.equals("点位任务", item.title)) {
            startActivity(new Intent(this, CheckPointActivity.class));
        } else if (TextUtils.equals("随手拍", item.title)) {
            startActivity(new Intent(this, TakePicturesActivity.class));
        } else if (TextUtils.equals("问题清单", item.title)) {
            startActivity(new Intent(this, QuestionPointActivity.class));
        } else if (TextUtils.equals("交（督）办", item.title)) {
            startActivity(new Intent(this, AssignedActivity.class));
        } else if (TextUtils.equals("整改清单", item.title)) {
            startActivity(new Intent(this, RectificationListActivity.class));
        } else if (TextUtils.equals("设置", item.title)) {
            startActivity(new Intent(this, SystemSettingActivity.class));
        } else if (TextUtils.equals("数据报表", item.title)) {
            startActivity(new Intent(this, DataAnalysisReportActivity.class));
        }

    }

    /**
     * BaseActivity receives the presenter type here and the view interface type from getViewClass.
     */
    @Override
    protected Class<ActHomePresenter> getPresenterClass() {
        return ActHomePresenter.class;
    }

    @Override
    protected Class<IActHomeView> getViewClass() {
        return IActHomeView.class;
    }

    /**
     * 重写状态栏
     */
    @Override
    protected void initStatusBar() {
        // Makes the status bar transparent; the spacer sized in initViews fills the area under it.
        // Any exception from the dark-mode switch is ignored.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        try {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.tv_message})
    public void onClick(View v) {
        // Only tv_message is wired to this handler, through the binding class.
        switch (v.getId()) {
            case R.id.tv_message: //消息中心
                startActivity(new Intent(this, MessageCenterActivity.class));
                break;
        }
    }

    /**
     * 开启定位
     */
    public void onStartLocation() {
        // Checks storage and fine-location permissions together; the location client is created
        // only in onHasPermission.
        PermissionUtils.onRequestMorePermissionsResult(HomeActivity.this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION
                },
                new PermissionUtils.PermissionCheckCallBack() {

                    @Override
                    public void onHasPermission() {
                        mLocationClient = LocationUtil.getAMapLocationClient(HomeActivity.this);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        // After an earlier refusal, a dialog offers a path to the app settings
                        // screen.
                        showReqPermissionsDialog();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        // This path asks again with request code 3. onRequestPermissionsResult
                        // re-runs onStartLocation for that code, so the check repeats after the
                        // user answers.
                        PermissionUtils.requestMorePermissions(HomeActivity.this,
                                new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                }, 3);

                    }
                });
    }

    /**
     * 重新定位 on other screens posts LocationEvent(2); the client this screen holds answers it.
     */
    @Subscribe
    public void onLocationEvent(InspectorEvent.LocationEvent event) {
        // Only type 2 restarts location, and only once the client exists; before permission is
        // granted the event is ignored.
        if (event.type == 2 && mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    void showReqPermissionsDialog() {
        // The negative button, labelled 确定, opens the app settings; the positive button, labelled
        // 取消, only dismisses.
        new CustomDialog.Builder(this).setTitle("权限申请").setMessage("需要定位权限才能实现功能，请转到应用的设置界面，请开启应用的相关权限。")
                .setNegativeButton("确定", (dialogInterface, i) -> {
                    PermissionUtils.toAppSetting(HomeActivity.this);
                    dialogInterface.dismiss();
                })
                .setPositiveButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 matches the request made in onUserHasAlreadyTurnedDownAndDontAsk; the base class
        // still receives every result.
        if (requestCode == 3) {
            onStartLocation();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the guarded register in initViews; registering the same subscriber twice is an
        // error in EventBus.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (null != mLocationClient) {
            // Stops updates and drops the client, matching the null checks in onLocationEvent.
            mLocationClient.stopLocation();
            mLocationClient = null;
        }
    }

    @Override
    public void setHomeBanner(List<HomeBannerEntity> list) { //轮播图
        // Looping is on only for a non-null, non-empty list.
        mzBannerView.setCanLoop(list != null && list.size() > 0);
        mzBannerView.setIndicatorVisible(true);
        mzBannerView.setClickable(false);
        mzBannerView.setBackgroundResource(R.color.transparent);
        mzBannerView.setIndicatorRes(R.drawable.indicator_normal, R.drawable.indicator_selected);
        // Each page gets its own BannerViewHolder from the factory lambda.
        mzBannerView.setPages(list, () -> new BannerViewHolder());
        mzBannerView.start();
    }

    @Override
    public void setMessagesNewest(List<MessagesNewestEntity> list) { //消息通知
        mViewFlipper.setInAnimation(this, R.anim.view_flipper_notice_in);  //设置进入时动画
        mViewFlipper.setOutAnimation(this, R.anim.view_flipper_notice_out);  //设置出去时动画
        // Each message becomes one flipper child, and its tag holds its index. For example, the
        // third title gets tag 2, and tapping it opens list.get(2).content in WebContentActivity.
        for (int i = 0; i < list.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_view_fliper, null);
            textView.setText(list.get(i).title);
            textView.setTag(i);
            textView.setOnClickListener(v -> {
                int tag = (int) v.getTag();
                WebContentActivity.startActivity(HomeActivity.this, "消息详情", list.get(tag).content, "");
            });
            mViewFlipper.addView(textView);
        }
        // Flipping starts only after all the children have been added.
        mViewFlipper.startFlipping();
    }
}
