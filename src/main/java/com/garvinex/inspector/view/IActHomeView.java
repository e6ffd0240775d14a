/*
 * Extends IBaseView with two list callbacks, one for newest messages and one for home banners.
 */
package com.garvinex.inspector.view;

import com.inspector.common.base.IBaseView;
import com.garvinex.inspector.entity.HomeBannerEntity;
import com.garvinex.inspector.entity.MessagesNewestEntity;

import java.util.List;

public interface IActHomeView extends IBaseView {

    /**
     * Receives the newest messages as a list of MessagesNewestEntity.
     */
    void setMessagesNewest(List<MessagesNewestEntity> messagesNewest);
    void setHomeBanner(List<HomeBannerEntity> homeBannerEntities);
}
