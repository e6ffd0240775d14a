/*
 * Robolectric test that boots the app's launcher activity and saves what it shows as a PNG. It
 * asks the package manager for the launch intent, builds that activity through create, start and
 * resume, and idles the main looper. It then draws the window, with any open dialogs on top, onto
 * one bitmap and writes it to disk.
 */
package com.garvinex.inspector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: opens the manifest's launcher activity under Robolectric against the
 * running server (-Dinspector.baseUrl, default http://127.0.0.1:8080/) and writes target/start.png.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent's component, so whichever activity the manifest
        // marks as the launcher is started, and it receives that same intent.
        Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Idling runs the work the activity posted to the main thread before the screen is
        // captured.
        shadowOf(getMainLooper()).idle();
        View root = a.getWindow().getDecorView().getRootView();
        // The qualifiers give a 360×640 dp screen at xhdpi (2×), which is 720×1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Dialogs live in their own windows, outside the activity's view tree, so each shown
        // dialog is drawn separately and centred over the screen.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View w = d.getWindow().getDecorView();
            Canvas c = new Canvas(bitmap);
            c.translate((root.getWidth() - w.getWidth()) / 2f, (root.getHeight() - w.getHeight()) / 2f);
            w.draw(c);
        }
        // The path is relative to the working directory, so target must already exist when the
        // test runs.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + a.getClass().getName() + "; screen written to target/start.png");
    }
}
