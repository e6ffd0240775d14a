// Stand-in for SmartRefreshLayout 1.1.x: small working replacement written for this project; only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** 下拉头部：由 SmartRefreshLayout 通知拖动/刷新状态 */
public interface RefreshHeader {
    int STATE_PULL = 0;
    int STATE_RELEASE = 1;
    int STATE_REFRESHING = 2;
    int STATE_FINISH = 3;

    View getView();

    void onStateChanged(int state);
}
