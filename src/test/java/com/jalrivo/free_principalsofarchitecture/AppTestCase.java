/*
 * Base for the app's Robolectric tests: before each test it starts the stub WebService and takes
 * the application, and after each test it stops the service. offline() and online() clear and then
 * restore the shadowed active network. started() pops the next activity launch and checks its
 * class.
 */
package com.jalrivo.free_principalsofarchitecture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.WebService;

/**
 * Runs each test with the stubs/ web service on a free port and the app's settings pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected WebService service;
    protected Application app;

    @Before
    public void startService() throws Exception {
        // Each test gets its own service instance, which stopService shuts down after the test.
        service = WebService.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /**
     * Saved by offline(); calling online() without an earlier offline() sets a null network and so
     * leaves the app offline.
     */
    private NetworkInfo network;

    protected void offline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected void online() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** The next activity started, which must be of the given class. */
    protected Intent started(Class<?> activity) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // With no launch queued, the intent is null and this line throws instead of failing an
        // assertion.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
