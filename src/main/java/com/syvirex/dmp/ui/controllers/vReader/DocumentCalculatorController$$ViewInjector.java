/*
 * Binds the inherited DocumentController views, then the share button into
 * DocumentCalculatorController's mShareButton field. reset clears the parent's fields and then
 * clears this one.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.syvirex.dmp.R;

public class DocumentCalculatorController$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, DocumentCalculatorController target, Object source) {
    // Parent fields are bound first, as in the other controllers.
    DocumentController$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.document_button_share, "field 'mShareButton'");
    target.mShareButton = (ImageView) view;
  }

  public static void reset(DocumentCalculatorController target) {
    DocumentController$$ViewInjector.reset(target);
    target.mShareButton = null;
  }
}
