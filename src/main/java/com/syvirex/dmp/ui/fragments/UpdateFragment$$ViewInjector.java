/*
 * Assigns UpdateFragment's three view fields from views found by id in the given source, and reset
 * nulls them so the fragment stops holding those views.
 */
package com.syvirex.dmp.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvirex.dmp.R;

public class UpdateFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.syvirex.dmp.ui.fragments.UpdateFragment target, Object source) {
    View view;
    // findRequiredView fails with this field description when the id is absent, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.progressBarDownload, "field 'progressBarDownload'");
    target.progressBarDownload = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.textViewProgress, "field 'textViewProgress'");
    target.textViewProgress = (TextView) view;
    view = finder.findRequiredView(source, R.id.textViewStatus, "field 'textViewStatus'");
    target.textViewStatus = (TextView) view;
  }

  public static void reset(com.syvirex.dmp.ui.fragments.UpdateFragment target) {
    target.progressBarDownload = null;
    target.textViewProgress = null;
    target.textViewStatus = null;
  }
}
