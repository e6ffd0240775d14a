package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseFragmentView;

/**
 * Fragment view contract that extends IBaseFragmentView and declares no methods of its own.
 */
public interface IDataCenterView extends IBaseFragmentView {
}
