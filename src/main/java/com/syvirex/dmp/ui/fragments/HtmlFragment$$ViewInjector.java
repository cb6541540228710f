/*
 * Binds HtmlFragment's title text and WebView from a source view and routes clicks on the done
 * button to onButtonBackPress; reset clears only the two view fields.
 */
package com.syvirex.dmp.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvirex.dmp.R;

public class HtmlFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syvirex.dmp.ui.fragments.HtmlFragment target, Object source) {
    // findRequiredView throws if the id is missing from the source, and the quoted text names the
    // member in that error.
    target.mTitleText = (TextView) finder.findRequiredView(source, R.id.fragment_titlebar_titletext, "field 'mTitleText'");
    target.webViewAbout = (WebView) finder.findRequiredView(source, R.id.webViewAbout, "field 'webViewAbout'");
    View view;
    view = finder.findRequiredView(source, R.id.fragment_titlebar_button_done, "method 'onButtonBackPress'");
    // The debouncing listener ignores clicks that follow too closely, so a double tap gives one
    // back press.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onButtonBackPress(clicked);
        }
      });
  }

  public static void reset(com.syvirex.dmp.ui.fragments.HtmlFragment target) {
    target.mTitleText = null;
    target.webViewAbout = null;
  }
}
