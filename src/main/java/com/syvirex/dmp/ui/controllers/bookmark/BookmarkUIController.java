/*
 * Drives the bookmarks screen with two selectors: one chooses bookmarks or history, the other
 * chooses title or date order for bookmarks. The list adapter is rebuilt from the injected
 * storages whenever either selector changes. Button handlers ignore a click on the mode already
 * active, then call a switch method that flips the selector, updates the buttons' enabled state
 * and redraws through showDataAccordingToConfigs. A list tap maps its position back to a document
 * id through the current adapter, opens that document in a new fragment and records a telemetry
 * entry. The constructor must bind views and inject dependencies before it initializes the
 * storages and draws the first list.
 */
package com.syvirex.dmp.ui.controllers.bookmark;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Optional;

import com.syvirex.dmp.DMPApplication;
import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.bookmark.Bookmark;
import com.syvirex.dmp.data.fragments.bookmark.BookmarkStorage;
import com.syvirex.dmp.data.fragments.bookmark.HistoryStorage;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.ui.controls.ButtonTextView;
import com.syvirex.dmp.ui.controls.CustomCorneredLayout;
import com.syvirex.dmp.ui.fragments.BaseFragment;
import com.syvirex.dmp.ui.fragments.BookmarksFragment;
import com.syvirex.dmp.ui.fragments.DocumentFragment;
import com.syvirex.dmp.ui.fragments.FragmentLoader;
import com.syvirex.dmp.utils.TelemetryKeys;
import com.syvirex.dmp.vReader.db.ConcordanceDBRequestGetter;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.syvirex.dmp.vReader.model.DocumentId;
import com.zalnolin.fmslib.telemetry.factory.DataStorageFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import javax.inject.Inject;

public class BookmarkUIController {
  /**
   * The top selector holds BOOKMARKS or HISTORY; the bottom selector holds SORT_AZ or SORT_DATE
   * and only affects the bookmark list.
   */
  private static final int BOOKMARKS = 0;
  private static final int HISTORY = 1;

  private static final int SORT_AZ = 0;
  private static final int SORT_DATE = 1;
  private final Context mContext;
  @Inject
  BookmarkStorage mBookmarksManager;
  @Inject
  HistoryStorage mHistoryManager;
  @Inject
  SQLiteDatabaseManager sqLiteDatabaseManager;
  @InjectView(R.id.bookmark_button_bookmark)
  CustomCorneredLayout mButtonBookmark;
  @InjectView(R.id.bookmark_button_history)
  CustomCorneredLayout mButtonHistory;
  @InjectView(R.id.bookmark_button_sortAZ)
  CustomCorneredLayout mButtonSortAZ;
  @InjectView(R.id.bookmark_button_sortDate)
  CustomCorneredLayout mButtonSortDate;
  @InjectView(R.id.bookmark_listview_view)
  ListView mListView;
  @InjectView(R.id.bookmark_bottom_layout)
  LinearLayout mSortLayout;
  @InjectView(R.id.fragment_titlebar_button_done)
  ButtonTextView mButtonDone;
  //Default Settings
  private int mSwitcherTopFilters = -1;
  /**
   * Both selectors start at -1 and are set to BOOKMARKS and SORT_AZ by the constructor before
   * anything reads them.
   */
  private int mSwitcherBottomFilters = -1;

  public BookmarkUIController(BookmarksFragment bookmarksFragment, View view) {
    // Views are bound first and dependencies injected next, because the storage init calls and
    // showDataAccordingToConfigs below use both the injected managers and mListView.
    ButterKnife.inject(this, view);
    // The fragment's activity serves as context; later code casts it to Activity and to
    // MainActivity, so the fragment must be hosted by a MainActivity.
    mContext = bookmarksFragment.getActivity();
    DMPApplication.get(mContext).inject(this);
    mSwitcherTopFilters = BOOKMARKS;
    mSwitcherBottomFilters = SORT_AZ;
    mBookmarksManager.init(mContext);
    mHistoryManager.init(mContext);
    showDataAccordingToConfigs();
  }

  @Optional
  @OnClick(R.id.fragment_titlebar_button_done)
  void onDoneClicked() {
    ((Activity) mContext).onBackPressed();
  }

