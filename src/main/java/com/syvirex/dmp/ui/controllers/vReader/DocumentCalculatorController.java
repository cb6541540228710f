/*
 * Shows a calculator document: it hides the share button and loads the document's HTML content
 * into the web view from a local file URL.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.fragments.DocumentFragment;
import com.syvirex.dmp.vReader.model.Document;

public class DocumentCalculatorController extends DocumentController {

    @InjectView(R.id.document_button_share) ImageView mShareButton;

    public DocumentCalculatorController(DocumentFragment rootFragment, View rootView, Document calculatorDocument) {
        super(rootFragment, rootView, calculatorDocument);

        // mShareButton is set by view injection during the super constructor, so it can be used
        // here.
        mShareButton.setVisibility(View.GONE);
    }

    @Override
    public void loadContent() {
        String fileUrl = "file://" + mDocument.getHtmlContent(mContext, sqLiteDatabaseManager);
        mWebview.loadUrl(fileUrl);
    }
}
