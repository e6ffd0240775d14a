// Stand-in for BaseRecyclerViewAdapterHelper 2.x: small working replacement written for this project; only the members the app calls.
package com.chad.library.adapter.base.entity;

/** 多布局条目：返回值选择 BaseMultiItemQuickAdapter.addItemType 注册的布局 */
public interface MultiItemEntity {
    int getItemType();
}
