/*
 * Tests the favourites screen. 247 posts two ideas, and 819095 adds both to favourites from their
 * detail screens. The list then shows both; a tap opens the first one with its name and status 0,
 * and it is shared. Each row's button removes that favourite, until the list is empty.
 */
package com.dorvitia.brainwave.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Favourites: list, open, remove. */
public class FavouritesTest extends AppTestBase {

    @Test
    public void favouritesListOpenAndRemove() throws Exception {
        login("247");
        postIdea("247", "Solar roof");
        postIdea("247", "Night shift bus");
        Four four = login("819095");
        for (int i = 0; i < 2; i++) {
            row(four, i).performClick();
            click(follow(show_idea.class), "Add to Favourites");
        }
        favourites screen = open(favourites.class, null);
        assertEquals(Arrays.asList("Solar roof", "Night shift bus"), column(screen, R.id.tv_detail_title));

        row(screen, 0).performClick();
        Intent open = started(show_idea.class);
        assertEquals("Solar roof", open.getStringExtra("name"));
        assertEquals("0", open.getStringExtra("status"));
        show_idea idea = open(show_idea.class, open);
        assertTrue(share(idea).contains("Posted by :\nAsha Verlinden\nChief Innovation Officer"));

        // bt_revenu_creation on a favourites row removes that favourite, and after idle the list
        // no longer shows it.
        row(screen, 0).findViewById(R.id.bt_revenu_creation).performClick();
        idle();
        assertEquals(Arrays.asList("Night shift bus"), column(screen, R.id.tv_detail_title));
        row(screen, 0).findViewById(R.id.bt_revenu_creation).performClick();
        idle();
        assertEquals(Collections.emptyList(), column(screen, R.id.tv_detail_title));
    }
}
