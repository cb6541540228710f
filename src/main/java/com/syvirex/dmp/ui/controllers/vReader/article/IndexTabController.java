/*
 * Large-screen variant of the article index. It puts the section titles into a ListView beside the
 * page and uses a search field supplied by the caller instead of one in the bottom layout.
 */
package com.syvirex.dmp.ui.controllers.vReader.article;

import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.vReader.model.ArticleDocument;

import java.util.ArrayList;

/**
 * Large landscape screens: the sections list and the find in topic field sit beside the page.
 */
public class IndexTabController extends IndexController {
    private final ListView mIndexList;

    public IndexTabController(ArticleDocument document, WebView webView, ListView indexList, TextView currentSection,
                              EditText searchInTopic, RelativeLayout bottomSearchLayout) {
        super(document, webView, currentSection, bottomSearchLayout, searchInTopic);
        mIndexList = indexList;
    }

    @Override
    public void loadSectionsIntoView() {
        // Lists a copy of the titles in the map's key order, reusing the bookmark list item
        // layout. This class sets no click listener on the list.
        mIndexList.setAdapter(new ArrayAdapter<>(mWebView.getContext(), R.layout.list_item, R.id.list_item_bookmark_title,
                new ArrayList<>(mDocument.getAnchorTitleVersusAnchorName().keySet())));
    }
}