  @Optional
  @OnClick(R.id.bookmark_button_sortDate)
  void onSortClicked() {
    // The guard matters because switchBottomFilterMode toggles rather than sets: without it, a tap
    // on Date while already in date order would flip back to title order and log the wrong
    // telemetry value.
    if (mSwitcherBottomFilters == SORT_DATE)
      return;
    switchBottomFilterMode();
    // Telemetry is written only when the factory returns an instance; otherwise the sort change
    // still happens with nothing logged.
    if(DataStorageFactory.getInstance(mContext) != null) {
      DataStorageFactory.getInstance(mContext).addTelemetryEntry(TelemetryKeys.kSetSortOrder, "sort-order", "date");
    }
  }

  @Optional
  @OnClick(R.id.bookmark_button_sortAZ)
  void onSortAZClicked() {
    if (mSwitcherBottomFilters == SORT_AZ)
      return;
    switchBottomFilterMode();
    if(DataStorageFactory.getInstance(mContext) != null) {
      DataStorageFactory.getInstance(mContext).addTelemetryEntry(TelemetryKeys.kSetSortOrder, "sort-order", "alpha");
    }
  }

  @Optional
  @OnClick(R.id.bookmark_button_bookmark)
  void onBookmarkClicked() {
    // Same guard as on the sort buttons, here protecting the toggle in switchTopFilterMode.
    if (mSwitcherTopFilters == BOOKMARKS)
      return;
    switchTopFilterMode();
  }

  @Optional
  @OnClick(R.id.bookmark_button_history)
  void onHistoryClicked() {
    if (mSwitcherTopFilters == HISTORY)
      return;
    switchTopFilterMode();
  }

  @Optional
  @OnItemClick(R.id.bookmark_listview_view)
  public void onListViewClick(AdapterView<?> parent, final View view, int position, long id) {
    // documentId stays 0 and telemetryEvent stays empty when nothing is opened, and the empty
    // event skips the telemetry block at the end.
    int documentId = 0;

    String telemetryEvent = "";
    switch (mSwitcherTopFilters) {
      case BOOKMARKS:
        // When there are no bookmarks the adapter shows a single placeholder row, so this size
        // check keeps a tap on that row from being read as a bookmark.
        if (mBookmarksManager.getAllBookmarksArray().size() > 0) {
          telemetryEvent = TelemetryKeys.kOpenFromBookMarks;
          // Both sort orders take the same path, since the BookmarkAdapter rows follow whatever
          // order the list was sorted into.
          switch (mSwitcherBottomFilters) {
            case SORT_AZ:
            default:
              documentId = ((BookmarkAdapter) mListView.getAdapter()).getBookmarkAt(position).getDocumentId();
              DocumentId docId = new DocumentId(documentId);
              openDocument(docId);
              break;
          }
        }
        break;

      case HISTORY:
        if (mHistoryManager.getHistoryIdTitleMap().size() > 0) {
          telemetryEvent = TelemetryKeys.kOpenFromHistory;
          documentId = ((HistoryAdapter) mListView.getAdapter()).getDocumentIdAt(position);
          DocumentId docId = new DocumentId(documentId);
          openDocument(docId);
          // The opened id is passed to the history storage after the document is opened.
          mHistoryManager.moveDocToTop(documentId);
        }
        break;
    }
    if(telemetryEvent.length() > 0 && DataStorageFactory.getInstance(mContext) != null) {
      LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
      // The LinkedHashMap keeps insertion order; a document id of 42 is sent as the string "42",
      // followed by the syvirex id looked up for it through the database manager.
      parameters.put("document-id", documentId + "");
      parameters.put("syvirex-id", ConcordanceDBRequestGetter.syvirexIdForDocumentId(sqLiteDatabaseManager, new DocumentId(documentId)));
      DataStorageFactory.getInstance(mContext).addTelemetryEntry(telemetryEvent, parameters);
    }
  }

