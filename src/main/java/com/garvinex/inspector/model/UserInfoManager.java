/*
 * Keeps the logged-in user in a static field and mirrors it as JSON in shared preferences under
 * the key 'user'. initInstance creates the singleton and sends a message whose handler reloads the
 * stored user. updateUser and clearUser change the field and the stored copy together.
 */
package com.garvinex.inspector.model;

import com.inspector.common.uitls.GsonUtils;
import com.inspector.common.uitls.SharedPreferencesHelper;
import com.garvinex.inspector.entity.LoginEntity;
import com.garvinex.inspector.model.helper.WeakHandler;

public class UserInfoManager {
    private static final String SETTING_INFO = "setting";
    private static final String LOGIN_INFO = "user";


    /**
     * Starts as an empty LoginEntity, so getUser returns it without reading preferences until a
     * load or updateUser replaces it.
     */
    private static LoginEntity user = new LoginEntity();

    private static UserInfoManager instance = null;

    private UserInfoManager() {

    }

    /**
     * Returns null until initInstance has run.
     */
    public static synchronized UserInfoManager getInstance() {
        return instance;
    }

    // Loads the stored user from preferences when the handler receives a message
    private static WeakHandler handler = new WeakHandler(msg -> {
        setLocalUser();
        return false;
    });

    public static void initInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        // The message is sent on every call, even when the instance already exists.
        handler.sendEmptyMessage(0);
    }

    private static void setLocalUser() {
        String json = SharedPreferencesHelper.getInstance().getString(LOGIN_INFO,"");
        // An empty string means nothing is stored (clearUser writes ''), so the current user stays
        // as it is.
        if (json != null && json.length() > 0) {
            user = GsonUtils.getInstance().fromJson(json, LoginEntity.class);
        }
    }

    /**
     * False when nothing is stored: getUser then falls back to a new empty LoginEntity, which
     * has no token.
     */
    public static boolean isLogin() {
        return getUser().token != null;
    }

    public static synchronized void updateUser(LoginEntity newUser) {
        if (newUser == null) {
            return;
        }
        UserInfoManager.user = newUser;

        String json = GsonUtils.getInstance().toJson(user);
        SharedPreferencesHelper.getInstance().put(LOGIN_INFO, json);

    }

    public static synchronized void clearUser() {
        // After this, getUser finds '' in preferences and returns a new empty LoginEntity each
        // time without keeping it.
        user = null;
        SharedPreferencesHelper.getInstance().put(LOGIN_INFO, "");
    }

    public static synchronized LoginEntity getUser() {
        if (user != null) {
            return user;
        }
        String json = SharedPreferencesHelper.getInstance().getString(LOGIN_INFO, "");
        if (json != null && json.length() > 0) {
            UserInfoManager.user =  GsonUtils.getInstance().fromJson(json,LoginEntity.class);
            return UserInfoManager.user ;
        }
        return new LoginEntity();
    }
}
