package com.garvinex.inspector;

import android.app.Application;
import android.content.Context;

import com.garvinex.inspector.ui.my.LoginActivity;
import com.inspector.common.uitls.SharedPreferencesHelper;
import com.inspector.common.uitls.SingleToast;

public class MApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        SharedPreferencesHelper.init(this);
        SingleToast.init(this);
        // Before consent ("isFirst" true) nothing else starts: LoginActivity runs the start-up
        // work when 同意 is tapped. After that it runs here on every launch, through the same
        // LoginActivity.initMultiProcess.
        if (!SharedPreferencesHelper.getInstance().getBoolean("isFirst", true)) {
            LoginActivity.initMultiProcess();
        }
    }
}
