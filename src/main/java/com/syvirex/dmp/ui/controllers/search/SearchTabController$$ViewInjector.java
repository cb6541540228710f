/*
 * Binds the two result lists of a SearchTabController from its layout and sends their row clicks
 * to the controller's handlers. It runs the base-class binding first, so the shared search views
 * and their listeners are in place too. reset clears both layers of fields.
 */
package com.syvirex.dmp.ui.controllers.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.syvirex.dmp.R;

public class SearchTabController$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchTabController target, Object source) {
    // The base views and listeners are bound first, and the subclass fields are added on top.
    SearchUIController$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_goto_listview_view, "field 'mListViewGoTo'");
    target.mListViewGoTo = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemGoToClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.search_search_for_listview_view, "field 'mListViewSearchFor'");
    target.mListViewSearchFor = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemForClick(p0, p1, p2, p3);
        }
      });
  }

  /**
   * The base fields are cleared as well, so the controller keeps no view references afterwards.
   */
  public static void reset(SearchTabController target) {
    SearchUIController$$ViewInjector.reset(target);

    target.mListViewGoTo = null;
    target.mListViewSearchFor = null;
  }
}
