/*
 * Drives a fragment that lists rectifications per task: it first loads the task list, then loads
 * rectifications for the first task in it. getTaskList parses the response into
 * TaskRecordEntity.DataDTO items, gives them to the view and chains straight into getRectification
 * with the given status, page 1, that first task's id and an empty keyword. Both requests are
 * bound to the fragment's destroy event, so they end with it. A non-1 code, a parse exception or a
 * failed call passes status 3, a null or empty list passes status 4, and loaded data passes status
 * 6.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.RectificationEntity;
import com.garvinex.inspector.entity.TaskRecordEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IRectificationListFragmentView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RectificationListFragmentPresenter implements IBasePresenter {
    IRectificationListFragmentView view;
    InspectorModel model;

    public RectificationListFragmentPresenter(IRectificationListFragmentView view) {
        this.view = view;
        model = new InspectorModel();
    }
    /**
     * The status is not sent with the task list request; it is only carried through to the
     * follow-up getRectification call.
     */
    public void getTaskList(int status) {
        model.getTaskList().compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                        try {
                            // A code other than 1 is a failure, shown as status 3.
                            if (reponseBean.code != 1) {
                                view.bindUiStatus(3);
                                return;
                            }
                            String json = GsonUtils.getInstance().toJson(reponseBean.data);
                            // The TypeToken keeps the List element type at runtime, so Gson builds
                            // DataDTO objects instead of generic maps.
                            List<TaskRecordEntity.DataDTO> list=GsonUtils.getInstance().fromJson(json, new TypeToken<List<TaskRecordEntity.DataDTO>>(){}.getType());
                            // Both null and empty parse results take the status 4 branch, and no
                            // rectification request is made for them.
                            if (list!=null&&list.size()!=0){
                                view.bindUiStatus(6);
                                view.setTaskList(list);
                                TaskRecordEntity.DataDTO dataDTO = list.get(0);
                                // Requests the tab's status, page 1 and an empty keyword for the
                                // first task. The whole list has already reached the view.
                                getRectification(status,1,dataDTO.id,"");
                            }else {
                                view.bindUiStatus(4);
                            }
                        } catch (Exception e) {
                           e.printStackTrace();
                           view.bindUiStatus(3);
                        }
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        view.bindUiStatus(3);
                    }

                    @Override
                    public void OnCompleted() {

                    }
                });
    }
    /**
     * The keyword is stored as given, so a null keyword stays a null map value, while the three
     * ints become decimal strings. From getTaskList with status 2 and first task 40, the map holds
     * page "1", status "2", task_id "40" and keyword "".
     */
    public void getRectification(int status,int page,int task_id,String keyword){
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("status", String.valueOf(status));
        map.put("task_id", String.valueOf(task_id));
        map.put("keyword", keyword);
        model.getRectification(map)
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new AbSubscriber<ResponseBean>() {
                    @Override
                    public void OnSuccess(ResponseBean reponseBean) {
                        try {
                            if (reponseBean.code==1){
                                String json = GsonUtils.getInstance().toJson(reponseBean.data);
                                RectificationEntity entity=GsonUtils.getInstance().fromJson(json,RectificationEntity.class);
                                // Status 6 is passed only once the entity has parsed, and
                                // setRectification follows it.
                                view.bindUiStatus(6);
                                view.setRectification(entity);
                                }else {
                                view.bindUiStatus(3);
                                }
                        } catch (Exception e) {
                           e.printStackTrace();
                           view.bindUiStatus(3);
                        }
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        view.bindUiStatus(3);
                    }

                    @Override
                    public void OnCompleted() {

                    }
                });
    }
}
