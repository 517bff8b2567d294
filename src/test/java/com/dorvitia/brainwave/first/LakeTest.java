/*
 * Tests the lake screen Four. It covers the idea lake's newest-first rows and the intents their
 * taps start, search in both lakes, paging on scroll and the sort toggle, the query lake, the
 * drawer's guide links and logout, and the buttons that open other screens. Data is posted through
 * the service, then a fresh login opens the lake on ideas. The drawer and bottom helpers select a
 * menu item and then idle, so each reload has finished before the asserts.
 */
package com.dorvitia.brainwave.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;

/** Four: idea lake, search, paging and sort, query lake, the drawer's links and logout. */
public class LakeTest extends AppTestBase {

    /**
     * Selecting a bottom bar item runs its listener as a tap would, and idle lets any load it
     * starts finish.
     */
    void bottom(Four four, int item) {
        ((BottomNavigationView) four.findViewById(R.id.navigation)).setSelectedItemId(item);
        idle();
    }

    @Test
    public void ideaLakeListsIdeasNewestFirstAndRowsOpenTheirScreens() throws Exception {
        login("247");
        postIdea("247", "Solar roof");
        postIdea("247", "Night shift bus");
        Four four = login("819095");
        // Newest first: the idea posted later is row 0.
        assertEquals(Arrays.asList("Night shift bus", "Solar roof"), column(four, R.id.tv_detail_title));
        View first = row(four, 0);
        assertEquals("Asha Verlinden", text(first, R.id.tv_head_nm));
        assertEquals("Chief Innovation Officer", text(first, R.id.tv_detail_desig));
        assertEquals("Brief of Night shift bus", text(first, R.id.tv_detail_idea_desc));
        assertEquals("0 comments", text(first, R.id.tv_detail_idea_comment));
        assertEquals("0 Likes", text(first, R.id.tv_detail_idea_likes));

        first.performClick();
        Intent show = started(show_idea.class);
        assertEquals("Night shift bus", show.getStringExtra("name"));
        assertEquals("Cost Reduction", show.getStringExtra("itype"));
        assertEquals("30", show.getStringExtra("time_frame"));
        assertEquals("0", show.getStringExtra("status"));
        assertEquals("Asha Verlinden", show.getStringExtra("empname"));
        // The idea row passes INR as its currency, while query rows below pass USD.
        assertEquals("INR", show.getStringExtra("curr"));

        // Both counts start their own screens for the same item; the like screen gets status 0
        // because this user has not liked the idea.
        first.findViewById(R.id.tv_detail_idea_comment).performClick();
        assertEquals("I", started(comments.class).getStringExtra("req_from"));
        first.findViewById(R.id.tv_detail_idea_likes).performClick();
        Intent like = started(like.class);
        assertEquals(show.getStringExtra("uuid"), like.getStringExtra("uuid"));
        assertEquals("0", like.getStringExtra("status"));
    }

    @Test
    public void searchKeepsMatchingIdeasAndQueries() throws Exception {
        login("247");
        postIdea("247", "Solar roof");
        postIdea("247", "Night shift bus");
        postQuery("247", "Slow network");
        postQuery("247", "Solar panel dust");
        Four four = login("247");
        // Search ignores case: SOLAR matches Solar roof, and the matching query is not shown
        // because the idea lake lists only ideas.
        type(four, R.id.et_idea_search, "SOLAR");
        click(four, "Search");
        assertEquals(Arrays.asList("Solar roof"), column(four, R.id.tv_detail_title));

        // Switching to the query lake keeps the search text, so only the matching query shows
        // until the next search.
        drawer(four, R.id.problemlake);
        assertEquals(Arrays.asList("Solar panel dust"), column(four, R.id.tv_detail_title));
        type(four, R.id.et_idea_search, "network");
        click(four, "Search");
        assertEquals(Arrays.asList("Slow network"), column(four, R.id.tv_detail_title));
    }

