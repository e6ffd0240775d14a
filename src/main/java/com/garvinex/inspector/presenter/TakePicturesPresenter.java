/*
 * Loads a question count for the picture screen. It shows progress first and passes the count to
 * the view, with status 3 on failure and status 6 on completion.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.ITakePicturesView;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class TakePicturesPresenter implements IBasePresenter {

    ITakePicturesView view;
    InspectorModel model;

    public TakePicturesPresenter(ITakePicturesView view) {
        this.view = view;
        model = new InspectorModel();
    }

    public void getQuestionCount() {
        view.showProgress();

        model.getQuestionCount().compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {

            @Override
            public void OnSuccess(ResponseBean responeModel) {
                if (responeModel.code == 1) {
                    // data is read as text and parsed as a double before the cast. So "12" and
                    // "12.0" both give 12, and "3.7" truncates to 3. A code other than 1 sets the
                    // count to 0.
                    String count = String.valueOf(responeModel.data);
                    view.setQuestionCount((int) Double.parseDouble(count));
                } else {
                    view.setQuestionCount(0);
                }
            }

            @Override
            public void OnFail(ApiException e) {
                view.hideProgress();
                view.bindUiStatus(3);
            }

            @Override
            public void OnCompleted() {
                view.hideProgress();
                view.bindUiStatus(6);
            }
        });
    }
}
