/*
 * Binds a DocumentArticleController to the views in its layout and routes their events to the
 * controller's handlers. inject first runs the parent DocumentController binding, then finds each
 * view by id, casts it into a field, and attaches listeners that call back into the target. The
 * sections button is looked up optionally and wired only when found, while the three search-bar
 * buttons are required but kept in no field. reset runs the parent reset and then nulls each field
 * that inject assigned.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvirex.dmp.R;

public class DocumentArticleController$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DocumentArticleController target, Object source) {
    // Binds the inherited DocumentController fields before this subclass's own fields.
    DocumentController$$ViewInjector.inject(finder, target, source);
    View view;
    // The description string names the field so the finder can say which required view was missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.document_article_currentsection_tview, "field 'mTitleCurrentViewingSection'");
    target.mTitleCurrentViewingSection = (TextView) view;
    view = finder.findRequiredView(source, R.id.document_index_listview, "field 'mIndexListView'");
    // The list view is stored in a field and also gets an item click listener.
    target.mIndexListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // All four arguments are passed through unchanged, though the handler only reads the
          // clicked row view.
          target.onTabIndexListSectionsClicked(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.document_index_layout, "field 'mIndexListLayout'");
    target.mIndexListLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_find_in_topic, "field 'mSearchInTopic'");
    target.mSearchInTopic = (EditText) view;
    view = finder.findRequiredView(source, R.id.bottom_bar_search_layout, "field 'mBottomSearchLayout'");
    target.mBottomSearchLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.bottom_bar_search_matches, "field 'matchesText'");
    target.matchesText = (TextView) view;
    view = finder.findRequiredView(source, R.id.bottom_bar_search_find_in_topic, "field 'mBottomSearchInput'");
    target.mBottomSearchInput = (EditText) view;
    // Null means the layout has no sections button, in which case no listener is attached and no
    // field is set.
    view = finder.findOptionalView(source, R.id.document_button_sections);
    if (view != null) {
      // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick
      // succession before it calls doClick.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onPhoneSectionsButtonClicked();
          }
        });
    }
    // This button only needs a click handler, so the description names the method and no field
    // keeps the view.
    view = finder.findRequiredView(source, R.id.bottom_bar_search_button_done, "method 'onBottomBarButtonDoneClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onBottomBarButtonDoneClick();
        }
      });
    // Steps to the previous search match.
    view = finder.findRequiredView(source, R.id.bottom_bar_search_button_left, "method 'onBottomBarButtonLeftClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onBottomBarButtonLeftClick();
        }
      });
    // Steps to the next search match.
    view = finder.findRequiredView(source, R.id.bottom_bar_search_button_right, "method 'onBottomBarButtonRightClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onBottomBarButtonRightClick();
        }
      });
  }

  /**
   * Listeners stay on their views, and the button views have no field to clear.
   */
  public static void reset(DocumentArticleController target) {
    DocumentController$$ViewInjector.reset(target);
    target.mTitleCurrentViewingSection = null;
    target.mIndexListView = null;
    target.mIndexListLayout = null;
    target.mSearchInTopic = null;
    target.mBottomSearchLayout = null;
    target.matchesText = null;
    target.mBottomSearchInput = null;
  }
}
