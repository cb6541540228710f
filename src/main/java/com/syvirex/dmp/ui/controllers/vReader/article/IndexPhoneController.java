/*
 * Phone variant of the article index. loadSectionsIntoView opens a dialog list whose first entry
 * opens the find-in-topic bar and whose other entries are the section titles. The search field is
 * found inside the bottom search layout, and the dialog is dismissed in onDestroy.
 */
package com.syvirex.dmp.ui.controllers.vReader.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.vReader.model.ArticleDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone: the sections button opens a list with "Find in Topic" and the sections of the article.
 */
public class IndexPhoneController extends IndexController {
    private AlertDialog mSectionsDialog;

    public IndexPhoneController(ArticleDocument document, WebView webView, TextView currentSection, RelativeLayout bottomSearchLayout) {
        super(document, webView, currentSection, bottomSearchLayout,
                (EditText) bottomSearchLayout.findViewById(R.id.bottom_bar_search_find_in_topic));
    }

    @Override
    public void loadSectionsIntoView() {
        // Index 0 is the fixed "Find in Topic" entry, so the dialog's which value maps straight
        // onto this list.
        final List<String> items = new ArrayList<>();
        items.add("Find in Topic");
        items.addAll(mDocument.getAnchorTitleVersusAnchorName().keySet());
        mSectionsDialog = new AlertDialog.Builder(mWebView.getContext())
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            showBottombarSearchPanel();
                            // Focuses the search field so typing starts at once.
                            mBottomSearchLayout.findViewById(R.id.bottom_bar_search_find_in_topic).requestFocus();
                        } else {
                            // Maps the picked title back to its anchor name through the same map
                            // the list was built from.
                            showCurrentSection(mDocument.getAnchorTitleVersusAnchorName().get(items.get(which)));
                        }
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mSectionsDialog stays null until loadSectionsIntoView has run; the dialog is dismissed
        // so it does not outlive the screen.
        if (mSectionsDialog != null) {
            mSectionsDialog.dismiss();
        }
    }
}
