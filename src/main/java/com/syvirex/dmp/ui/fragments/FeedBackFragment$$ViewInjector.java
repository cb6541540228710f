/*
 * Binds FeedBackFragment's views and click handlers from a given source. inject looks up each
 * required view by id and casts it into the matching field. It also attaches debouncing listeners
 * that forward clicks from the clear, send and cancel buttons to the fragment's methods. reset
 * nulls only the six view fields and leaves the listeners on their views. Each lookup passes a
 * field or method description, so a missing id can be reported by that name.
 */
package com.syvirex.dmp.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvirex.dmp.R;

public class FeedBackFragment$$ViewInjector {
  /**
   * source is whatever the finder searches; FeedBackFragment passes its inflated root view through
   * ButterKnife.inject. If a view at an id has the wrong type, the cast below fails with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.syvirex.dmp.ui.fragments.FeedBackFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_titlebar_titletext, "field 'mTitleText'");
    target.mTitleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.editTextMsg, "field 'editTextMsg'");
    target.editTextMsg = (EditText) view;
    view = finder.findRequiredView(source, R.id.editTextEmail, "field 'editTextEmail'");
    target.editTextEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.starContent, "field 'starContent'");
    target.starContent = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.starPresentation, "field 'starPresentation'");
    target.starPresentation = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.starTimeliness, "field 'starTimeliness'");
    target.starTimeliness = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.buttonClear, "method 'clearTextOnClick'");
    // DebouncingOnClickListener drops clicks that arrive before the previous debounced click has
    // been re-enabled. A fast double tap therefore reaches the target method only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.clearTextOnClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_titlebar_button_send, "method 'sendOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.sendOnClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_titlebar_button_cancel, "method 'cancelOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.cancelOnClick(clicked);
        }
      });
  }

  /**
   * The three buttons have no fields here, so they have nothing to clear.
   */
  public static void reset(com.syvirex.dmp.ui.fragments.FeedBackFragment target) {
    target.mTitleText = null;
    target.editTextMsg = null;
    target.editTextEmail = null;
    target.starContent = null;
    target.starPresentation = null;
    target.starTimeliness = null;
  }
}
