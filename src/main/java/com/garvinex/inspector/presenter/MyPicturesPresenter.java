/*
 * Drives a snapshot-submission screen. It loads area choices and question categories, uploads a
 * picked image, and submits the finished snapshot form. Two server lists are cached in fields:
 * mAreaList by getArea and mQuestionCategoryList by getAppraisalContent. The option and list
 * getters read these fields back, so they only have data after the matching request has succeeded
 * with code 1. Every request is bound to the activity's DESTROY event, and progress is shown and
 * hidden around the longer calls.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.AreaEntity;
import com.garvinex.inspector.entity.QuestionCategoryEntity;
import com.garvinex.inspector.entity.SelectImgEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IMyPicturesView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPicturesPresenter implements IBasePresenter {
    IMyPicturesView mView;
    InspectorModel model;
    /**
     * Replaced as a whole on each getArea response with code 1, and null until the first one
     * arrives.
     */
    private List<AreaEntity> mAreaList;
    /**
     * Set only by getAppraisalContent on a code 1 response, and handed to the view at that same
     * moment.
     */
    private List<QuestionCategoryEntity> mQuestionCategoryList;

    public List<AreaEntity> getAreaList() {
        return mAreaList;
    }

    /**
     * Maps each cached area to its name in the same order, so label i matches
     * getAreaList().get(i). mAreaList is read without a null check, so getArea must have succeeded
     * first.
     */
    public List<String> getAreaOptions() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mAreaList.size(); i++) {
            list.add(mAreaList.get(i).name);
        }
        return list;
    }

    /**
     * Uses the same index-aligned mapping for question categories, and needs getAppraisalContent
     * to have succeeded first.
     */
    public List<String> getQuestionCategoryOptions() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mQuestionCategoryList.size(); i++) {
            list.add(mQuestionCategoryList.get(i).name);
        }
        return list;
    }

    public List<QuestionCategoryEntity> getQuestionCategoryList() {
        return mQuestionCategoryList;
    }

    public MyPicturesPresenter(IMyPicturesView mView) {
        this.mView = mView;
        model = new InspectorModel();
    }

    /**
     * 根据一级区域id获取下级区域
     */
    public void getArea(int parentId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(parentId));
        // The result only lands in mAreaList and the view is not notified; callers read it later
        // through getAreaList or getAreaOptions. A code other than 1, a parse error or a request
        // failure leaves the previous list in place.
        model.getArea(map).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        try {
                            if (responseBean.code == 1) {
                                String json = GsonUtils.getInstance().toJson(responseBean.data);
                                mAreaList = GsonUtils.getInstance().fromJson(json, new TypeToken<List<AreaEntity>>() {
                                }.getType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnCompleted() {
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Does not show progress itself but hides it on both success and failure. A code 1 response is
     * parsed into SelectImgEntity for setUploadImg, and any other code shows the server message as
     * a toast.
     */
    public void uploadImg(String filePath) {
        model.uploadImg(filePath).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        // Hiding progress before parsing means a parse exception, which is only
                        // logged, cannot leave the progress indicator up.
                        mView.hideProgress();
                        try {
                            if (responseBean.code == 1) {
                                String json = GsonUtils.getInstance().toJson(responseBean.data);
                                SelectImgEntity entity = GsonUtils.getInstance().fromJson(json, SelectImgEntity.class);

                                mView.setUploadImg(entity);
                            } else {
                                mView.toast(String.valueOf(responseBean.msg));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnCompleted() {
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        e.printStackTrace();
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Sends the map as it is, without adding fields. The server message is toasted for every
     * successful response, and only code 1 goes on to bindBaseView. Progress is cleared in
     * OnCompleted or OnFail rather than in OnSuccess.
     */
    public void submitSnapshot(Map<String, String> map) {
        mView.showProgress();
        model.submitSnapshot(map).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        try {
                            // String.valueOf turns a null msg into the text "null" instead of
                            // throwing.
                            mView.toast(String.valueOf(responseBean.msg));
                            if (responseBean.code == 1) {
                                mView.bindBaseView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnCompleted() {
                        mView.hideProgress();
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * 获取问题分类以及问题内容
     */
    public void getAppraisalContent() {
        // The progress shown here is cleared in OnCompleted or OnFail. A code other than 1 leaves
        // the cached categories unchanged and sends nothing to the view.
        mView.showProgress();
        model.getAppraisalContent().compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean responseBean) {
                        try {
                            if (responseBean.code == 1) {
                                String json = GsonUtils.getInstance().toJson(responseBean.data);
                                mQuestionCategoryList = GsonUtils.getInstance().fromJson(json,
                                        new TypeToken<List<QuestionCategoryEntity>>() {
                                        }.getType());
                                mView.setQuestionAll(mQuestionCategoryList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnCompleted() {
                        mView.hideProgress();
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        mView.hideProgress();
                    }
                });
    }

}
