/*
 * Submits a task result from a dialog fragment and reports it through ISubmitUpStandardDialogView,
 * with the stream bound to the fragment's DESTROY event. taskResult shows progress, toasts msg and
 * calls setTaskResult when code is 1.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.ISubmitUpStandardDialogView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Map;

public class SubmitUpStandardDialogPresenter implements IBasePresenter {

    ISubmitUpStandardDialogView view;
    InspectorModel model;

    public SubmitUpStandardDialogPresenter(ISubmitUpStandardDialogView view) {
        this.view = view;
        model = new InspectorModel();
    }

    public void taskResult(Map<String, String> map) {
        view.showProgress();
        model.taskResult(map).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responeModel) {
                // Progress is hidden at the start of OnSuccess and in OnFail, which leaves
                // OnCompleted nothing to do. The toast still runs for any code.
                view.hideProgress();
                try {
                    view.toast(String.valueOf(responeModel.msg));
                    if (responeModel.code == 1) {
                        view.setTaskResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFail(ApiException e) {
                view.hideProgress();
            }

            @Override
            public void OnCompleted() {

            }
        });
    }
}
