package com.syvirex.dmp;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.syvirex.dmp.ui.MainActivity;
import com.zalnolin.fmslib.bll.ApplicationPDB;
import com.zalnolin.fmslib.telemetry.factory.DataStorageFactory;

import publisher.PublisherServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric from its launcher activity, and resets the library singletons after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The publisher's server stand-in, when a test starts it. */
    protected PublisherServer server;

    @After
    public void resetSingletons() {
        // runs what the last click posted, such as ButterKnife re-enabling clicks
        idle();
        // server stays null in tests that never started one.
        if (server != null) {
            server.stop();
        }
        // Each test gets a new Application, but static singletons would outlive it. Destroying
        // them keeps one test's state out of the next.
        DataStorageFactory.destroy();
        ApplicationPDB.destroy();
    }

    /** Starts the stand-in where the app's resources point, serving content up to the version. */
    protected PublisherServer startServer(int latestVersion) throws Exception {
        server = new PublisherServer(RuntimeEnvironment.getApplication().getString(R.string.server_host), latestVersion);
        return server;
    }

    /** The launcher activity's lifecycle, as the host drives it. */
    protected ActivityController<MainActivity> launcher;

    protected MainActivity startApp() {
        // setup drives create, start, resume and visible.
        launcher = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return launcher.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds, for at most twenty seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean reached = condition.call();
        // 1000 rounds × 20 ms sleep make the twenty seconds. A condition already true skips the
        // loop.
        for (int i = 0; i < 1000 && !reached; i++) {
            idle();
            Thread.sleep(20);
            reached = condition.call();
        }
        // Runs whatever the step that met the condition posted.
        idle();
        assertTrue("condition not reached", reached);
    }

    protected static Fragment currentFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainFragmentOverlay);
    }

    /** Reads a field that Dagger injected. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object object, String name) throws Exception {
        // getDeclaredField sees only a class's own fields, so the search climbs to the
        // superclasses. A subclass field hides a superclass field of the same name.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
