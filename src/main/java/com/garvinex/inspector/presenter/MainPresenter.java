/*
 * Builds the ordered list of tab descriptors for the main screen's bottom menu. It reads only the
 * current user's role from UserInfoManager, which decides whether the middle tab appears; no
 * request is made.
 */
package com.garvinex.inspector.presenter;

import com.inspector.common.base.IBasePresenter;
import com.garvinex.inspector.R;
import com.garvinex.inspector.entity.MainMenuEntity;
import com.garvinex.inspector.model.InspectorModel;
import com.garvinex.inspector.model.UserInfoManager;
import com.garvinex.inspector.view.IMainView;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter implements IBasePresenter {
    IMainView mView;
    InspectorModel model = new InspectorModel();

    public MainPresenter(IMainView mView) {
        this.mView = mView;
    }

    /**
     * Returns a fresh list on every call, in display order: the tab_home entry, then
     * tab_data_center if the role allows it, then tab_my. Each entry carries a fragment tag for
     * the caller to match, an unselected text colour (#666666) and a selected one (#333333), and
     * an unselected/selected icon pair. A roleId of 6 gives two entries and any other role gives
     * three, so callers should find the tab_my entry by its tag rather than by a fixed index.
     */
    public List<MainMenuEntity> getMenuList(){
        List<MainMenuEntity> list = new ArrayList<>();
        MainMenuEntity mainMenuEntity = new MainMenuEntity();
        mainMenuEntity.fragmentTag = "tab_home";
        mainMenuEntity.textColor = "#666666";
        mainMenuEntity.textSelectColor = "#333333";
        mainMenuEntity.name = "首页";
        mainMenuEntity.img = R.mipmap.icon_home_un;
        mainMenuEntity.selectImg = R.mipmap.icon_home;
        list.add(mainMenuEntity);

        // role 6 has no data center tab
        if  (UserInfoManager.getUser().roleId!=6){
            MainMenuEntity mainMenuEntity1 = new MainMenuEntity();
            mainMenuEntity1.fragmentTag = "tab_data_center";
            mainMenuEntity1.textColor = "#666666";
            mainMenuEntity1.textSelectColor = "#333333";
            mainMenuEntity1.name = "数据中心";
            mainMenuEntity1.img = R.mipmap.icon_data_center_un;
            mainMenuEntity1.selectImg = R.mipmap.icon_data_center;
            list.add(mainMenuEntity1);
        }

        MainMenuEntity mainMenuEntity2 = new MainMenuEntity();
        mainMenuEntity2.fragmentTag = "tab_my";
        mainMenuEntity2.textColor = "#666666";
        mainMenuEntity2.textSelectColor = "#333333";
        mainMenuEntity2.name = "我的";
        mainMenuEntity2.img = R.mipmap.icon_my_un;
        mainMenuEntity2.selectImg = R.mipmap.icon_my;
        list.add(mainMenuEntity2);
        return list;
    }
}
