/*
 * Checks bookmarks, history and notes through the screens and their stores. Bookmarks are kept as
 * a JSON array of Bookmark under "Bookmarks" in the "dmp" preferences. History is a JSON list of
 * document ids under "DocumentHistory", stored oldest first. Notes are read through NoteDatabase
 * by DocumentId. backToBookmarksScreen and listed are shared by the tests: one pops the fragment
 * back stack and opens the bookmarks screen, the other reads the titles the list's adapter
 * produces.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.bookmark.Bookmark;
import com.syvirex.dmp.vReader.db.NoteDatabase;
import com.syvirex.dmp.vReader.model.DocumentId;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BookmarksHistoryNotesTest extends DocumentTest {

    /**
     * An absent key reads as the empty string.
     */
    private String preference(String key) {
        return activity.getSharedPreferences("dmp", Context.MODE_PRIVATE).getString(key, "");
    }

    private void backToBookmarksScreen() {
        // popBackStackImmediate removes each entry at once, so the loop ends on an empty back
        // stack before the bookmarks button is clicked.
        while (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        click(R.id.home_button_bookmarks);
    }

    /** The titles of the rows of the bookmarks screen's list. */
    private List<String> listed() {
        ListView list = (ListView) activity.findViewById(R.id.bookmark_listview_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds each row, so titles can be read even for rows
            // not laid out on screen.
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.list_item_bookmark_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void bookmarkButtonAddsAndRemovesAndTheScreenSortsAndOpensThem() throws Exception {
        installContentAndOpenHome();
        click(R.id.home_button_bookmarks);
        // An empty list still shows one placeholder row.
        assertEquals("[No bookmarks]", listed().toString());

        openDocument(67108867, null);
        click(R.id.document_button_addbookmark);
        // The icon turns to minus once the document is bookmarked, and back to plus when a second
        // click removes it.
        assertEquals(R.drawable.button_bookmark_minus, imageOf(R.id.document_button_addbookmark));
        click(R.id.document_button_addbookmark);
        assertEquals(R.drawable.button_bookmark_plus, imageOf(R.id.document_button_addbookmark));

        openDocument(67108865, null);
        click(R.id.document_button_addbookmark);
        // The 20 ms gap gives the two bookmarks different times, so the date sort has a fixed
        // result.
        Thread.sleep(20);
        openDocument(67108867, null);
        click(R.id.document_button_addbookmark);
        backToBookmarksScreen();
        // The default order is by title, Albuterol before Asthma; by date, Asthma, bookmarked
        // first, comes first.
        assertEquals("[Albuterol, Asthma]", listed().toString());
        click(R.id.bookmark_button_sortDate);
        assertEquals("[Asthma, Albuterol]", listed().toString());
        // kept for the next start
        assertEquals(2, new Gson().fromJson(preference("Bookmarks"), Bookmark[].class).length);

        shadowOf((ListView) activity.findViewById(R.id.bookmark_listview_view)).performItemClick(0);
        idle();
        // In date order row 0 is Asthma, document 67108865, which is opened with its id in the
        // fragment arguments.
        assertEquals(67108865, currentFragment(activity).getArguments().getInt("docId"));
    }

    @Test
    public void openedDocumentsAreListedNewestFirstAndMoveToTheTopWhenOpened() throws Exception {
        installContentAndOpenHome();
        openDocument(67108865, null);
        openDocument(67108867, null);
        openDocument(33554433, null);
        backToBookmarksScreen();
        click(R.id.bookmark_button_history);
        // The list shows the newest first: Heart (33554433), opened last, heads it.
        assertEquals("[Heart, Albuterol, Asthma]", listed().toString());

        // Row 2 is Asthma, the oldest; opening it again moves it to the top of the list.
        shadowOf((ListView) activity.findViewById(R.id.bookmark_listview_view)).performItemClick(2);
        idle();
        assertEquals(67108865, currentFragment(activity).getArguments().getInt("docId"));
        backToBookmarksScreen();
        click(R.id.bookmark_button_history);
        assertEquals("[Asthma, Heart, Albuterol]", listed().toString());
        // kept for the next start
        assertEquals("[67108867,33554433,67108865]", preference("DocumentHistory"));
    }

    @Test
    public void fullHistoryKeepsTheNewestDocuments() throws Exception {
        installContentAndOpenHome();
        // forty documents opened before
        List<Integer> earlier = new ArrayList<>();
        for (int id = 1; id <= 40; id++) {
            earlier.add(id);
        }
        // commit writes synchronously, so the forty earlier ids are stored before the next
        // document opens.
        activity.getSharedPreferences("dmp", Context.MODE_PRIVATE).edit().putString("DocumentHistory", earlier.toString()).commit();

        openDocument(67108865, null);
        Integer[] stored = new Gson().fromJson(preference("DocumentHistory"), Integer[].class);
        // The newest id is the last element of the stored array and the first row on screen.
        assertEquals(67108865, (int) stored[stored.length - 1]);
        backToBookmarksScreen();
        click(R.id.bookmark_button_history);
        assertEquals("Asthma", listed().get(0));
    }

    @Test
    public void noteIsSavedForTheDocumentAndAnEmptyNoteDeletesIt() throws Exception {
        installContentAndOpenHome();
        openDocument(67108865, null);
        // No note is stored for the document yet, so the empty-note icon is shown.
        assertEquals(R.drawable.button_note_empty, imageOf(R.id.document_button_notes));

        click(R.id.document_button_notes);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.EditTextNote)).setText("Check peak flow");
        dialog.findViewById(R.id.dialog_button_save).performClick();
        // The saved text is read back from NoteDatabase by document id, and the icon switches to
        // the full-note one.
        assertEquals("Check peak flow", NoteDatabase.getNote(activity, new DocumentId(67108865)));
        assertEquals(R.drawable.button_note_full, imageOf(R.id.document_button_notes));

        click(R.id.document_button_notes);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Check peak flow", ((EditText) dialog.findViewById(R.id.EditTextNote)).getText().toString());
        ((EditText) dialog.findViewById(R.id.EditTextNote)).setText("  ");
        dialog.findViewById(R.id.dialog_button_save).performClick();
        assertEquals("", NoteDatabase.getNote(activity, new DocumentId(67108865)));
        assertEquals(R.drawable.button_note_empty, imageOf(R.id.document_button_notes));
    }
}
