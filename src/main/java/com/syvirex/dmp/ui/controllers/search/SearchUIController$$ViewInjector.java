/*
 * Binds the base search controller's views from its layout and connects their events to the
 * controller. These are editor actions on the search field, every text change, taps on
 * previous-search rows and, when the layout has one, the cancel button. reset clears the view
 * fields so the controller stops referencing the views.
 */
package com.syvirex.dmp.ui.controllers.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.controls.EditTextClerable;

public class SearchUIController$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchUIController target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is missing from the layout, so every
    // view bound this way must exist.
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'mSearchEditText'");
    target.mSearchEditText = (EditTextClerable) view;
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The controller's return value is passed back and tells the text view whether the
          // action was consumed.
          return target.onEditorAction(p0, p1, p2);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void afterTextChanged(Editable p0) {
        }
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        // Only onTextChanged is forwarded. It fires on each edit, so the controller re-evaluates
        // the search on every keystroke.
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.onTextChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.search_previous_listview_view, "field 'mListViewPreviousSearch'");
    target.mListViewPreviousSearch = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemSearchPreviousClick(p0, p1, p2, p3);
        }
      });
    target.mResultsContainerLayout = (LinearLayout) finder.findRequiredView(source, R.id.search_listviews_layout, "field 'mResultsContainerLayout'");
    target.mPreviousLayoutContainer = (LinearLayout) finder.findRequiredView(source, R.id.search_previous_layout, "field 'mPreviousLayoutContainer'");
    target.mNoMatchesTextView = (TextView) finder.findRequiredView(source, R.id.search_no_matches, "field 'mNoMatchesTextView'");
    target.mProgressBar = (RelativeLayout) finder.findRequiredView(source, R.id.search_progressbar, "field 'mProgressBar'");
    // The cancel button is optional: findOptionalView may return null, and then no click listener
    // is attached.
    view = finder.findOptionalView(source, R.id.search_titlebar_button_cancel);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onCancelClicked();
          }
        });
    }
  }

  public static void reset(SearchUIController target) {
    target.mSearchEditText = null;
    target.mListViewPreviousSearch = null;
    target.mResultsContainerLayout = null;
    target.mPreviousLayoutContainer = null;
    target.mNoMatchesTextView = null;
    target.mProgressBar = null;
  }
}