  public void switchBottomFilterMode() {
    //Switch AZ mode to date mode, or back
    if (mSwitcherBottomFilters != SORT_DATE) {
      mSwitcherBottomFilters = SORT_DATE;
      mButtonSortDate.setEnable(true);
      mButtonSortAZ.setEnable(false);
      showDataAccordingToConfigs();
    } else {
      mSwitcherBottomFilters = SORT_AZ;
      mButtonSortDate.setEnable(false);
      mButtonSortAZ.setEnable(true);
      showDataAccordingToConfigs();
    }
  }

  public void switchTopFilterMode() {
    if (mSwitcherTopFilters != HISTORY) {
      mSwitcherTopFilters = HISTORY;
      mButtonBookmark.setEnable(false);
      mButtonHistory.setEnable(true);
      showDataAccordingToConfigs();
      // The sort bar is hidden for history because the history list ignores the bottom selector.
      mSortLayout.setVisibility(LinearLayout.GONE);
    } else {
      mSwitcherTopFilters = BOOKMARKS;
      mButtonBookmark.setEnable(true);
      mButtonHistory.setEnable(false);
      mSortLayout.setVisibility(LinearLayout.VISIBLE);
      showDataAccordingToConfigs();
    }
  }

  public void showDataAccordingToConfigs() {
    switch (mSwitcherTopFilters) {
      case BOOKMARKS:
        switch (mSwitcherBottomFilters) {
          case SORT_AZ:
            // Sorts the list returned by getAllBookmarksArray in ascending order of title, using
            // the titles' own compareTo.
            Collections.sort(mBookmarksManager.getAllBookmarksArray(), new Comparator<Bookmark>() {
              @Override
              public int compare(Bookmark o1, Bookmark o2) {
                return o1.getTitle().compareTo(o2.getTitle());
              }
            });
            break;
          case SORT_DATE:
            // Same sort, in ascending order of the values returned by getDate.
            Collections.sort(mBookmarksManager.getAllBookmarksArray(), new Comparator<Bookmark>() {
              @Override
              public int compare(Bookmark o1, Bookmark o2) {
                return o1.getDate().compareTo(o2.getDate());
              }
            });
            break;
        }
        // Set content text depending on if there are bookmarks or not
        BaseAdapter bookmarkAdapter;

        // Use BookmarkAdapter
        // Render view for each bookmark

        if (mBookmarksManager.getAllBookmarksArray().size() > 0) {
          // The adapter is built from getAllBookmarksArray after the sort above, so rows appear in
          // the chosen order.
          bookmarkAdapter = new BookmarkAdapter(mContext, mBookmarksManager.getAllBookmarksArray());
        } else {
          // With no bookmarks, a one-row ArrayAdapter shows the no-bookmarks message instead of
          // leaving the list blank.
          bookmarkAdapter = new ArrayAdapter<>(mContext, R.layout.list_item,
              R.id.list_item_bookmark_title,
              new String[]{mContext.getString(R.string.bookmark_no_bookmarks)});
        }
        mListView.setAdapter(bookmarkAdapter);
        break;
      case HISTORY:
        BaseAdapter historyAdapter;
        if (mHistoryManager.getHistoryIdTitleMap().size() > 0) {
          // HistoryAdapter receives the id-to-title map and reverses its key order itself; no
          // sorting is applied here.
          historyAdapter = new HistoryAdapter(mContext, mHistoryManager.getHistoryIdTitleMap());
        } else {
          historyAdapter = new ArrayAdapter<>(mContext, R.layout.list_item,
              R.id.list_item_bookmark_title,
              new String[]{mContext.getString(R.string.bookmark_no_history)});
        }
        mListView.setAdapter(historyAdapter);
        break;
      default:
        // Reached only if the top selector holds neither constant, and leaves the list without an
        // adapter.
        mListView.setAdapter(null);
        break;
    }
  }

  private void openDocument(DocumentId id) {
    Bundle bundle = new Bundle();
    // The document fragment receives the id under the "docId" key in its packed int form.
    bundle.putInt("docId", id.packedId);

    BaseFragment documentFragment =
        BaseFragment.newInstance(DocumentFragment.class, "", bundle);
    // mContext must be a MainActivity here, or the cast fails.
    FragmentLoader.startFragment((MainActivity) mContext, documentFragment);
  }
}