    /** Lays the screen out and scrolls the list to its bottom, as a user's fling does. */
    void scrollToBottom(Four four) {
        // The decor is measured and laid out at 480 by 800 so the scroll view and its child have
        // real heights to scroll by.
        View decor = four.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        NestedScrollView scroll = (NestedScrollView) four.findViewById(R.id.nestedSV);
        // Scrolling to 0 first makes the second call a real change of position, even if the view
        // was already at the bottom.
        scroll.scrollTo(0, 0);
        // The bottom offset is the child's measured height minus the scroll view's own height.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        idle();
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPageInTheChosenOrder() throws Exception {
        login("247");
        for (int i = 1; i <= 60; i++) {
            postIdea("247", "Idea " + i);
        }
        Four four = login("247");
        // The first page holds 49 of the 60 ideas posted.
        assertEquals(49, column(four, R.id.tv_detail_title).size());
        assertEquals("Idea 60", column(four, R.id.tv_detail_title).get(0));
        scrollToBottom(four);
        // Ideas 60..12 on the first page (n 1..49), then 11..1 (n 50..60) after the scroll.
        assertEquals(60, column(four, R.id.tv_detail_title).size());
        assertEquals("Idea 1", column(four, R.id.tv_detail_title).get(59));

        // The sort after a scroll starts again at the first record, oldest first now, and the
        // next page keeps that order.
        bottom(four, R.id.navigation_sort_view);
        assertEquals(49, column(four, R.id.tv_detail_title).size());
        assertEquals("Idea 1", column(four, R.id.tv_detail_title).get(0));
        scrollToBottom(four);
        assertEquals(60, column(four, R.id.tv_detail_title).size());
        assertEquals("Idea 60", column(four, R.id.tv_detail_title).get(59));

        // So does a search, in the chosen order.
        type(four, R.id.et_idea_search, "Idea 1");
        click(four, "Search");
        // "Idea 1" matches 11 titles, Idea 1 and Idea 10 to Idea 19; the oldest-first order still
        // holds, so Idea 1 is row 0.
        assertEquals(11, column(four, R.id.tv_detail_title).size());
        assertEquals("Idea 1", column(four, R.id.tv_detail_title).get(0));
    }

    @Test
    public void queryLakeRowsOpenShowProblem() throws Exception {
        login("803906");
        postQuery("803906", "Slow network");
        postIdea("803906", "Solar roof");
        Four four = login("803906");
        // The query lake lists only queries, so the idea posted after the query does not appear.
        drawer(four, R.id.problemlake);
        assertEquals(Arrays.asList("Slow network"), column(four, R.id.tv_detail_title));
        View first = row(four, 0);
        assertEquals("Dana Whitcombe", text(first, R.id.tv_head_nm));
        first.performClick();
        Intent show = started(show_problem.class);
        assertEquals("IT", show.getStringExtra("itype"));
        assertEquals("40", show.getStringExtra("loss"));
        assertEquals("15", show.getStringExtra("preturn"));
        assertEquals("USD", show.getStringExtra("curr"));
        first.findViewById(R.id.tv_detail_idea_comment).performClick();
        // Query rows pass req_from P to the comment screen, where idea rows pass I.
        assertEquals("P", started(comments.class).getStringExtra("req_from"));

        drawer(four, R.id.idealake);
        assertEquals(Arrays.asList("Solar roof"), column(four, R.id.tv_detail_title));
    }

    @Test
    public void drawerOpensTheGuidesAndLogoutClearsTheStore() {
        Four four = login("247");
        drawer(four, R.id.faq);
        Intent faq = next();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        // Each guide item starts a view intent on its document's address.
        assertEquals(Uri.parse("http://docs.example/FAQ.pdf"), faq.getData());
        drawer(four, R.id.howitworks);
        assertEquals(Uri.parse("http://docs.example/How_it_works.pdf"), next().getData());

        // Logout empties the settings store and finishes the lake.
        drawer(four, R.id.logout);
        assertTrue(store().getAll().isEmpty());
        assertTrue(four.isFinishing());
    }

    @Test
    public void bottomNavigationOpensDashboardFavouritesAndLeaders() {
        Four four = login("247");
        bottom(four, R.id.navigation_dashboard);
        started(dashboard_new.class);
        bottom(four, R.id.navigation_favourites);
        started(favourites.class);
        bottom(four, R.id.navigation_leader_board);
        started(leaderboard.class);
        // Buttons are found by the text they show, so these labels must match the layout's text.
        click(four, "New Idea");
        started(create_Idea.class);
        click(four, "New Query");
        started(create_problem.class);
    }
}
