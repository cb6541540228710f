package com.syvirex.dmp.ui;

import android.app.Activity;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/** Identifies a view that serves as a container for the current screen. */
public interface AppContainer {
    ViewGroup get(Activity activity);

  /** Default implementation which uses the content view of the activity. */
  AppContainer DEFAULT = new AppContainer() {
    @Override
    public ViewGroup get(Activity activity) {
      // android.R.id.content is the activity's content root; the cast assumes it is a ViewGroup.
      return (ViewGroup) ButterKnife.findById(activity, android.R.id.content);
    }
  };
}
