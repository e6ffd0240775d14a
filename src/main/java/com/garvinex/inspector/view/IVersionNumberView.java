package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.AppVersionEntity;

/**
 * Extends IBaseView with one callback that receives a single AppVersionEntity.
 */
public interface IVersionNumberView extends IBaseView {
    void setVersionUpdate(AppVersionEntity versionUpdate);
}
