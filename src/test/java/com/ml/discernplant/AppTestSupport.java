package com.ml.discernplant;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ml.discernplant.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// Starts the stand-in server, points the `server` setting at it and launches MainActivity.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected StandInServer server;
    protected Application app;
    protected MainActivity main;

    @Before
    public void startApp() throws Exception {
        server = StandInServer.start(0);
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.putString(app, "server", origin(server));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getAccess_token() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static String origin(StandInServer s) {
        return "http://127.0.0.1:" + s.getPort();
    }

    /** Runs the main looper until the condition holds (requests and Luban answer from other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected Fragment shown() {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Clicks the view with this id on the current screen and lets the main looper settle. */
    protected void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
