package com.dorvitia.brainwave.first;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The test menu, ktest's image and KWS's other public calls. */
public class MiscTest extends AppTestBase {

    @Test
    public void testMenuOpensItsScreens() {
        MainActivity menu = open(MainActivity.class, null);
        click(menu, "Activity 1");
        started(Activity1.class);
        click(menu, "Splash");
        started(Second.class);
        click(menu, "Scrolling");
        started(ScrollingActivity.class);
        click(menu, "Idea Lake");
        started(Four.class);
        click(menu, "Tabs");
        started(TabActivity.class);
    }

    @Test
    public void ktestShowsTheImageFetchedWithPicasso() throws Exception {
        System.setProperty("ktest.image", server.url().replace("Idea_Lake.asmx", "images/logo.png"));
        ktest screen = open(ktest.class, null);
        ImageView image = (ImageView) screen.findViewById(R.id.iv_image);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void otherKwsCallsWorkAgainstTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("247");
        for (int i = 1; i <= 12; i++) {
            postIdea("247", "Idea " + i);
        }
        postQuery("247", "Slow network");
        KWS kws = new KWS();
        String code = server.mailedCode("247");
        assertEquals("true", kws.GetString("247", code, "x", app));
        assertEquals("false", kws.GetString("247", "wrong", "x", app));

        SoapObject ideas = kws.Get_IdeasList("247", code, "1", "", app);
        assertEquals(9, ideas.getPropertyCount());
        assertEquals("Idea 12", ((SoapObject) ideas.getProperty(0)).getProperty("NAME").toString());
        SoapObject queries = kws.Get_ProblemList("247", code, "1", "", app);
        assertEquals("Slow network", ((SoapObject) queries.getProperty(0)).getProperty("NAME").toString());
        assertEquals(0, kws.Get_ProblemList("247", "wrong", "1", "", app).getPropertyCount());

        assertTrue(kws.connectionAvail(app));
        // A Wi-Fi-only tablet: no mobile network at all.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(kws.connectionAvail(app));

        MainActivity activity = open(MainActivity.class, null);
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        kws.Check_Permissions(activity);
        // One request for all that are missing: Android refuses a second while the first is shown.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE},
                request.requestedPermissions);
        assertEquals(74565, request.requestCode);
    }
}
