/*
 * Lists what presenters may call on an activity: Rx lifecycle binding, a progress dialog, toasts,
 * page state switching and a refresh hook, plus two permission arrays that, as interface fields,
 * are public static constants shared by every implementer.
 */
package com.inspector.common.base;

import android.Manifest;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Activity 一侧的 View 契约。
 */
public interface IBaseView {
    /** 拍照所需权限（请求码 1） */
    String[] needPermission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /** 相册/下载所需存储权限（请求码 2） */
    String[] needPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** 请求在该生命周期事件发生时结束，回调不会再到达已销毁的页面 */
    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);

    void showProgress();

    void hideProgress();

    void toast(String msg);

    /** 页面状态：1 加载中，3 失败，4 无数据，6 内容 */
    void bindUiStatus(int status);

    /** 提交成功后的刷新，默认不做任何事 */
    void bindBaseView();
}
