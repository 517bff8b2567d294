package com.dorvitia.brainwave.first;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Splash, login code, login, stored login, feedback mail. */
public class LoginTest extends AppTestBase {

    @Test
    public void splashShowsProgressThenOpensLogin() throws Exception {
        Second second = open(Second.class, null);
        assertTrue(((ProgressBar) second.findViewById(R.id.progressBar)).isIndeterminate());
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(second).getNextStartedActivity();
        }
        assertEquals(Third.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void codeIsMailedToKnownEmployeesOnly() throws Exception {
        Third third = open(Third.class, null);
        type(third, R.id.et_empid, "819095");
        hold();
        click(third, "Send code");
        release();
        assertEquals(" Your OTP is send on your official email ID ", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.mailedCode("819095"));

        type(third, R.id.et_empid, "42");
        click(third, "Send code");
        assertEquals(" Unable to send OTP. Please check your employee id ", ShadowToast.getTextOfLatestToast());
        assertNull(server.mailedCode("42"));
    }

    @Test
    public void loginWithMailedCodeStoresProfileAndOpensIdeaLake() {
        Four four = login("803906");
        assertEquals("803906", store().getString("Userid", ""));
        assertEquals(server.mailedCode("803906"), store().getString("Password", ""));
        assertEquals("Dana Whitcombe", store().getString("empname", ""));
        assertEquals("Quality Analyst", store().getString("desig", ""));
        assertEquals("Boston", store().getString("location", ""));
        assertEquals("USD", store().getString("curr", ""));
        NavigationView nav = (NavigationView) four.findViewById(R.id.nav_view1);
        assertEquals("Dana Whitcombe", text(nav.getHeaderView(0), R.id.tv_head_nm));
        assertEquals("Quality Analyst", text(nav.getHeaderView(0), R.id.tv_detail_desig));
        assertEquals("Boston", text(nav.getHeaderView(0), R.id.tv_detail_dt));
    }

    @Test
    public void badCodeAndEmptyIdDoNotLogIn() {
        Third third = open(Third.class, null);
        type(third, R.id.et_empid, "247");
        click(third, "Send code");
        type(third, R.id.et_otp, "not-the-code");
        click(third, "Login");
        assertEquals(" Invalid User ", text(third.getWindow().getDecorView(), R.id.tv_msg));
        assertEquals("", store().getString("Userid", ""));

        type(third, R.id.et_empid, "");
        click(third, "Login");
        assertEquals("Enter Employee Code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    @Test
    public void storedLoginOpensIdeaLakeAtStart() throws Exception {
        login("247");
        hold();
        Third again = open(Third.class, null);
        release();
        started(Four.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void feedbackMailFromLoginAndDrawer() {
        Third third = open(Third.class, null);
        click(third, "Contact us");
        Intent mail = next();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"group_mobility_support@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Four four = login("247");
        drawer(four, R.id.contact_us);
        mail = next();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(" Brain Wave App Feedback ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
