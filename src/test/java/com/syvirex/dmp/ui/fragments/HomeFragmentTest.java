/*
 * Walks from the home screen to its three exits in turn. A search typed into the home field opens
 * the search screen with the query filled in, the bookmarks button opens bookmarks, and the menu
 * button opens the drawer on the left. Back is pressed between steps, so each button is tapped on
 * the home screen.
 */
package com.syvirex.dmp.ui.fragments;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.updates.UpdateTest;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends UpdateTest {

    @Test
    public void homeLeadsToSearchBookmarksAndTheMenu() throws Exception {
        installContentAndOpenHome();
        assertTrue(currentFragment(activity) instanceof HomeFragment);

        EditText search = (EditText) activity.findViewById(R.id.home_search_edittext);
        search.setText("asthma");
        // Sending IME_ACTION_SEARCH runs the field's editor action as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(currentFragment(activity) instanceof SearchFragment);
        assertEquals("asthma", ((EditText) activity.findViewById(R.id.search_edittext)).getText().toString());
        // the titles to go to, not the previous searches
        final ViewGroup goTo = (ViewGroup) activity.findViewById(R.id.layout_goto);
        // The titles are filled in after the screen opens, so the test waits for at least one row.
        waitFor(() -> goTo.getChildCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.search_previous_layout).getVisibility());
        // Among matching titles, "Asthma in Children" is expected first, ahead of "Asthma".
        assertEquals("Asthma in Children", ((TextView) goTo.getChildAt(0).findViewById(R.id.list_item)).getText().toString());

        activity.onBackPressed();
        idle();
        activity.findViewById(R.id.home_button_bookmarks).performClick();
        idle();
        assertTrue(currentFragment(activity) instanceof BookmarksFragment);

        activity.onBackPressed();
        idle();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.debug_drawer_layout);
        activity.findViewById(R.id.home_button_menu).performClick();
        // the frames of the drawer's animation, which the host does not draw
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
    }
}
