package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseFragmentView;
import com.garvinex.inspector.entity.UserInspectorEntity;

import java.util.List;

/**
 * Fragment view contract extending IBaseFragmentView with one callback that receives a list of
 * UserInspectorEntity items.
 */
public interface IUserInspectorDialogView extends IBaseFragmentView {

    void setUserInspector(List<UserInspectorEntity> userInspectorEntities);

}
