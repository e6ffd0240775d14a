// Stand-in for SmartRefreshLayout 1.1.x: small working replacement written for this project; only the members the app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** 结束刷新：头部显示“刷新完成”后收回 */
    RefreshLayout finishRefresh();
}
