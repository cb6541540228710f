/*
 * Clicks each entry of the ListViewSettings list by position and checks the fragment it opens. For
 * HTML pages it also checks the title bar text and a phrase of the page handed to the web view.
 * Each screen is left with Done or with back, and the test then expects the terms screen again.
 */
package com.syvirex.dmp.ui;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvirex.dmp.AppTest;
import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.fragments.DeviceInformationFragment;
import com.syvirex.dmp.ui.fragments.FeedBackFragment;
import com.syvirex.dmp.ui.fragments.HtmlFragment;
import com.syvirex.dmp.ui.fragments.TosFragment;
import com.syvirex.dmp.ui.fragments.UpdateStatusFragment;
import com.syvirex.dmp.ui.fragments.UserSettingsFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTest {
    /**
     * The three arrays are parallel by list position; a null title marks a screen that is left
     * with back, while positions 3, 4, 5 and 7 are HtmlFragment pages left with Done.
     */
    private static final Class<?>[] SCREENS = {UserSettingsFragment.class, UpdateStatusFragment.class,
            DeviceInformationFragment.class, HtmlFragment.class, HtmlFragment.class, HtmlFragment.class,
            FeedBackFragment.class, HtmlFragment.class};
    private static final String[] PAGE_TITLES = {null, null, null, "About DMP", "Terms of Service", "About the App", null, "Help"};
    private static final String[] PAGE_TEXTS = {null, null, null, "DMP is a medical reference", "does not replace professional judgement",
            "DMP for Android, version 1.3.", null, "Bookmarks and history:"};

    @Test
    public void everyEntryOpensItsScreenAndBackReturns() throws Exception {
        startServer(2);
        MainActivity activity = startApp();
        for (int position = 0; position < SCREENS.length; position++) {
            shadowOf((ListView) activity.findViewById(R.id.ListViewSettings)).performItemClick(position);
            idle();
            assertEquals(SCREENS[position], currentFragment(activity).getClass());
            if (PAGE_TITLES[position] != null) {
                assertEquals(PAGE_TITLES[position], ((TextView) activity.findViewById(R.id.fragment_titlebar_titletext)).getText().toString());
                // The page is the HTML passed to loadDataWithBaseURL; checking containment ignores
                // the markup around the phrase.
                String page = shadowOf((WebView) activity.findViewById(R.id.webViewAbout)).getLastLoadDataWithBaseURL().data;
                assertTrue(page, page.contains(PAGE_TEXTS[position]));
                activity.findViewById(R.id.fragment_titlebar_button_done).performClick();
            } else {
                activity.onBackPressed();
            }
            idle();
            // The terms were never accepted here, so the terms screen, which a first start shows,
            // must come back after every entry.
            assertTrue(currentFragment(activity) instanceof TosFragment);
        }
    }
}
