package com.dorvitia.brainwave.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import java.util.Arrays;

import org.junit.Test;

/** show_idea and show_problem: details, favourites, comments and sharing by mail. */
public class ShowTest extends AppTestBase {

    @Test
    public void showIdeaShowsDetailsKeepsFavouriteAndShares() throws Exception {
        login("247");
        postIdea("247", "Solar roof");
        Four four = login("819095");
        row(four, 0).performClick();
        show_idea idea = follow(show_idea.class);
        View screen = idea.getWindow().getDecorView();
        assertEquals("Solar roof", text(screen, R.id.et_idea_name));
        assertEquals("Cost Reduction", text(screen, R.id.tv_typeofIdea));
        assertEquals("10 INR", text(screen, R.id.tv_inv));
        assertEquals(20, ((SeekBar) idea.findViewById(R.id.sb_ret_inv)).getProgress());
        assertTrue(shown(idea, R.id.bt_cost_reduction_lyt));
        assertEquals(View.GONE, idea.findViewById(R.id.bt_revenu_creation_lyt).getVisibility());
        assertEquals(View.GONE, idea.findViewById(R.id.et_cross_function).getVisibility());

        click(idea, "Add to Favourites");
        assertEquals(View.GONE, idea.findViewById(R.id.tv_detail_idea_fav).getVisibility());
        favourites favs = open(favourites.class, null);
        assertEquals(Arrays.asList("Solar roof"), column(favs, R.id.tv_detail_title));

        idea.findViewById(R.id.tv_detail_idea_comment).performClick();
        Intent comment = started(comments.class);
        assertEquals("I", comment.getStringExtra("req_from"));
        assertEquals("Solar roof", comment.getStringExtra("name"));
        assertTrue(share(idea).contains("Posted by :\nAsha Verlinden\nChief Innovation Officer"));

        // Back in the lake the idea is now a favourite: its screen opens without the control.
        four = login("819095");
        row(four, 0).performClick();
        idea = follow(show_idea.class);
        assertEquals(View.GONE, idea.findViewById(R.id.tv_detail_idea_fav).getVisibility());
    }

    @Test
    public void showProblemShowsDetailsAndItsCommentsLeadBackToTheQueryLake() throws Exception {
        login("803906");
        postQuery("803906", "Slow network");
        Four four = login("803906");
        drawer(four, R.id.problemlake);
        row(four, 0).performClick();
        show_problem query = follow(show_problem.class);
        View screen = query.getWindow().getDecorView();
        assertEquals("Slow network", text(screen, R.id.et_problem_name));
        assertEquals("40 USD", text(screen, R.id.tv_loss));
        assertEquals(15, ((SeekBar) query.findViewById(R.id.sb_return)).getProgress());
        assertTrue(shown(query, R.id.bt_it_lyt));
        assertEquals(View.GONE, query.findViewById(R.id.bt_hr_lyt).getVisibility());
        String mail = share(query);
        assertTrue(mail.startsWith("Query Name :Slow network\n\nQuery Type : IT"));
        assertTrue(mail.contains("Posted by :\nDana Whitcombe\nQuality Analyst"));

        query.findViewById(R.id.tv_detail_idea_comment).performClick();
        comments comments = follow(comments.class);
        comments.onBackPressed();
        assertEquals("P", started(Four.class).getStringExtra("req_from"));
    }
}
