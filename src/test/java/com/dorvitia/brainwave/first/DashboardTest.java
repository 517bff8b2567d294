/*
 * Tests the leaderboard and both dashboards after a shared setup. In that setup two employees post
 * ideas and a query through the service, and one comments on the other's query, which the
 * dashboards count as a solution. The leaderboard is checked for its order, its counts and the
 * dashboard it opens, and for closing its loading dialog when the screen is left mid-load.
 * dashboard_new is checked for totals, score, pending and approved counts and its three lists. The
 * older dashboard is checked for the logged-in user's idea and query lists.
 */
package com.dorvitia.brainwave.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Leaderboard, dashboard_new and the older dashboard. */
public class DashboardTest extends AppTestBase {

    /** 247 posts two ideas and a query; 819095 posts an idea and answers 247's query. */
    void activity() throws Exception {
        // Each poster logs in first so the server holds a code for it, which postIdea and
        // postQuery then send.
        login("247");
        postIdea("247", "Solar roof");
        postIdea("247", "Night shift bus");
        postQuery("247", "Slow network");
        login("819095");
        postIdea("819095", "Reuse crates");
        // This login's lake is kept to switch to queries, where the only row is 247's query.
        Four four = login("819095");
        drawer(four, R.id.problemlake);
        row(four, 0).findViewById(R.id.tv_detail_idea_comment).performClick();
        comments answer = follow(comments.class);
        type(answer, R.id.et_comments_idea, "Restart the router");
        // This comment on 247's query is what the dashboards count as 819095's solution.
        click(answer, "Post");
    }

    static String counter(dashboard_new screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void leaderboardRanksByIdeasAndOpensAnEmployeesDashboard() throws Exception {
        activity();
        // Leaving while the board loads closes its dialog.
        hold();
        // setup runs while the load is held, so the loading dialog is still showing when the
        // screen is torn down.
        ActivityController<leaderboard> left = Robolectric.buildActivity(leaderboard.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        left.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // release lets the held load finish after the screen is gone.
        release();

        leaderboard board = open(leaderboard.class, null);
        // Ranked by ideas, 247 with two comes before 819095 with one; only the first two rows are
        // compared.
        assertEquals(Arrays.asList("Asha Verlinden", "Marco Tellini"), column(board, R.id.tv_head_nm).subList(0, 2));
        assertEquals("2 Ideas \n 0 Solutions ", column(board, R.id.bt_idea_cnt).get(0));
        assertEquals("1 Ideas \n 1 Solutions ", column(board, R.id.bt_idea_cnt).get(1));
        // Tapping a row's count opens dashboard_new with that employee's id and name.
        row(board, 0).findViewById(R.id.bt_idea_cnt).performClick();
        Intent dashboard = started(dashboard_new.class);
        assertEquals("247", dashboard.getStringExtra("empid"));
        assertEquals("Asha Verlinden", dashboard.getStringExtra("empname"));
    }

    @Test
    public void dashboardCountsAndListsIdeasQueriesAndSolutions() throws Exception {
        activity();
        Intent of247 = new Intent().putExtra("empid", "247").putExtra("empname", "Asha Verlinden");
        dashboard_new screen = open(dashboard_new.class, of247);
        assertEquals("Asha Verlinden", counter(screen, R.id.db_title));
        // Overall totals: 3 ideas (two by 247 and one by 819095), 1 query and 1 solution.
        assertEquals(" Total Ideas 3", counter(screen, R.id.all_idea_total));
        assertEquals(" Total Queries 1", counter(screen, R.id.all_problem_total));
        assertEquals(" Total Solutions 1", counter(screen, R.id.all_soln_total));
        assertEquals("2", counter(screen, R.id.tv_idea_total));
        assertEquals("1", counter(screen, R.id.tv_problem_total));
        assertEquals("0", counter(screen, R.id.tv_soln_total));
        // Score 3 equals 247's 2 ideas plus 1 query plus 0 solutions; the user's own dashboard
        // below reads 2, for one idea and one solution.
        assertEquals("3", counter(screen, R.id.tv_score));
        assertEquals("2", counter(screen, R.id.tv_idea_pending));
        assertEquals("0", counter(screen, R.id.tv_idea_approved));
        assertEquals("Idea List", counter(screen, R.id.tv_listtitle));
        assertEquals(Arrays.asList("Solar roof", "Night shift bus"), column(screen, R.id.tv_detail_title));
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.tv_status).getVisibility());

        row(screen, 0).performClick();
        show_idea idea = open(show_idea.class, started(show_idea.class));
        // The shared text names the idea's poster and role.
        assertTrue(share(idea).contains("Posted by :\nAsha Verlinden\nChief Innovation Officer"));

        screen.findViewById(R.id.tv_problem_total).performClick();
        idle();
        assertEquals("Queries List", counter(screen, R.id.tv_listtitle));
        assertEquals(Arrays.asList("Slow network"), column(screen, R.id.tv_detail_title));
        row(screen, 0).performClick();
        show_problem query = open(show_problem.class, started(show_problem.class));
        assertTrue(share(query).contains("Posted by :\nAsha Verlinden\nChief Innovation Officer"));

        // With no extras the dashboard shows the logged-in user, 819095 after the last login in
        // activity().
        dashboard_new own = open(dashboard_new.class, null);
        assertEquals("1", counter(own, R.id.tv_soln_total));
        assertEquals("2", counter(own, R.id.tv_score));
        own.findViewById(R.id.tv_soln_total).performClick();
        idle();
        assertEquals("Solutions List", counter(own, R.id.tv_listtitle));
        assertEquals(Arrays.asList("Slow network"), column(own, R.id.tv_detail_title));
        row(own, 0).performClick();
        Intent solution = started(show_problem.class);
        // A solution row opens the query with its poster's name and role, not the name of the user
        // who answered it.
        assertEquals("Asha Verlinden", solution.getStringExtra("empname"));
        assertEquals("Chief Innovation Officer", solution.getStringExtra("desig"));
    }

    @Test
    public void olderDashboardListsTheUsersOwnIdeasAndQueries() throws Exception {
        activity();
        // Logging in again as 247 makes the older dashboard list 247's own ideas and queries.
        login("247");
        dashboard screen = open(dashboard.class, null);
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.tv_idea_total));
        assertEquals(Arrays.asList("Solar roof", "Night shift bus"), column(screen, R.id.tv_detail_title));
        screen.findViewById(R.id.tv_problem_total).performClick();
        idle();
        assertEquals(Arrays.asList("Slow network"), column(screen, R.id.tv_detail_title));
    }
}
