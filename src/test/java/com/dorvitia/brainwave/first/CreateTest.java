/*
 * Tests the idea and query forms: minimum field lengths, the cross-function field that appears
 * only after Yes, the category buttons, the seek bar labels and the save. Each save goes through
 * the confirm dialog, whose positive button runs the service call, and then through a popup that
 * is closed. A refused save is tried first, to check that no popup appears and the form stays
 * open. After a save the test follows the lake and reads the intent of its first row, to confirm
 * the chosen type, cross-function answer and slider values reached the server.
 */
package com.dorvitia.brainwave.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** create_Idea and create_problem: their rules, the confirm, the save and the way back. */
public class CreateTest extends AppTestBase {

    /** Confirms, with the save held until the screen is back from the tap, and closes the popup. */
    void confirmAndClose() throws InterruptedException {
        hold();
        clickInDialog(android.R.id.button1);
        release();
        // bt_popup_close exists only in the popup shown after a successful save; after closing it
        // the tests expect the form to be finishing.
        clickInDialog(R.id.bt_popup_close);
    }

    /**
     * Puts one text in all five idea text fields, so a single value tests the length rule on each
     * of them.
     */
    void fillIdea(create_Idea form, String text) {
        for (int id : new int[] {R.id.et_idea_name, R.id.et_idea_brief, R.id.et_idea_impact,
                R.id.et_imple_method, R.id.et_special_ident}) {
            type(form, id, text);
        }
    }

    /**
     * Does the same for the four text fields a query needs.
     */
    void fillQuery(create_problem form, String text) {
        for (int id : new int[] {R.id.et_problem_name, R.id.et_problem_brief, R.id.et_problem_impact,
                R.id.et_special_ident_prob}) {
            type(form, id, text);
        }
    }

    /** Submits with a code the service no longer takes: an error, no popup, the form stays. */
    void refusedSaveShowsNoPopup(Activity form) {
        // The real code is kept so it can be restored at the end, because the test submits again
        // with it afterwards.
        String code = store().getString("Password", "");
        store().edit().putString("Password", "stale").commit();
        click(form, "Submit");
        // android.R.id.button1 is the confirm dialog's positive button, and the save runs only
        // after it is pressed.
        clickInDialog(android.R.id.button1);
        assertEquals("Error : invalid employee id or code", ShadowToast.getTextOfLatestToast());
        // After a refusal the latest dialog is still the confirm, which has no close button, so
        // null shows that no popup appeared.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_popup_close));
        assertFalse(form.isFinishing());
        store().edit().putString("Password", code).commit();
    }

