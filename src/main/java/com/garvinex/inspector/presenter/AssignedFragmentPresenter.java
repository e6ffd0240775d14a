/*
 * Loads one page of assignments for a fragment view, filtered by status, year and keyword. The
 * stream is bound to the fragment's DESTROY event rather than an activity event. The result is
 * shown through bindUiStatus and setQuestionAllot.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.QuestionAllotEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IAssignedFragmentView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

public class AssignedFragmentPresenter implements IBasePresenter {

    IAssignedFragmentView view;
    InspectorModel model;

    public AssignedFragmentPresenter(IAssignedFragmentView view) {
        this.view = view;
        model = new InspectorModel();
    }

    /**
     * All four arguments are sent as strings; for example, page 2 and status 1 become "2" and "1".
     * String.valueOf on a null year or keyword yields the text "null", so that text reaches the
     * server instead of an empty value.
     */
    public void getQuestionAllot (int status, int page, String year,String keyword) {

        Map<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("status",String.valueOf(status));
        map.put("year",String.valueOf(year));
        map.put("keyword",String.valueOf(keyword));
        model.getQuestionAllot(map)
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess( ResponseBean bean) {

                        try {

                            if (bean.code == 1) {
                                String jsonStr = GsonUtils.getInstance().toJson(bean.data);
                                // Here parsing runs before bindUiStatus(6), so a parse failure
                                // goes straight to status 3 without ever setting 6. A code other
                                // than 1 and OnFail also set status 3.
                                QuestionAllotEntity questionAllotEntity = GsonUtils.getInstance().fromJson(jsonStr,QuestionAllotEntity.class);
                                view.bindUiStatus(6);
                                view.setQuestionAllot(questionAllotEntity);
                            } else {

                                view.bindUiStatus(3);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            view.bindUiStatus(3);
                        }
                    }

                    @Override
                    public void OnFail( ApiException e) {

                        view.bindUiStatus(3);
                    }

                    @Override
                    public void OnCompleted() {

                    }
                });
    }

}
