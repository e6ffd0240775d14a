package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.MessageListEntity;

/**
 * Extends IBaseView with one callback that receives a single MessageListEntity.
 */
public interface IMessageCenterView extends IBaseView {
    void setMessageList(MessageListEntity messageListEntity);
}
