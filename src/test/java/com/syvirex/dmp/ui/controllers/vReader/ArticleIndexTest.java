/*
 * Checks the section index of document 67108865. On a phone a Sections dialog lists Find in Topic
 * and then the sections, and choosing a section scrolls the page through JavaScript and shows its
 * name. Find in Topic opens a bottom search bar that counts matches and wraps around. On an xlarge
 * landscape screen the index is a list shown beside the page, and the Sections button is gone.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syvirex.dmp.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleIndexTest extends DocumentTest {

    /**
     * Returns the latest alert dialog, which the click on the Sections button is expected to have
     * shown.
     */
    private AlertDialog openSections() {
        click(R.id.document_button_sections);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void sectionsListScrollsToTheChosenSection() throws Exception {
        installContentAndOpenHome();
        openDocument(67108865, null);
        // Item 0 is Find in Topic, so the sections start at item 1 and item 2 is Treatment.
        assertEquals("[Find in Topic, Overview, Treatment, Follow-up]",
                java.util.Arrays.toString(shadowOf(openSections()).getItems()));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        // The scroll is checked through the last loaded URL, which must call getElementById with
        // the section id 'treatment'.
        assertTrue(shadowOf(page()).getLastLoadedUrl().contains("getElementById('treatment')"));
        assertEquals("Treatment", text(R.id.document_article_currentsection_tview));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.document_article_currentsection_tview).getVisibility());
    }

    @Test
    public void findInTopicCountsAndStepsThroughTheMatches() throws Exception {
        installContentAndOpenHome();
        openDocument(67108865, null);
        shadowOf(openSections()).clickOnItem(0);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar_search_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.bottom_bar_search_find_in_topic)).setText("asthma");
        // Counting starts at the first match, and both buttons wrap: right from "2 of 2" returns
        // to "1 of 2", and left from "1 of 2" goes to "2 of 2".
        assertEquals("1 of 2", text(R.id.bottom_bar_search_matches));
        click(R.id.bottom_bar_search_button_right);
        assertEquals("2 of 2", text(R.id.bottom_bar_search_matches));
        click(R.id.bottom_bar_search_button_right);
        assertEquals("1 of 2", text(R.id.bottom_bar_search_matches));
        click(R.id.bottom_bar_search_button_left);
        assertEquals("2 of 2", text(R.id.bottom_bar_search_matches));

        ((EditText) activity.findViewById(R.id.bottom_bar_search_find_in_topic)).setText("zzz");
        // Zero matches show "No Matches" instead of a count.
        assertEquals("No Matches", text(R.id.bottom_bar_search_matches));
        click(R.id.bottom_bar_search_button_done);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar_search_layout).getVisibility());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void largeLandscapeScreenListsTheSectionsBesideThePage() throws Exception {
        installContentAndOpenHome();
        openDocument(67108865, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.document_index_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.document_button_sections).getVisibility());
        ListView index = (ListView) activity.findViewById(R.id.document_index_listview);
        // The side list has no Find in Topic entry, so Follow-up is at position 2 here but at item
        // 3 in the dialog.
        assertEquals(3, index.getAdapter().getCount());
        assertEquals("Follow-up", index.getAdapter().getItem(2));

        // populateItems creates the child views, so getChildAt(2) has a row to click.
        shadowOf(index).populateItems();
        index.performItemClick(index.getChildAt(2), 2, 2);
        idle();
        assertEquals("Follow-up", text(R.id.document_article_currentsection_tview));

        ((EditText) activity.findViewById(R.id.search_find_in_topic)).setText("airways");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar_search_layout).getVisibility());
        assertEquals("1 of 2", text(R.id.bottom_bar_search_matches));
    }
}
