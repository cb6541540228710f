/*
 * Shows an article document in a web view and adds a section index and in-topic search. The
 * constructor runs configureUI, which creates a phone-style or tablet-style IndexController; every
 * later index, search and scroll action goes through that shared controller. An anchorName
 * argument is saved and used once, after the page finishes loading, to scroll to that section. The
 * bottom search bar and the click handlers bound from the layout drive the controller's search and
 * position methods.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Optional;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.controllers.vReader.article.IndexController;
import com.syvirex.dmp.ui.controllers.vReader.article.IndexPhoneController;
import com.syvirex.dmp.ui.controllers.vReader.article.IndexTabController;
import com.syvirex.dmp.ui.fragments.DocumentFragment;
import com.syvirex.dmp.utils.KeyboardHelper;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.syvirex.dmp.vReader.model.ArticleDocument;
import com.zalnolin.fmslib.bll.ApplicationPDB;

public class DocumentArticleController extends DocumentController {

    /**
     * Shows the current section title; it is hidden at setup and passed to both index controller
     * variants.
     */
    @InjectView(R.id.document_article_currentsection_tview) TextView mTitleCurrentViewingSection;
    /**
     * The row's title text is looked up in the document's map from anchor titles to anchor names,
     * so a row showing a given title scrolls to the anchor name mapped to it; position and id are
     * not used.
     */
    @OnItemClick(R.id.document_index_listview) @Optional
    void onTabIndexListSectionsClicked(AdapterView<?> listView, View v, int position, long id) {
        if (mIndexController != null) {
            String anchorTitle = ((TextView) v.findViewById(R.id.list_item_bookmark_title)).getText().toString();
            mIndexController.showCurrentSection(
                    ((ArticleDocument)mDocument).getAnchorTitleVersusAnchorName().get(anchorTitle));
        }
    }
    /**
     * Loads the section list, saves the web view position, then hides the search panel, in that
     * order.
     */
    @OnClick(R.id.document_button_sections) @Optional void onPhoneSectionsButtonClicked() {
        if (mIndexController != null) {
            mIndexController.loadSectionsIntoView();
            mIndexController.savePosWebView();
            mIndexController.hideBottombarSearchPanel();
        }
    }
    @InjectView(R.id.document_index_listview) ListView mIndexListView;
    @InjectView(R.id.document_index_layout) LinearLayout mIndexListLayout;
    @InjectView(R.id.search_find_in_topic) EditText mSearchInTopic;
    @InjectView(R.id.bottom_bar_search_layout) RelativeLayout mBottomSearchLayout;
    @InjectView(R.id.bottom_bar_search_matches) TextView matchesText;
    @InjectView(R.id.bottom_bar_search_find_in_topic) EditText mBottomSearchInput;
    /**
     * Holds either the phone or the tab variant and is replaced each time initializeIndexUI runs.
     */
    private IndexController mIndexController;
    /**
     * Empty means no scroll is pending; it is set from the anchorName argument and cleared by
     * onPageFinished once it has been used.
     */
    private String mSectionToScroll = "";


    public DocumentArticleController(DocumentFragment rootFragment, View rootView, ArticleDocument articleDocument) {
        super(rootFragment, rootView, articleDocument);

        configureUI();
        String anchorName = "";
        if (rootFragment.getArguments().containsKey("anchorName")) {
            anchorName = rootFragment.getArguments().getString("anchorName");
        }
        // An empty or missing anchorName leaves nothing to scroll to.
        if (anchorName.length() > 0) {
            mSectionToScroll = anchorName;
        }
        // ArticleWebViewClient is an inner class, so its onPageFinished reads this controller's
        // pending section.
        mWebview.setWebViewClient(new ArticleWebViewClient(mContext, mDocument.getTitle(), sqLiteDatabaseManager));
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebview.setScrollbarFadingEnabled(false);
    }
    @Override
    public void configureUI() {
        mTitleCurrentViewingSection.setVisibility(View.GONE);
        // A tablet in portrait also gets the phone layout, so only a tablet in landscape shows the
        // side index list.
        if (ApplicationPDB.isApplicationRunOnPhoneDevice(mContext) || mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initializeIndexUI(true);
        } else {
            initializeIndexUI(false);
        }
    }
    /**
     * Initializes the UI components that are different between phone and tablets.
     * @param isPhoneApp if true the branch for phone devices will be used
     */
    private void initializeIndexUI(boolean isPhoneApp) {
        // On the first call from the constructor no controller exists yet, so the search value
        // stays empty.
        String searchValue = "";
        // The search text is taken from the old controller, cleared there, and the old controller
        // is destroyed, so the new controller can take the text over.
        if (mIndexController != null) {
            searchValue = mIndexController.getSearchValue();
            mIndexController.setSearchValue("");
            mIndexController.onDestroy();
        }
        if (isPhoneApp) {
            mTitleBarButtonSections.setVisibility(View.VISIBLE);
            mIndexListLayout.setVisibility(View.GONE);
            mIndexController = new IndexPhoneController(
                    (ArticleDocument)mDocument, mWebview, mTitleCurrentViewingSection, mBottomSearchLayout);
        } else {
            mTitleBarButtonSections.setVisibility(View.GONE);
            mIndexListLayout.setVisibility(View.VISIBLE);
            mIndexController = new IndexTabController(
                    (ArticleDocument)mDocument, mWebview, mIndexListView, mTitleCurrentViewingSection, mSearchInTopic, mBottomSearchLayout);
            // Only the tab variant fills its list at once; the phone variant loads sections when
            // the sections button is pressed.
            mIndexController.loadSectionsIntoView();
        }
        mIndexController.setSearchValue(searchValue);
    }
    @Override
    protected String getFileToPrintForLower19Api() {
        // Builds the print file from the document, the print cache folder and the database.
        return HtmlGenerator.getArticleFilePath(mContext, mDocument, storageHelper.getPrintCacheFolder(), sqLiteDatabaseManager);
    }


    /**
     * Hides the search panel, then hides the keyboard using the in-topic search field as its
     * target.
     */
    @OnClick(R.id.bottom_bar_search_button_done) void onBottomBarButtonDoneClick() {
        mIndexController.hideBottombarSearchPanel();
        KeyboardHelper.hideVirtualKeyboard(mSearchInTopic.getContext(), mSearchInTopic);
    }
    @OnClick(R.id.bottom_bar_search_button_left) void onBottomBarButtonLeftClick() {
        mIndexController.findPreviousSearchMatch();
    }
    @OnClick(R.id.bottom_bar_search_button_right) void onBottomBarButtonRightClick() {
        mIndexController.findNextSearchMatch();
    }
    @Override
    protected void initBottomSearchBar(){
        // Resets the bar to hidden, with a "No Matches" label and an empty input.
        mBottomSearchLayout.setVisibility(View.GONE);
        matchesText.setText("No Matches");
        mBottomSearchInput.setText("");

        // The web view position is saved as soon as the bottom search input gains focus.
        mBottomSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                {
                    mIndexController.savePosWebView();
                }

            }
        });

        // At each stage of a text edit, the web view's vertical scroll is set to the value of its
        // own top coordinate.
        mBottomSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mWebview.setScrollY(mWebview.getTop());
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mWebview.setScrollY(mWebview.getTop());
            }
            @Override
            public void afterTextChanged(Editable s) {
                mWebview.setScrollY(mWebview.getTop());
            }
        });

        // The in-topic search field applies the same scroll reset on each text change.
        mSearchInTopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mWebview.setScrollY(mWebview.getTop());
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mWebview.setScrollY(mWebview.getTop());
            }
            @Override
            public void afterTextChanged(Editable s) {
                mWebview.setScrollY(mWebview.getTop());
            }
        });

        mWebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Passes false and the document title to the base client along with the context and database
     * manager.
     */
    public class ArticleWebViewClient extends DocumentWebViewClient {
        public ArticleWebViewClient(Context context, String documentTitle, SQLiteDatabaseManager sqLiteDatabaseManager) {
            super(context, documentTitle, false, sqLiteDatabaseManager);
        }

        @Override public void onPageFinished(WebView webView, String url) {
            // scroll to section if requested
            if (mSectionToScroll.length() > 0) {
                // The pending section is shown once, and clearing it stops later page loads from
                // scrolling there again.
                mIndexController.showCurrentSection(mSectionToScroll);
                mSectionToScroll = "";
            }
        }
    }

    /**
     * Destroys the current index controller.
     */
    @Override
    public void onDestroy() {
        mIndexController.onDestroy();
    }
}
