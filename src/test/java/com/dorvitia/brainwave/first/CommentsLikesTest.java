/*
 * Drives the comment and like screens end to end against the test server. One employee posts an
 * idea, another logs in and taps the count on the idea lake's first row. The comment test checks
 * the empty list's toast, a posted comment with its poster's name and role, the error for empty
 * text, a refused post, and the count the lake shows afterwards. The like test checks that a like
 * lists the liker, that the lake then shows one like and passes status 1, and that a second tap
 * removes the like.
 */
package com.dorvitia.brainwave.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Comments and likes, opened from an idea row's counts. */
public class CommentsLikesTest extends AppTestBase {

    @Test
    public void commentsListAndPost() throws Exception {
        // 247 logs in first so the server has mailed it a code, which postIdea then sends with the
        // idea.
        login("247");
        postIdea("247", "Solar roof");
        Four four = login("819095");
        row(four, 0).findViewById(R.id.tv_detail_idea_comment).performClick();
        // Tapping the comment count finishes the lake as it starts the comment screen, so the lake
        // seen later is the one the back press starts.
        assertTrue(four.isFinishing());
        comments screen = follow(comments.class);
        assertEquals(" No records found ..", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_comments_idea, "Panels pay back in 4 years");
        // Holding the post's background work checks that the click returns without waiting for the
        // server; release fails if that work already ran.
        hold();
        click(screen, "Post");
        release();
        assertEquals(Arrays.asList("Panels pay back in 4 years"), column(screen, R.id.tv_comments));
        assertEquals(Arrays.asList("Marco Tellini"), column(screen, R.id.tv_empname));
        assertEquals(Arrays.asList("Production Manager"), column(screen, R.id.tv_emp_desig));
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.et_comments_idea));

        click(screen, "Post");
        assertEquals("Enter comments", ((EditText) screen.findViewById(R.id.et_comments_idea)).getError().toString());
        assertEquals(1, column(screen, R.id.tv_comments).size());

        // A post the service refuses says so and keeps the text.
        String code = store().getString("Password", "");
        // A wrong code makes the service refuse the post; the real code is put back afterwards so
        // the back navigation below loads normally.
        store().edit().putString("Password", "stale").commit();
        type(screen, R.id.et_comments_idea, "Second thought");
        click(screen, "Post");
        assertEquals("Error : invalid employee id or code", ShadowToast.getTextOfLatestToast());
        assertEquals("Second thought", text(screen.getWindow().getDecorView(), R.id.et_comments_idea));
        store().edit().putString("Password", code).commit();

        screen.onBackPressed();
        // Back from comments starts the lake with req_from I, and the reopened lake shows the one
        // comment on that row.
        Intent lake = started(Four.class);
        assertEquals("I", lake.getStringExtra("req_from"));
        assertEquals("1 comments", text(row(open(Four.class, lake), 0), R.id.tv_detail_idea_comment));
    }

    @Test
    public void likeShowsInTheListAndTheLakeAndTheNextTapUnlikes() throws Exception {
        login("247");
        postIdea("247", "Solar roof");
        Four four = login("803906");
        row(four, 0).findViewById(R.id.tv_detail_idea_likes).performClick();
        like screen = follow(like.class);
        screen.findViewById(R.id.bt_like_button).performClick();
        idle();
        assertEquals("liked ..", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Dana Whitcombe"), column(screen, R.id.tv_empname));

        screen.onBackPressed();
        four = follow(Four.class);
        assertEquals("1 Likes", text(row(four, 0), R.id.tv_detail_idea_likes));
        row(four, 0).findViewById(R.id.tv_detail_idea_likes).performClick();
        Intent liked = started(like.class);
        // Once the user has liked the idea, the like screen opens with status 1 and its button
        // then acts as an unlike.
        assertEquals("1", liked.getStringExtra("status"));
        screen = open(like.class, liked);
        assertEquals(Arrays.asList("Dana Whitcombe"), column(screen, R.id.tv_empname));
        screen.findViewById(R.id.bt_like_button).performClick();
        idle();
        assertEquals(Collections.emptyList(), column(screen, R.id.tv_empname));
    }
}
