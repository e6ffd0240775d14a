/*
 * Shows the details of one uploaded record: initViews reads an int "id" from the launching Intent
 * and loadBaseData asks the presenter to fetch that record. The presenter answers through
 * setSnapshotInfo, which turns the image URLs into picker entries and fills the text views. Views
 * are bound before the fetch starts, because the callback writes into the bound fields. The id
 * field links initViews and loadBaseData, so each later loadBaseData call fetches the same record
 * again.
 */
package com.garvinex.inspector.ui.my;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inspector.common.base.BaseActivity;
import com.inspector.common.uitls.StatusBarUtil;
import com.inspector.common.widget.bar.QMUIStatusBarHelper;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.entity.SnapshotInfoEntity;
import com.garvinex.inspector.presenter.DataUploadDetailsPresenter;
import com.garvinex.inspector.view.IDataUploadDetailsView;
import com.garvinex.inspector.widget.PicturePickerLayoutView;

import java.util.ArrayList;
import java.util.List;

public class DataUploadDetailsActivity extends BaseActivity<DataUploadDetailsPresenter, IDataUploadDetailsView>
        implements IDataUploadDetailsView {

    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_problem_time)
    TextView tvProblemTime;
    @BindView(R.id.tv_type_text)
    TextView tvTypeText;
    @BindView(R.id.tv_area_text)
    TextView tvAreaText;
    @BindView(R.id.tv_address_text)
    TextView tvAddressText;
    @BindView(R.id.tv_describe_problem)
    TextView tvDescribeProblem;
    @BindView(R.id.picture_picker)
    PicturePickerLayoutView picturePicker;
    @BindView(R.id.tv_status_text)
    TextView tvStatusText;

    /**
     * Record id from the Intent extra "id". It is 0 when the extra is missing.
     */
    private int id;

    @Override
    protected void initViews() {
        setAbContentView(R.layout.activity_data_upload_details);
        // Binding must come before loadBaseData, since setSnapshotInfo writes into these fields.
        ButterKnife.bind(this);
        setTitleText("详情");
        setTitleBarVisiable(true);
        id = getIntent().getIntExtra("id", 0);
        loadBaseData();
    }

    @Override
    public void loadBaseData() {
        // The result comes back asynchronously through setSnapshotInfo rather than as a return
        // value.
        mPresenter.snapshotInfo(id);
    }

    @Override
    protected void initStatusBar() {
        // Status bar colouring is best effort: any exception is swallowed so the screen still
        // opens.
        try {
            StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.color_3D96FF), 0);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } catch (Exception e) {
        }

    }

    @Override
    protected Class<DataUploadDetailsPresenter> getPresenterClass() {
        return DataUploadDetailsPresenter.class;
    }

    @Override
    protected Class<IDataUploadDetailsView> getViewClass() {
        return IDataUploadDetailsView.class;
    }

    @Override
    public void setSnapshotInfo(SnapshotInfoEntity entity) {
        List<SelectImgEntity> list = new ArrayList<>();
        // Each image URL becomes one SelectImgEntity with only previewUrl set. For example, two
        // URLs give a two-entry list shown by the picker.
        for (int i = 0 ; i < entity.images.size() ; i++){
            SelectImgEntity imgEntity = new SelectImgEntity();
            imgEntity.previewUrl = entity.images.get(i);
            list.add(imgEntity);
        }
        picturePicker.setSelectImg(list);
        tvAreaText.setText(entity.more.area);
        tvTitleText.setText(entity.title);
        tvAddressText.setText(entity.address);
        tvDescribeProblem.setText(entity.description);
        tvProblemTime.setText(entity.createTime);
        // TextUtils.isEmpty is true for both null and "", so a missing remark shows "暂无" (none
        // yet) instead of a blank field.
        if (TextUtils.isEmpty(entity.remark)){
            tvStatusText.setText("暂无");
        }else {
            tvStatusText.setText(entity.remark);
        }
    }
}
