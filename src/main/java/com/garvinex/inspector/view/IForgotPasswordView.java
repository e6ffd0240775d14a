package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;

/**
 * Marker view contract that extends IBaseView and declares no methods of its own.
 */
public interface IForgotPasswordView extends IBaseView {
}
