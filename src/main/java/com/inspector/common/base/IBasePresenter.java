package com.inspector.common.base;

/**
 * 所有 Presenter 的标记接口。Presenter 由基类通过反射以 "XPresenter(IXView view)" 构造。
 */
public interface IBasePresenter {
}