    /**
     * With no dialog shown yet, getLatestDialog is null and the instanceof check reads as not
     * shown.
     */
    static boolean confirmShown() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog;
    }

    @Test
    public void createIdeaSavesItAndReturnsToTheLake() throws Exception {
        login("819095");
        create_Idea form = open(create_Idea.class, null);
        // Before any slider moves, the investment label reads 25 EUR.
        assertEquals("25 EUR", text(form.getWindow().getDecorView(), R.id.lb_inv2));
        fillIdea(form, "Reuse packing crates");
        form.findViewById(R.id.bt_cost_reduction).performClick();
        form.findViewById(R.id.rb_yes).performClick();
        assertTrue(shown(form, R.id.et_cross_function));
        type(form, R.id.et_cross_function, "Logistics team");
        ((SeekBar) form.findViewById(R.id.sb_inv)).setProgress(30);
        ((SeekBar) form.findViewById(R.id.sb_ret_inv)).setProgress(45);
        ((SeekBar) form.findViewById(R.id.sb_time)).setProgress(7);
        // The labels follow the bars: progress 30 reads 30EUR and progress 7 reads "7 Days ",
        // spacing included.
        assertEquals("30EUR", text(form.getWindow().getDecorView(), R.id.tv_inv));
        assertEquals("7 Days ", text(form.getWindow().getDecorView(), R.id.tv_time));
        // The refused try runs first and restores the code, so the Submit after it saves with a
        // valid code.
        refusedSaveShowsNoPopup(form);
        click(form, "Submit");
        confirmAndClose();
        assertTrue(form.isFinishing());

        // The lake after the save lists the new idea first, and its row's intent carries the
        // values set above: investment 30, return 45, time 7.
        Four four = follow(Four.class);
        assertEquals(Arrays.asList("Reuse packing crates"), column(four, R.id.tv_detail_title));
        row(four, 0).performClick();
        Intent show = started(show_idea.class);
        assertEquals("Cost Reduction", show.getStringExtra("itype"));
        assertEquals("Yes", show.getStringExtra("cross_func"));
        assertEquals("Logistics team", show.getStringExtra("cross_func_desc"));
        assertEquals("30", show.getStringExtra("inv"));
        assertEquals("45", show.getStringExtra("roi"));
        assertEquals("7", show.getStringExtra("time_frame"));
    }

    @Test
    public void ideaFormNeedsFiveCharactersAndCrossFunctionOnlyWhenYes() throws Exception {
        login("247");
        create_Idea form = open(create_Idea.class, null);
        // Every field gets five characters, then impact is cut to four; Submit shows no confirm
        // and moves focus to impact.
        fillIdea(form, "12345");
        type(form, R.id.et_idea_impact, "1234");
        click(form, "Submit");
        assertFalse(confirmShown());
        assertTrue(form.findViewById(R.id.et_idea_impact).isFocused());

        type(form, R.id.et_idea_impact, "12345");
        form.findViewById(R.id.rb_yes).performClick();
        // With Yes chosen, the cross-function text is also checked, and four characters fail the
        // same way.
        type(form, R.id.et_cross_function, "1234");
        click(form, "Submit");
        assertFalse(confirmShown());
        assertTrue(form.findViewById(R.id.et_cross_function).isFocused());

        // No hides the cross-function field again, so its short text no longer blocks the save.
        form.findViewById(R.id.rb_no).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.et_cross_function).getVisibility());
        // Manpower shows badge 2b and hides badge 2, and the saved idea's type comes back as
        // Process Improvement.
        form.findViewById(R.id.bt_manpower).performClick();
        assertTrue(shown(form, R.id.badge_notification_2b));
        assertFalse(shown(form, R.id.badge_notification_2));
        click(form, "Submit");
        assertTrue(confirmShown());
        confirmAndClose();
        Four four = follow(Four.class);
        row(four, 0).performClick();
        Intent show = started(show_idea.class);
        assertEquals("Process Improvement", show.getStringExtra("itype"));
        assertEquals("No", show.getStringExtra("cross_func"));
    }

    @Test
    public void createQuerySavesItAndOpensTheQueryLake() throws Exception {
        login("803906");
        create_problem form = open(create_problem.class, null);
        fillQuery(form, "Printer queue stuck");
        form.findViewById(R.id.bt_supplychain).performClick();
        ((SeekBar) form.findViewById(R.id.sb_loss)).setProgress(12);
        ((SeekBar) form.findViewById(R.id.sb_return)).setProgress(3);
        // Loss 12 reads 12USD, while the idea form's labels read EUR.
        assertEquals("12USD", text(form.getWindow().getDecorView(), R.id.tv_loss));
        refusedSaveShowsNoPopup(form);
        click(form, "Submit");
        confirmAndClose();
        assertTrue(form.isFinishing());

        // A saved query starts the lake with req_from P, and that lake lists the new query.
        Intent lake = started(Four.class);
        assertEquals("P", lake.getStringExtra("req_from"));
        Four four = open(Four.class, lake);
        assertEquals(Arrays.asList("Printer queue stuck"), column(four, R.id.tv_detail_title));
        row(four, 0).performClick();
        Intent show = started(show_problem.class);
        assertEquals("Supply Chain", show.getStringExtra("itype"));
        assertEquals("No", show.getStringExtra("cross_func"));
        assertEquals("12", show.getStringExtra("loss"));
        assertEquals("3", show.getStringExtra("preturn"));
    }

    @Test
    public void queryFormNeedsSixCharactersAndCrossFunctionOnlyWhenYes() throws Exception {
        login("247");
        create_problem form = open(create_problem.class, null);
        // Queries need six characters: with five in the brief, Submit is stopped and the brief
        // gets focus.
        fillQuery(form, "123456");
        type(form, R.id.et_problem_brief, "12345");
        click(form, "Submit");
        assertFalse(confirmShown());
        assertTrue(form.findViewById(R.id.et_problem_brief).isFocused());

        type(form, R.id.et_problem_brief, "123456");
        type(form, R.id.et_special_ident_prob, "12345");
        click(form, "Submit");
        assertFalse(confirmShown());
        assertTrue(form.findViewById(R.id.et_special_ident_prob).isFocused());

        type(form, R.id.et_special_ident_prob, "123456");
        form.findViewById(R.id.rb_yes).performClick();
        assertTrue(shown(form, R.id.et_cross_function_prob));
        // With Yes chosen and the cross-function field left empty, Submit stops at that field.
        click(form, "Submit");
        assertFalse(confirmShown());
        assertTrue(form.findViewById(R.id.et_cross_function_prob).isFocused());

        type(form, R.id.et_cross_function_prob, "Finance team");
        form.findViewById(R.id.bt_others).performClick();
        assertTrue(shown(form, R.id.badge_notification_2f));
        assertFalse(shown(form, R.id.badge_notification_2));
        click(form, "Submit");
        confirmAndClose();
        Four four = follow(Four.class);
        row(four, 0).performClick();
        Intent show = started(show_problem.class);
        assertEquals("Others", show.getStringExtra("itype"));
        assertEquals("Yes", show.getStringExtra("cross_func"));
        assertEquals("Finance team", show.getStringExtra("cross_func_desc"));
    }
}
