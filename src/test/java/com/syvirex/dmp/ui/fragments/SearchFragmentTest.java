/*
 * Checks the search screen's suggestions as text is typed. Titles matching every typed word appear
 * under go-to, a completed search line appears under search-for, and an unknown word shows no
 * matches. Tapping a title opens its document; tapping a suggestion or a previous search opens the
 * results screen with those terms. openSearch installs content and starts the fragment from the
 * activity's builder; type sets the text, waits until rows or the no-matches view appear, and
 * returns the go-to rows. The last test relies on a search being remembered after the screen is
 * left and opened again.
 */
package com.syvirex.dmp.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.updates.UpdateTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchFragmentTest extends UpdateTest {

    private void openSearch() throws Exception {
        installContentAndOpenHome();
        FragmentLoader.startFragment(activity, ((FragmentBuilder) field(activity, "fragmentBuilder")).getSearchFragment());
        idle();
    }

    /**
     * Collects the list_item text of each child in display order; a child lacking that view would
     * throw.
     */
    private static List<String> rows(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.list_item)).getText().toString());
        }
        return texts;
    }

    /** Types the text and waits for the titles to go to, or for "no matches". */
    private List<String> type(String text) throws Exception {
        ((EditText) activity.findViewById(R.id.search_edittext)).setText(text);
        final ViewGroup goTo = (ViewGroup) activity.findViewById(R.id.layout_goto);
        waitFor(() -> goTo.getChildCount() > 0 || activity.findViewById(R.id.search_no_matches).getVisibility() == View.VISIBLE);
        return rows(goTo);
    }

    @Test
    public void prefixShowsSuggestedWordsAndTitlesThatOpen() throws Exception {
        openSearch();
        // The prefix "ast" matches both titles, with "Asthma in Children" first, and the
        // search-for line completes the prefix to the full word "asthma".
        assertEquals("[Asthma in Children, Asthma]", type("ast").toString());
        assertEquals("[asthma]", rows((ViewGroup) activity.findViewById(R.id.layout_search_for)).toString());

        ((ViewGroup) activity.findViewById(R.id.layout_goto)).getChildAt(1).performClick();
        idle();
        assertTrue(currentFragment(activity) instanceof DocumentFragment);
        assertEquals(67108865, currentFragment(activity).getArguments().getInt("docId"));

        activity.onBackPressed();
        idle();
        // The rows are typed again after back, so they exist before the suggestion is tapped.
        type("ast");
        ((ViewGroup) activity.findViewById(R.id.layout_search_for)).getChildAt(0).performClick();
        idle();
        assertTrue(currentFragment(activity) instanceof SearchResultFragment);
        assertEquals("asthma", currentFragment(activity).getArguments().getString("searchTerms"));
    }

    @Test
    public void secondWordNarrowsTheTitlesAndUnknownWordsMatchNothing() throws Exception {
        openSearch();
        assertEquals("[Asthma in Children]", type("asthma chi").toString());
        // Earlier words stay as typed and the last one is completed: "asthma chi" becomes "asthma
        // children".
        assertEquals("[asthma children]", rows((ViewGroup) activity.findViewById(R.id.layout_search_for)).toString());

        // "wheezing" is in no title, so no title holds both words
        assertEquals("[" + activity.getString(R.string.search_no_matches) + "]", type("wheezing ast").toString());
        // The search line still completes the last word even when no title holds both words.
        assertEquals("[wheezing asthma]", rows((ViewGroup) activity.findViewById(R.id.layout_search_for)).toString());

        type("zzz");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_no_matches).getVisibility());
    }

    @Test
    public void previousSearchesAreListedAndSearchedAgain() throws Exception {
        openSearch();
        type("alb");
        ((ViewGroup) activity.findViewById(R.id.layout_search_for)).getChildAt(0).performClick();
        idle();
        // Two backs leave the results screen and then the search screen.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        // The pause gives the search history time to be written before the screen reads it again.
        Thread.sleep(200);

        FragmentLoader.startFragment(activity, ((FragmentBuilder) field(activity, "fragmentBuilder")).getSearchFragment());
        idle();
        ListView previous = (ListView) activity.findViewById(R.id.search_previous_listview_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_previous_layout).getVisibility());
        // What was saved is the completed word "albuterol", not the typed prefix "alb".
        assertEquals("albuterol", previous.getAdapter().getItem(0));
        shadowOf(previous).performItemClick(0);
        idle();
        assertTrue(currentFragment(activity) instanceof SearchResultFragment);
        assertEquals("albuterol", currentFragment(activity).getArguments().getString("searchTerms"));
    }
}
