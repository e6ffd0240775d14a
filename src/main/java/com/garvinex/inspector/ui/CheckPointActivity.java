/*
 * Shows a task's inspection points as markers on an AMap map, with a keyword search list and a
 * detail panel for the tapped point. At startup, loadBaseData reads the "taskId" extra and asks
 * the presenter either for that task's points or for the task list. The presenter answers through
 * setTaskList or setDataPoint. Every point query sends the shared mTaskWhere map, which the search
 * box, the refresh button and the screening dialog's event all change. Location follows the
 * LocationSource contract: activate stores the map's listener, and EventBus LocationEvents feed
 * fixes into it.
 */
package com.garvinex.inspector.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.garvinex.inspector.R;
import com.garvinex.inspector.adapter.SearchDataAdapter;
import com.garvinex.inspector.entity.DataPointEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.CheckPointPresenter;
import com.garvinex.inspector.ui.dialog.PointDataScreeningDialogFragment;
import com.garvinex.inspector.utils.LocationUtil;
import com.garvinex.inspector.utils.PermissionUtils;
import com.garvinex.inspector.view.ICheckPointView;
import com.garvinex.inspector.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class CheckPointActivity extends BaseActivity<CheckPointPresenter, ICheckPointView> implements ICheckPointView, LocationSource {

    @BindView(R.id.m_map_view)
    MapView mMapView;
    @BindView(R.id.et_point_search)
    EditText etPointSearch;
    @BindView(R.id.ll_point_search)
    LinearLayout llPointSearch;
    @BindView(R.id.ll_task_refresh)
    LinearLayout llTaskRefresh;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;

    @BindView(R.id.rv_search_data)
    RecyclerView rvSearchData;
    @BindView(R.id.rl_search_data)
    RelativeLayout rlSearchData;
    @BindView(R.id.tv_point_name)
    TextView tvPointName;
    @BindView(R.id.tv_point_close)
    ImageView tvPointClose;
    @BindView(R.id.tv_point_address)
    TextView tvPointAddress;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.tv_allot_count)
    TextView tvAllotCount;
    @BindView(R.id.tv_rectification_count)
    TextView tvRectificationCount;
    @BindView(R.id.tv_rectification_check_count)
    TextView tvRectificationCheckCount;
    @BindView(R.id.tv_complete_count)
    TextView tvCompleteCount;
    @BindView(R.id.ll_point_data)
    LinearLayout llPointData;


    /**
     * Taken from mMapView in initViews before any code that draws markers or starts location.
     */
    private AMap aMap;
    /**
     * Created in activate; onDestroy stops it only if activate has run.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Listener the map hands over in activate; onLocationEvent pushes successful fixes into it.
     */
    private OnLocationChangedListener mOnLocationChangedListener;

    /**
     * Point behind the last tapped marker; the measurement-data button does nothing while this is
     * null.
     */
    private DataPointEntity mDataPointEntity;
    /**
     * Either a new DTO carrying only the intent's task id, or the first entry passed to
     * setTaskList.
     */
    private TaskRecordEntity.DataDTO selectTaskRecordEntity;
    private List<TaskRecordEntity.DataDTO> mTaskRecordEntity;
    private SearchDataAdapter mSearchDataAdapter;

    /**
     * Query parameters for every getTaskDataPoint call, with keys such as "task_id" and "keyword";
     * a screening event replaces the whole map.
     */
    private Map<String, String> mTaskWhere = new HashMap<>();


    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_check_point);
        ButterKnife.bind(this);
        bindUiStatus(6);
        setTitleText("点位");
        setTitleRightText("筛选");
        setTitleRightColor(ContextCompat.getColor(this, R.color.color_ffffff));

        // aMap must be set here, before loadBaseData and onStartLocation run, because both lead to
        // code that uses it.
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(10);

        loadBaseData();
        initKeyword();
        initSearchData();
        initOnClick();

        onStartLocation();

    }

    @Override
    public void loadBaseData() {
        // Example: taskId extra 42 puts "task_id" = "42" and loads that task's points; a missing
        // extra yields -1 and loads the task list instead.
        if (getIntent() != null) {
            selectTaskRecordEntity = new TaskRecordEntity.DataDTO();
            selectTaskRecordEntity.id = getIntent().getIntExtra("taskId", -1);
            if (selectTaskRecordEntity.id != -1) {
                mTaskWhere.put("task_id", String.valueOf(selectTaskRecordEntity.id));
                mPresenter.getTaskDataPoint(mTaskWhere);
            } else {
                mPresenter.getTaskList();
            }
        }

    }

    /**
     * Tapping a search result hides the list and moves the camera to that point at zoom 13; it
     * does not open the detail panel or set mDataPointEntity.
     */
    private void initSearchData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchData.setLayoutManager(linearLayoutManager);
        mSearchDataAdapter = new SearchDataAdapter();
        rvSearchData.setAdapter(mSearchDataAdapter);
        mSearchDataAdapter.setOnItemClickListener((adapter, view, position) -> {
            DataPointEntity dataPointEntity = mSearchDataAdapter.getItem(position);
            searchDataGone();
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(dataPointEntity.latitude, dataPointEntity.longitude), 13);
            aMap.moveCamera(cu);
        });
    }

    public void initOnClick() {
        // throttleFirst lets through only the first tap in each one-second window, so quick
        // repeated taps open a single screening dialog; the search list and detail panel are
        // hidden before it opens.
        addDisposable(RxView.clicks(titleTextRight)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    searchDataGone();
                    llPointData.setVisibility(View.GONE);
                    PointDataScreeningDialogFragment.newInstance(mTaskWhere).show(getSupportFragmentManager(), Gravity.BOTTOM);
                }));
    }

    @OnClick({R.id.rl_search_data, R.id.ll_task_refresh, R.id.ll_location, R.id.tv_point_close, R.id.tv_measurement_data})
    public void onClick(View view) {
        // Runs for every bound view, so tapping the search-list overlay itself only closes the
        // list, since it has no case below.
        searchDataGone();
        switch (view.getId()) {
            case R.id.ll_location:
                onStartLocation();
                break;
            case R.id.ll_task_refresh:
                // Markers are cleared first so the refreshed query redraws from an empty map with
                // the current filters.
                aMap.clear();
                mPresenter.getTaskDataPoint(mTaskWhere);
                break;
            case R.id.tv_measurement_data:
                if (mDataPointEntity != null) {
                    // Reads task_id back out of mTaskWhere, so that key must hold an integer
                    // string by the time a point is tapped.
                    MeasurementDataActivity.startActivity(this, Integer.parseInt(mTaskWhere.get("task_id")), mDataPointEntity.id, mDataPointEntity.name);
                }
                break;
            case R.id.tv_point_close:
                llPointData.setVisibility(View.GONE);
                break;
        }
    }


    public void searchDataGone() {
        if (rlSearchData.getVisibility() == View.VISIBLE) {
            rlSearchData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initStatusBar() {
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mMapView being bound by the time super.onCreate returns; the map view's
        // lifecycle calls below follow the same pattern.
        mMapView.onCreate(savedInstanceState);
    }


    private void initKeyword() {
        hideKeyboard();
        etPointSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action is handled. It stores the trimmed text as "keyword" (an
            // empty box stores ""), re-queries, and returns true to consume the event. Any other
            // action returns false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                mTaskWhere.put("keyword", etPointSearch.getText().toString().trim());
                mPresenter.getTaskDataPoint(mTaskWhere);
                hideKeyboard();
                llPointData.setVisibility(View.GONE);
                return true;
            }
            return false;
        });
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPointSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            // Fallback that hides the keyboard through whichever view currently has focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected Class<CheckPointPresenter> getPresenterClass() {
        return CheckPointPresenter.class;
    }

    @Override
    protected Class<ICheckPointView> getViewClass() {
        return ICheckPointView.class;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void setTaskList(List<TaskRecordEntity.DataDTO> taskRecordEntity) {
        // Picks the first task and records its id as task_id, so later queries target that task.
        mTaskRecordEntity = taskRecordEntity;
        selectTaskRecordEntity = mTaskRecordEntity.get(0);
        mTaskWhere.put("task_id", String.valueOf(selectTaskRecordEntity.id));
    }

    @Override
    public void setDataPoint(List<DataPointEntity> dataPointEntityList) {

        // Old markers are removed, then a single icon descriptor is decoded once and shared by
        // every marker.
        aMap.clear();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_point_marker_blue));
        ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
        for (int i = 0; i < dataPointEntityList.size(); i++) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(dataPointEntityList.get(i).latitude, dataPointEntityList.get(i).longitude));
            markerOption.anchor(0.5f, 0.5f);
            markerOption.icon(bitmapDescriptor);
            // Each marker's zIndex is its list index, which the click listener casts back to find
            // the entity; e.g. the third point gets zIndex 2 and maps to
            // dataPointEntityList.get(2).
            markerOption.zIndex(i);//set扎到点的索引
            markerOption.setFlat(false);
            markerOptions.add(markerOption);
        }
        aMap.addMarkers(markerOptions, false);//false 是否移动至可视区域
        //Marke的点击事件;
        AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Reads from the list captured by this call, since each setDataPoint replaces the
                // listener.
                mDataPointEntity = dataPointEntityList.get((int) marker.getZIndex());
                tvPointName.setText("" + mDataPointEntity.name);
                tvPointAddress.setText(String.format("地址：%s", mDataPointEntity.address));
                tvQuestionCount.setText(String.format("发现问题：%s", mDataPointEntity.questionCount));
                tvAllotCount.setText(String.format("待整改：%s", mDataPointEntity.allotCount));
                tvRectificationCount.setText(String.format("待核实：%s", mDataPointEntity.rectificationCount));
                tvRectificationCheckCount.setText(String.format("已完成：%s", mDataPointEntity.completeCount));
                llPointData.setVisibility(View.VISIBLE);
                // Returning false keeps the map's default marker-click handling in addition to
                // showing the panel.
                return false;
            }
        };
        aMap.setOnMarkerClickListener(onMarkerClickListener);
        // The result list opens only for a keyword search; an empty box (for example, after a
        // screening event clears it) hides it.
        if (TextUtils.isEmpty(etPointSearch.getText().toString().trim())) {
            rlSearchData.setVisibility(View.GONE);
        } else {
            rlSearchData.setVisibility(View.VISIBLE);
            mSearchDataAdapter.setNewData(dataPointEntityList);
            mSearchDataAdapter.notifyDataSetChanged();
        }
    }

    public void onStartLocation() {
        // Checks three permissions before turning on the my-location layer. A plain refusal shows
        // the settings dialog; "refused and don't ask" requests again with code 3.
        PermissionUtils.onRequestMorePermissionsResult(CheckPointActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"}, new PermissionUtils.PermissionCheckCallBack() {

            @Override
            public void onHasPermission() {
                //设置定位监听
                aMap.setLocationSource(CheckPointActivity.this);
                aMap.setMyLocationEnabled(true);
                //定位一次，且将视角移动到地图中心点。
                aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                showReqPermissionsDialog();
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestMorePermissions(CheckPointActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"}, 3);
            }
        });
    }

    void showReqPermissionsDialog() {
        // The "确定" button opens the app's settings page, and the "取消" button only dismisses the
        // dialog.
        new CustomDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("需要定位权限才能实现功能，请转到应用的设置界面，请开启应用的相关权限。")
                .setNegativeButton("确定", (dialog, which) -> {
                    PermissionUtils.toAppSetting(CheckPointActivity.this);
                    dialog.dismiss();
                })
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 matches the request made in onStartLocation, so the permission check runs again
        // once the user answers.
        if (requestCode == 3) {
            onStartLocation();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 开启定位时回调
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this when the my-location layer is enabled. Fixes reach the stored
        // listener through onLocationEvent, not through this client directly.
        mLocationClient = LocationUtil.getAMapLocationClient(this);
        mOnLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {

    }

    @Subscribe
    public void onLocationEvent(InspectorEvent.LocationEvent event) {
        // Only events with success == 1 are forwarded to the map.
        if (event.success == 1) {//成功
            mOnLocationChangedListener.onLocationChanged(event.amapLocation);
        }
    }


    @Subscribe
    public void onPointDataScreeningEvent(InspectorEvent.PointDataScreeningEvent event) {
        // Clearing the box first makes the coming setDataPoint hide the search list rather than
        // show filtered results as search hits.
        etPointSearch.setText("");
        mTaskWhere = event.map;
        mPresenter.getTaskDataPoint(mTaskWhere);
    }
}
