package com.dorvitia.brainwave.first;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import idealake.IdeaLakeServer;

/**
 * The start (README: mvn -q test -Dtest=StartApp): the host's part only. Starts the stand-in
 * service, launches the LAUNCHER activity, lets the splash hand over and prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        IdeaLakeServer server = new IdeaLakeServer("stubs/soap-server/employees.txt").start(0);
        System.setProperty("idealake.url", server.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity first = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Activity now = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Started " + first.getClass().getSimpleName() + ", now showing "
                + now.getClass().getSimpleName() + (now instanceof Third ? " (login screen)" : ""));
        server.stop();
    }
}
