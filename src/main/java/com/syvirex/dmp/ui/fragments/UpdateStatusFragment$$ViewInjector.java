/*
 * Connects UpdateStatusFragment's view fields and click handlers to its inflated layout. inject
 * looks up each id in source through the finder, casts the result to the field's widget type and
 * stores it on the target. For the force-update and done buttons it also installs listeners that
 * call the fragment's handlers. reset clears every field that inject assigned.
 */
package com.syvirex.dmp.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.syvirex.dmp.R;

/**
 * Injector for com.syvirex.dmp.ui.fragments.UpdateStatusFragment. Creation of this class is automated, please do not modify.
 */
public class UpdateStatusFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final com.syvirex.dmp.ui.fragments.UpdateStatusFragment target, Object source) {
    View view;
    
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error. A view whose type differs from the field fails at the cast.
    view = finder.findRequiredView(source, R.id.fragment_titlebar_titletext, "field 'mTitleText'");
    target.mTitleText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textViewAccountId, "field 'mTextViewAccountId'");
    target.mTextViewAccountId = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textViewAccesThrought, "field 'mTextViewAccesThrought'");
    target.mTextViewAccesThrought = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textViewlastUpdate, "field 'mTextViewlastUpdate'");
    target.mTextViewlastUpdate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textViewAppVersion, "field 'mTextViewAppVersion'");
    target.mTextViewAppVersion = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textViewUpdateStatusApp, "field 'mTextViewUpdateStatusApp'");
    target.mTextViewUpdateStatusApp = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textViewDataVersion, "field 'textViewDataVersion'");
    target.textViewDataVersion = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.update_accountid_layout, "field 'update_accountid_layout'");
    target.update_accountid_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.update_access_layout, "field 'update_access_layout'");
    target.update_access_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.update_last_layout, "field 'update_last_layout'");
    target.update_last_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.update_dataversion_layout, "field 'update_dataversion_layout'");
    target.update_dataversion_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.update_status_layout, "field 'update_status_layout'");
    target.update_status_layout = (android.widget.LinearLayout) view;
    // This button is both stored and wired, so the description names both the field and the
    // handler.
    view = finder.findRequiredView(source, R.id.buttonForceUpdateNow, "field 'buttonForceUpdateNow' and method 'forceUpdateNow'");
    target.buttonForceUpdateNow = (android.widget.Button) view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one it has already
    // handled, so rapid repeated taps do not start several forced updates.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.forceUpdateNow(p0);
        }
      });
    // The done button gets a handler but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fragment_titlebar_button_done, "method 'onButtonBackPress'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onButtonBackPress(p0);
        }
      });
  }

  /**
   * Nulls the thirteen fields set by inject so the fragment stops holding those views; the
   * listeners installed by inject stay on the views.
   */
  public static void reset(com.syvirex.dmp.ui.fragments.UpdateStatusFragment target) {
    target.mTitleText = null;
    target.mTextViewAccountId = null;
    target.mTextViewAccesThrought = null;
    target.mTextViewlastUpdate = null;
    target.mTextViewAppVersion = null;
    target.mTextViewUpdateStatusApp = null;
    target.textViewDataVersion = null;
    target.update_accountid_layout = null;
    target.update_access_layout = null;
    target.update_last_layout = null;
    target.update_dataversion_layout = null;
    target.update_status_layout = null;
    target.buttonForceUpdateNow = null;
  }
}
