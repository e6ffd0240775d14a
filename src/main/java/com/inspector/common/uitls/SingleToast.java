/*
 * Shows short toasts through one shared Toast field and cancels the previous toast first, so
 * messages replace each other instead of queueing. The two public methods differ only in whether
 * the toast is centred or left at its default position.
 */
package com.inspector.common.uitls;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 全局只保留一个 Toast，新消息替换旧消息。需先调用 init(context)。
 */
public class SingleToast {
    private static final SingleToast INSTANCE = new SingleToast();
    private static Context appContext;
    private Toast toast;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static SingleToast getSingleInstance() {
        return INSTANCE;
    }

    public void showMiddleToast(String msg) {
        show(msg, true);
    }

    public void showButtomToast(String msg) {
        show(msg, false);
    }

    private void show(String msg, boolean middle) {
        if (toast != null) toast.cancel();
        // Uses the application context saved by init, so a toast never holds on to an activity.
        toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
        if (middle) toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
