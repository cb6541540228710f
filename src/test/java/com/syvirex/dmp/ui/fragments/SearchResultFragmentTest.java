/*
 * Checks the search results screen, opened directly with terms in its arguments as the search
 * screen does. openResults starts the fragment, keeps its web view in a field, and waits until
 * either HTML has been loaded into the view or the no-results view shows; page then reads that
 * HTML. Each result links its document with a document: URL that the web client turns into a
 * document fragment. A section indicator in the title filters by section through a popup list, and
 * takes no clicks when all results share one section.
 */
package com.syvirex.dmp.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.updates.UpdateTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchResultFragmentTest extends UpdateTest {

    /**
     * Set by openResults and read by page, so page is only valid after openResults.
     */
    private WebView webView;

    /** Opens the results of the terms as the search screen does, and waits for the search to end. */
    private void openResults(String terms) throws Exception {
        Bundle args = new Bundle();
        args.putString("searchTerms", terms);
        FragmentLoader.startFragment(activity, BaseFragment.newInstance(SearchResultFragment.class, "", args));
        idle();
        webView = (WebView) activity.findViewById(R.id.searchresult_webview);
        // Either outcome ends the wait, since a search with no results is expected never to load
        // HTML.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null
                || activity.findViewById(R.id.searchresult_no_results).getVisibility() == View.VISIBLE);
    }

    private String page() {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void resultsAreListedBySectionAndOpen() throws Exception {
        installContentAndOpenHome();
        openResults("asthma");
        assertTrue(page().contains("<a href=\"document:67108865\">Asthma</a>"));
        assertTrue(page().contains("Conditions"));
        assertTrue(page().contains("Chronic inflammation of the airways."));
        assertTrue(page().contains("<a href=\"document:67108867\">Albuterol</a>"));
        TextView indicator = (TextView) activity.findViewById(R.id.searchresult_title_indicator);
        // With results in more than one section, the indicator starts at "All Areas".
        assertEquals("All Areas", indicator.getText().toString());

        indicator.performClick();
        idle();
        ListView sections = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The popup is expected to hold three entries, with "Drugs" at position 2.
        assertEquals(3, sections.getAdapter().getCount());
        assertEquals("Drugs", sections.getAdapter().getItem(2));
        shadowOf(sections).performItemClick(2);
        // Choosing a section reloads the page; the wait ends once the Conditions document is gone.
        waitFor(() -> !page().contains("document:67108865"));
        assertTrue(page().contains("document:67108867"));
        assertEquals("Drugs", indicator.getText().toString());

        // The link is passed to the client as a tap would pass it; the client's return value is
        // not checked here.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "document:67108867");
        idle();
        assertTrue(currentFragment(activity) instanceof DocumentFragment);
        assertEquals(67108867, currentFragment(activity).getArguments().getInt("docId"));
    }

    @Test
    public void oneSectionHasNoChooserAndNoResultsSayItself() throws Exception {
        installContentAndOpenHome();
        openResults("migraine");
        TextView indicator = (TextView) activity.findViewById(R.id.searchresult_title_indicator);
        assertEquals("Conditions", indicator.getText().toString());
        // Results for "migraine" fall in one section, so the indicator names that section and has
        // no click listener.
        assertFalse(indicator.hasOnClickListeners());

        activity.onBackPressed();
        idle();
        openResults("children");
        // With no results, the no-results view shows and the section bar is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchresult_no_results).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchresult_tabs_bar).getVisibility());

        activity.onBackPressed();
        idle();
        openResults("xyzzy");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchresult_no_results).getVisibility());
    }

    @Test
    public void severalWordsFindTheDocumentsHoldingEach() throws Exception {
        installContentAndOpenHome();
        // Only documents holding both words are listed, so Asthma appears and Albuterol does not.
        openResults("asthma wheezing");
        assertTrue(page().contains("document:67108865"));
        assertFalse(page().contains("document:67108867"));
    }
}
