/*
 * Loads data points and three filter lists (areas, point types, units) for a supervision screen
 * through InspectorModel, and pushes the results to IPointSupervisionView. Every request is tied
 * to the view's lifecycle with bindUntilEvent(DESTROY), so callbacks stop once the activity is
 * destroyed. A response is used only when its code is 1. Its data is then turned back into JSON
 * and parsed into entity types. The three filter lists are kept in fields after loading, so the
 * getters can hand the same lists back later; each stays null until its first successful load.
 */
package com.garvinex.inspector.presenter;

import com.google.gson.reflect.TypeToken;
import com.inspector.common.base.IBasePresenter;
import com.inspector.common.bean.ResponseBean;
import com.inspector.common.exception.ApiException;
import com.inspector.common.rx.AbSubscriber;
import com.inspector.common.uitls.GsonUtils;
import com.garvinex.inspector.entity.DataPointEntity;
import com.garvinex.inspector.entity.PopupEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.view.IPointSupervisionView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointSupervisionPresenter implements IBasePresenter {
    IPointSupervisionView mView;

    /**
     * Returns the list last set by getArea, including the prepended id-0 entry, or null before the
     * first successful load. The view receives the same instance, so a change made on either side
     * is visible to both.
     */
    public List<PopupEntity> getAreaPopups() {
        return mAreaPopups;
    }

    /**
     * Same contract as getAreaPopups, filled by getPointType.
     */
    public List<PopupEntity> getPointTypePopups() {
        return mPointTypePopups;
    }

    /**
     * Same contract as getAreaPopups, filled by getUnit.
     */
    public List<PopupEntity> getUnitPopups() {
        return mUnitPopups;
    }

    InspectorModel model;
    private List<PopupEntity> mAreaPopups;
    private List<PopupEntity> mPointTypePopups;
    private List<PopupEntity> mUnitPopups;

    public PointSupervisionPresenter(IPointSupervisionView mView) {
        this.mView = mView;
        model = new InspectorModel();
    }

    /**
     * Shows progress before the request and hides it in both OnSuccess and OnFail. The query
     * parameters are passed on from the caller unchanged.
     */
    public void getDataPoint(Map<String, String> ps) {
        mView.showProgress();
        model.getDataPoint(ps).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                mView.hideProgress();
                try {
                    // Any other code is dropped without touching the view; progress has already
                    // been hidden at this point.
                    if (responseBean.code == 1) {
                        String data = GsonUtils.getInstance().toJson(responseBean.data);
                        // The anonymous TypeToken subclass keeps the generic List<DataPointEntity>
                        // type for Gson, which a plain class literal would lose to erasure.
                        List<DataPointEntity> result = GsonUtils.getInstance().fromJson(data, new TypeToken<List<DataPointEntity>>() {
                        }.getType());
                        mView.setDataPoint(result);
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

            }
        });
    }

    /**
     * Unlike getDataPoint, this shows no progress indicator, and its OnFail is empty, so a failed
     * load leaves the previous area list and the view state as they were.
     */
    public void getArea(int id) {
        Map<String, String> ps = new HashMap<>();
        ps.put("id", String.valueOf(id));
        model.getArea(ps).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    if (responseBean.code == 1) {
                        String data = GsonUtils.getInstance().toJson(responseBean.data);
                        mAreaPopups = GsonUtils.getInstance().fromJson(data, new TypeToken<List<PopupEntity>>() {
                        }.getType());
                        // Prepends an entry with id 0 as the first choice: a response with two
                        // areas gives a three-item list whose index 0 is the fixed label. If data
                        // is JSON null, fromJson returns null and this call throws; the catch then
                        // leaves the field unchanged and the view untouched.
                        mAreaPopups.add(0, new PopupEntity(0, "全部"));
                        mView.setAreaPopups(mAreaPopups);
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
            }
        });
    }

    /**
     * Same flow as getArea, but it fills mPointTypePopups and calls setPointTypePopups.
     */
    public void getPointType(int id) {
        Map<String, String> ps = new HashMap<>();
        ps.put("id", String.valueOf(id));
        model.getPointType(ps).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    if (responseBean.code == 1) {
                        String data = GsonUtils.getInstance().toJson(responseBean.data);
                        mPointTypePopups = GsonUtils.getInstance().fromJson(data, new TypeToken<List<PopupEntity>>() {
                        }.getType());
                        mPointTypePopups.add(0, new PopupEntity(0, "全部"));
                        mView.setPointTypePopups(mPointTypePopups);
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
            }
        });
    }

    /**
     * Same flow as getArea, but it fills mUnitPopups and calls setUnitPopups.
     */
    public void getUnit(int id) {
        Map<String, String> ps = new HashMap<>();
        ps.put("id", String.valueOf(id));
        model.getUnit(ps).compose(mView.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new AbSubscriber<ResponseBean>() {
            @Override
            public void OnSuccess(ResponseBean responseBean) {
                try {
                    if (responseBean.code == 1) {
                        String data = GsonUtils.getInstance().toJson(responseBean.data);
                        mUnitPopups = GsonUtils.getInstance().fromJson(data, new TypeToken<List<PopupEntity>>() {
                        }.getType());
                        mUnitPopups.add(0, new PopupEntity(0, "全部"));
                        mView.setUnitPopups(mUnitPopups);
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
            }
        });

    }
}
