package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseFragmentView;
import com.garvinex.inspector.entity.SnapshotLogEntity;

/**
 * Fragment view contract extending IBaseFragmentView with one callback taking a SnapshotLogEntity.
 */
public interface IPhotographicRecordFragmentView extends IBaseFragmentView {
    void setSnapshotLog(SnapshotLogEntity snapshotLog);
}
