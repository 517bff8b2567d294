package com.dorvitia.brainwave.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import idealake.IdeaLakeServer;

/**
 * Starts the stand-in service on a free port for each test and points KWS at it. AsyncTasks run
 * their background part at once, so idle() brings every load to its end.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    IdeaLakeServer server;

    @Before
    public void startServer() {
        server = new IdeaLakeServer("stubs/soap-server/employees.txt").start(0);
        System.setProperty("idealake.url", server.url());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private final CountDownLatch released = new CountDownLatch(1);
    private final AtomicBoolean ranHeld = new AtomicBoolean();
    private final List<Thread> held = new ArrayList<Thread>();

    /** From now on each AsyncTask's background part waits on a thread of its own for release(), two seconds at most. */
    void hold() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread thread = new Thread(() -> {
                try {
                    released.await(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ranHeld.set(true);
                task.run();
            });
            held.add(thread);
            thread.start();
        });
    }

    /**
     * Fails if a held background part already ran, that is if the screen waited for it on the main
     * thread; else lets them run and idles until their results are shown.
     */
    void release() throws InterruptedException {
        assertFalse("the main thread waited for the server", ranHeld.get());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        released.countDown();
        for (Thread thread : held) {
            thread.join();
        }
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The next intent the app started; fails if there is none. */
    Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The next screen the app started; fails unless it is of that type. */
    Intent started(Class<? extends Activity> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    <T extends Activity> T follow(Class<T> type) {
        return open(type, started(type));
    }

    /** Clicks the view showing that text, as a user taps a button. */
    void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The app's settings store. */
    SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("IDEASTORE", Context.MODE_PRIVATE);
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The texts of view id in each row of the list myidealist. */
    static List<String> column(Activity activity, int id) {
        TableLayout table = (TableLayout) activity.findViewById(R.id.myidealist);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView view = (TextView) table.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    static View row(Activity activity, int index) {
        return ((TableLayout) activity.findViewById(R.id.myidealist)).getChildAt(index);
    }

    /** Clicks a button of the dialog shown last (the confirm dialog's YES, or a popup's view). */
    void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Lets intent.resolveActivity find a mail app, as on a phone that has one. */
    static void mailAppInstalled() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "example.mail";
        info.activityInfo.name = "example.mail.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), info);
    }

    /** Shares the shown item and returns the mail's text. */
    String share(Activity screen) {
        mailAppInstalled();
        screen.findViewById(R.id.tv_share_idea).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Picks an item of Four's drawer. */
    void drawer(Four four, int item) {
        ((NavigationView) four.findViewById(R.id.nav_view1)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Logs in through Third as a user does: asks for a code, types the mailed code. */
    Four login(String empId) {
        Third third = open(Third.class, null);
        type(third, R.id.et_empid, empId);
        click(third, "Send code");
        type(third, R.id.et_otp, server.mailedCode(empId));
        click(third, "Login");
        return follow(Four.class);
    }

    /** Posts an idea through KWS with the code of that employee's last login. */
    void postIdea(String empId, String name) throws Exception {
        new KWS().Save_Idea(empId, server.mailedCode(empId), name, "Cost Reduction", "Brief of " + name,
                "Impact", "No", "", "Method", "10", "20", "30", "Special", RuntimeEnvironment.getApplication());
    }

    void postQuery(String empId, String name) throws Exception {
        new KWS().Save_Problem(empId, server.mailedCode(empId), name, "IT", "Brief of " + name,
                "Impact", "No", "", "40", "15", "Special", RuntimeEnvironment.getApplication());
    }
}
