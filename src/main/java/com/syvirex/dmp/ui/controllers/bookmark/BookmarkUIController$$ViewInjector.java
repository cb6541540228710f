/*
 * Binds a BookmarkUIController to its layout. inject looks up seven views by resource id in source
 * through the finder and stores each in the matching controller field. It also wires click
 * handlers that forward to the controller's methods. reset clears the same seven fields. inject
 * must run before the controller touches any of these fields, which is why the controller calls it
 * first in its constructor.
 */
package com.syvirex.dmp.ui.controllers.bookmark;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.controls.ButtonTextView;
import com.syvirex.dmp.ui.controls.CustomCorneredLayout;

public class BookmarkUIController$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BookmarkUIController target, Object source) {
    View view;
    // Each lookup passes a description naming the target field, so a missing view is reported by
    // field name rather than by id alone.
    view = finder.findRequiredView(source, R.id.bookmark_button_bookmark, "field 'mButtonBookmark'");
    target.mButtonBookmark = (CustomCorneredLayout) view;
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still pending, so a quick double tap on a filter button triggers a single switch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBookmarkClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.bookmark_button_history, "field 'mButtonHistory'");
    target.mButtonHistory = (CustomCorneredLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHistoryClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.bookmark_button_sortAZ, "field 'mButtonSortAZ'");
    target.mButtonSortAZ = (CustomCorneredLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSortAZClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.bookmark_button_sortDate, "field 'mButtonSortDate'");
    target.mButtonSortDate = (CustomCorneredLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSortClicked();
        }
      });
    // The list gets a plain item listener, not a debounced one, and all four callback arguments
    // are handed unchanged to onListViewClick.
    view = finder.findRequiredView(source, R.id.bookmark_listview_view, "field 'mListView'");
    target.mListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onListViewClick(p0, p1, p2, p3);
        }
      });
    // The sort bar gets only a field and no listener; the controller hides or shows it when
    // switching between bookmarks and history.
    view = finder.findRequiredView(source, R.id.bookmark_bottom_layout, "field 'mSortLayout'");
    target.mSortLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_titlebar_button_done, "field 'mButtonDone'");
    target.mButtonDone = (ButtonTextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDoneClicked();
        }
      });
  }

  /**
   * Clears every view field that inject set; listeners already attached to the views are left in
   * place.
   */
  public static void reset(BookmarkUIController target) {
    target.mButtonBookmark = null;
    target.mButtonHistory = null;
    target.mButtonSortAZ = null;
    target.mButtonSortDate = null;
    target.mListView = null;
    target.mSortLayout = null;
    target.mButtonDone = null;
  }
}
