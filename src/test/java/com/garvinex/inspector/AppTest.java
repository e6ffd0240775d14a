/*
 * Base class for the app's Robolectric tests. Before each test it makes sure one local server is
 * running with the app's base url pointing at it, and it resets two pieces of static library
 * state. Its helpers click views, wait on the main looper, follow the activity one screen started
 * and run a full login.
 */
package com.garvinex.inspector;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import inspectorserver.InspectorServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: one in-process server for the run, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so the server started by the first test keeps serving the rest of the run.
     */
    protected static InspectorServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port, and the actual port is read back for the
            // url. This has to happen before RetrofitManager first builds its client, because it
            // reads the property only once.
            server = InspectorServer.start(0, Paths.get("stubs/server/data"));
            System.setProperty("inspector.baseUrl", "http://127.0.0.1:" + server.port() + "/");
        }
        // Butter Knife's debouncing listener keeps a static enabled flag that it clears on each
        // click. Forcing it true stops a value left over from an earlier test from swallowing the
        // next click.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // FileProvider keeps each authority's roots statically; every test has new app folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Runs up to 500 rounds of idling and a 10 ms sleep, about five seconds in all, so that
        // answers arriving on other threads and posted back to the main looper get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs whatever was posted last, and the assertion then fails the test if
        // time ran out.
        shadowOf(getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected static void click(View v) {
        // Idling after the click runs the work the click posted.
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    protected static com.garvinex.inspector.ui.HomeActivity home(String user) {
        // Fills in the login screen with the user and the password 123456, and waits for that
        // screen to finish before reading the home intent it started.
        com.garvinex.inspector.ui.my.LoginActivity a = LoginTest.fill(user, "123456", true);
        click(a.findViewById(R.id.btn_login));
        waitFor(a::isFinishing);
        return next(a, com.garvinex.inspector.ui.HomeActivity.class);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        shadowOf(getMainLooper()).idle();
        return c.get();
    }

    /** The activity the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call returns
        // the activity started after it.
        android.content.Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", i != null);
        assertTrue("started " + i.getComponent(), i.getComponent().getClassName().equals(cls.getName()));
        // Builds the activity with the intent that was started, so its extras arrive just as they
        // would in the app.
        T a = Robolectric.buildActivity(cls, i).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }
}
