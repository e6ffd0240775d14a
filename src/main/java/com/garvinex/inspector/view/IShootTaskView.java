/*
 * Extends IBaseView with one callback that receives the shoot tasks as a list of ShootTaskEntity.
 */
package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.ShootTaskEntity;

import java.util.List;

/**
 * <p>
 * 问题拍摄任务
 * </p>
 */
public interface IShootTaskView extends IBaseView {
    void setSnapshot(List<ShootTaskEntity> snapshot);
}
