/*
 * Backs the problem-report screen: it fetches the areas for an id and the question categories into
 * two fields, turns them into name lists for pickers, uploads photos and submits the report. The
 * two lookups run silently and replace their field only when code is 1, so the getters return null
 * until the matching call has succeeded. uploadImg and submitTask report to ISubmitProblemView.
 * submitTask shows progress and clears it from OnFail or OnCompleted, while uploadImg only hides
 * it. Every request ends with the activity's DESTROY event.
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
import com.garvinex.inspector.view.ISubmitProblemView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the problem-report screen. It holds the area list loaded by getArea and the
 * question category list, loaded by getAppraisalContent, used by pickers.
 */
public class SubmitProblemPresenter implements IBasePresenter {

    ISubmitProblemView mView;
    InspectorModel model;
    /**
     * Null until getAppraisalContent succeeds; each success replaces the whole list rather than
     * merging into it.
     */
    private List<QuestionCategoryEntity> mQuestionCategoryList;
    /**
     * Null until getArea succeeds; each success replaces the whole list, so a later call with
     * another id discards the earlier areas.
     */
    private List<AreaEntity> mAreaList;

    public List<AreaEntity> getAreaList() {
        return mAreaList;
    }

    /**
     * Builds a fresh list of names in the order of mAreaList, so picker index i maps to
     * getAreaList().get(i). For example, areas A and B give ["A","B"], and choosing index 1
     * selects B. Call this only after getArea has succeeded, because mAreaList stays null until
     * then.
     */
    public List<String> getAreaOptions() {
        List<String> areas = new ArrayList<>();
        for (int i = 0; i < mAreaList.size(); i++) {
            areas.add(mAreaList.get(i).name);
        }
        return areas;
    }

    /**
     * Names come out in list order, so a picker index also indexes getQuestionCategoryList(). Call
     * this only after getAppraisalContent has succeeded.
     */
    public List<String> getQuestionCategoryOptions() {
        List<String> questionCategories = new ArrayList<>();
        for (int i = 0; i < mQuestionCategoryList.size(); i++) {
            questionCategories.add(mQuestionCategoryList.get(i).name);
        }
        return questionCategories;
    }

    public List<QuestionCategoryEntity> getQuestionCategoryList() {
        return mQuestionCategoryList;
    }

    public SubmitProblemPresenter(ISubmitProblemView view) {
        mView = view;
        model = new InspectorModel();
    }

    /**
     * Sends the id as "id". No progress is shown and failures are only logged, so the view is
     * never told that the areas did not load.
     */
    public void getArea(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        model.getArea(map).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                try {
                    if (responeModel.code == 1) {
                        String json = GsonUtils.getInstance().toJson(responeModel.data);
                        // TypeToken keeps the List<AreaEntity> element type at runtime. A plain
                        // List.class would lose that type to erasure and leave Gson building maps
                        // instead of AreaEntity objects.
                        mAreaList = GsonUtils.getInstance().fromJson(json, new TypeToken<List<AreaEntity>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(ApiException e) {
                e.printStackTrace();

            }

            @Override
            public void OnCompleted() {

            }
        });
    }

    /**
     * Loads the question categories like getArea: without progress or user feedback, and a failed
     * call, or a code other than 1, leaves mQuestionCategoryList as it was.
     */
    public void getAppraisalContent() {
        model.getAppraisalContent().compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                try {
                    if (responeModel.code == 1) {
                        String json = GsonUtils.getInstance().toJson(responeModel.data);
                        // Assigned only on code 1, so a rejected response leaves any earlier list
                        // in place.
                        mQuestionCategoryList = GsonUtils.getInstance().fromJson(json, new TypeToken<List<QuestionCategoryEntity>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(ApiException e) {
                e.printStackTrace();

            }

            @Override
            public void OnCompleted() {

            }
        });
    }

    /**
     * Code 1 hands the parsed SelectImgEntity to setUploadImg; any other code toasts msg. Progress
     * is hidden on both success and failure but is never shown here.
     */
    public void uploadImg(String filepath) {
        model.uploadImg(filepath).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                mView.hideProgress();
                try {
                    if (responeModel.code == 1) {
                        String json = GsonUtils.getInstance().toJson(responeModel.data);
                        SelectImgEntity entity = GsonUtils.getInstance().fromJson(json, SelectImgEntity.class);
                        mView.setUploadImg(entity);
                    } else {
                        mView.toast(String.valueOf(responeModel.msg));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFail(ApiException e) {
                e.printStackTrace();
                mView.hideProgress();
            }

            @Override
            public void OnCompleted() {

            }
        });
    }

    /**
     * msg is toasted for every code, and bindBaseView follows only on code 1. Progress is cleared
     * from OnFail or OnCompleted rather than from OnSuccess.
     */
    public void submitTask(Map<String, String> map) {
        mView.showProgress();
        model.submitTask(map).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                try {
                    mView.toast(String.valueOf(responeModel.msg));
                    if (responeModel.code == 1) {
                        mView.bindBaseView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(ApiException e) {
                mView.hideProgress();
            }

            @Override
            public void OnCompleted() {
                mView.hideProgress();
            }
        });

    }
}
