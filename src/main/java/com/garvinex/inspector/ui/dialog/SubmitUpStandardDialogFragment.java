/*
 * Shows a dialog that attaches one image to a task point and submits it through
 * SubmitUpStandardDialogPresenter. The three ids arrive as arguments from newInstance and are read
 * in initView and again in initData. Tapping the image area posts CheckMeasurementEvent code 1 on
 * EventBus. The fragment is registered from initView until onDestroy, and in that time it can
 * receive a SelectImageEvent, show the preview and keep the file path. Submit sends the ids and
 * that path; on success the dialog posts code 2 and closes.
 */
package com.garvinex.inspector.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inspector.common.base.BaseDialogFragment;
import com.garvinex.inspector.HImageLoader;
import com.garvinex.inspector.R;
import com.garvinex.inspector.model.InspectorEvent;
import com.garvinex.inspector.presenter.SubmitUpStandardDialogPresenter;
import com.garvinex.inspector.view.ISubmitUpStandardDialogView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubmitUpStandardDialogFragment extends BaseDialogFragment<SubmitUpStandardDialogPresenter, ISubmitUpStandardDialogView> implements ISubmitUpStandardDialogView {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.ll_add_img)
    LinearLayout llAddImg;

    /**
     * Task, point and appraisal ids taken from the arguments; each stays 0 when the arguments are
     * absent.
     */
    private int taskId;
    private int pointId;
    private int appraisalTaskId;
    /**
     * File path from the most recent SelectImageEvent. It is null until such an event arrives, and
     * each later event replaces it.
     */
    private String imagePath;

    public static SubmitUpStandardDialogFragment newInstance(int taskId, int pointId, int appraisalTaskId) {
        SubmitUpStandardDialogFragment submitUpStandardDialogFragment = new SubmitUpStandardDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("taskId", taskId);
        bundle.putInt("pointId", pointId);
        bundle.putInt("appraisalTaskId", appraisalTaskId);
        submitUpStandardDialogFragment.setArguments(bundle);
        return submitUpStandardDialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_submit_up_standard;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this, mRootView);

        // EventBus throws if the same subscriber registers twice, so the registration is guarded
        // in case initView runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            taskId = bundle.getInt("taskId");
            pointId = bundle.getInt("pointId");
            appraisalTaskId = bundle.getInt("appraisalTaskId");
        }
    }

    @OnClick({R.id.iv_close_dialog, R.id.tv_submit_standard, R.id.ll_add_img, R.id.iv_image})
    public void onClick(View view) {
        switch (view.getId()) {
            // The preview and the placeholder both request an image, so a picked image can be
            // replaced by tapping it.
            case R.id.iv_image:
            case R.id.ll_add_img:
                EventBus.getDefault().post(new InspectorEvent.CheckMeasurementEvent(1));
                break;
            case R.id.iv_close_dialog:
                dismiss();
                break;
            case R.id.tv_submit_standard:
                // Every value is sent as a String, and images is null in the map if no image has
                // been picked yet.
                Map<String, String> map = new HashMap<>();
                map.put("task_id", String.valueOf(taskId));
                map.put("point_id", String.valueOf(pointId));
                map.put("appraisal_task_id", String.valueOf(appraisalTaskId));
                map.put("images", imagePath);
                mPresenter.taskResult(map);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering here stops onSelectImageEvent from reaching the views of a destroyed
        // dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        // Reads the same keys as initView; getInt returns 0 for any missing key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskId = bundle.getInt("taskId");
            pointId = bundle.getInt("pointId");
            appraisalTaskId = bundle.getInt("appraisalTaskId");
        }
    }

    @Override
    protected Class<SubmitUpStandardDialogPresenter> getPresenterClass() {
        return SubmitUpStandardDialogPresenter.class;
    }

    @Override
    protected Class<ISubmitUpStandardDialogView> getViewClass() {
        return ISubmitUpStandardDialogView.class;
    }

    /**
     * Success callback of ISubmitUpStandardDialogView. It posts code 2, the same code the hand-in
     * dialog posts, and then closes.
     */
    @Override
    public void setTaskResult() {
        EventBus.getDefault().post(new InspectorEvent.CheckMeasurementEvent(2));
        dismiss();
    }


    /**
     * Ignores a null event and an event without selectImgEntity. Otherwise it hides the
     * placeholder, shows ivImage, stores filepath for submit and loads previewUrl into the view.
     * The image shown and the path sent therefore come from two different fields of the same
     * entity.
     */
    @Subscribe
    public void onSelectImageEvent(InspectorEvent.SelectImageEvent event) {
        if (event != null && event.selectImgEntity != null) {
            ivImage.setVisibility(View.VISIBLE);
            llAddImg.setVisibility(View.GONE);
            imagePath = event.selectImgEntity.filepath;
            HImageLoader.loadImage(getContext(), event.selectImgEntity.previewUrl, ivImage);
        }
    }
}
