/*
 * Drives an article's section index and its find-in-topic bar around one WebView. Subclasses fill
 * the sections view. Picking a section scrolls the page with injected JavaScript. Each edit of the
 * search input recounts the matches in a cached, lower-cased plain-text copy of the article and
 * asks the WebView to highlight them. Next and previous then step a wrapping match index.
 */
package com.syvirex.dmp.ui.controllers.vReader.article;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.vReader.model.ArticleDocument;

import java.util.Locale;
import java.util.Map;

/**
 * Sections of an article and find in topic: scrolls the page to a section and steps through the matches of a text.
 */
public abstract class IndexController {
    protected final ArticleDocument mDocument;
    protected final WebView mWebView;
    private final TextView mCurrentSection;
    protected final RelativeLayout mBottomSearchLayout;
    private final TextView mMatchesText;
    private final EditText mSearchInput;
    /**
     * Each keystroke reruns findAll, which resets the count and the current match.
     */
    private final TextWatcher mSearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            findAll(s.toString());
        }
    };

    /**
     * Lower-cased plain text of the article body. It is built on first search and kept for the
     * controller's life, so later searches reuse it.
     */
    private String mPageText;
    private int mMatchCount;
    /**
     * Zero-based index of the marked match; it lies in 0..mMatchCount-1 whenever mMatchCount is
     * above 0.
     */
    private int mCurrentMatch;
    /**
     * Set by savePosWebView and restored by hideBottombarSearchPanel; it is 0 if savePosWebView
     * was never called.
     */
    private int mSavedScrollY;

    protected IndexController(ArticleDocument document, WebView webView, TextView currentSection,
                              RelativeLayout bottomSearchLayout, EditText searchInput) {
        mDocument = document;
        mWebView = webView;
        mCurrentSection = currentSection;
        mBottomSearchLayout = bottomSearchLayout;
        mMatchesText = (TextView) bottomSearchLayout.findViewById(R.id.bottom_bar_search_matches);
        mSearchInput = searchInput;
        // Registered here and removed in onDestroy, so onDestroy must be called to detach the
        // watcher.
        mSearchInput.addTextChangedListener(mSearchWatcher);
    }

    /** Shows the sections of the article. */
    public abstract void loadSectionsIntoView();

    /** Scrolls the page to the section of the anchor and shows its title. */
    public void showCurrentSection(String anchorName) {
        // Escapes backslashes before quotes so the name fits inside a single-quoted JavaScript
        // string, e.g. a'b becomes a\'b. Escaping quotes first would double the backslashes just
        // added.
        String anchor = anchorName.replace("\\", "\\\\").replace("'", "\\'");
        // Looks the anchor up by id, then by name attribute, and scrolls only if one is found.
        mWebView.loadUrl("javascript:(function(){var e=document.getElementById('" + anchor + "')||document.getElementsByName('"
                + anchor + "')[0];if(e)e.scrollIntoView();})()");
        // Keys are section titles and values are anchor names, so the title is found by a linear
        // scan. If several titles share the anchor, the last one wins; if none match, the label
        // keeps its previous text and visibility.
        for (Map.Entry<String, String> section : mDocument.getAnchorTitleVersusAnchorName().entrySet()) {
            if (section.getValue().equals(anchorName)) {
                mCurrentSection.setText(section.getKey());
                mCurrentSection.setVisibility(View.VISIBLE);
            }
        }
    }

    public void savePosWebView() {
        mSavedScrollY = mWebView.getScrollY();
    }

    /** Hides the find in topic bar and goes back to where the reader was. */
    public void hideBottombarSearchPanel() {
        mBottomSearchLayout.setVisibility(View.GONE);
        mWebView.clearMatches();
        mWebView.scrollTo(0, mSavedScrollY);
    }

    protected void showBottombarSearchPanel() {
        mBottomSearchLayout.setVisibility(View.VISIBLE);
    }

    public String getSearchValue() {
        return mSearchInput.getText().toString();
    }

    public void setSearchValue(String value) {
        mSearchInput.setText(value);
    }

    /** Counts the matches of the text in the article and marks the first one. */
    protected void findAll(String text) {
        mMatchCount = 0;
        mCurrentMatch = 0;
        if (text.length() > 0) {
            showBottombarSearchPanel();
            // Both sides are lower-cased with Locale.US, so the count ignores case.
            String needle = text.toLowerCase(Locale.US);
            String page = getPageText();
            // Counts non-overlapping matches, since each search resumes after the end of the
            // previous match; "aa" in "aaaa" counts 2. The displayed count comes from this loop,
            // not from the WebView's own find.
            for (int i = page.indexOf(needle); i >= 0; i = page.indexOf(needle, i + needle.length())) {
                mMatchCount++;
            }
            mWebView.findAllAsync(text);
        } else {
            mWebView.clearMatches();
        }
        showMatches();
    }

    private String getPageText() {
        if (mPageText == null) {
            String html = mDocument.getHtmlContent(mWebView.getContext(), null);
            // Drops everything before the first "<body"; when there is none, indexOf gives -1 and
            // max keeps the whole string. fromHtml then removes the tags.
            mPageText = Html.fromHtml(html.substring(Math.max(0, html.indexOf("<body")))).toString().toLowerCase(Locale.US);
        }
        return mPageText;
    }

    public void findNextSearchMatch() {
        stepSearchMatch(true);
    }

    public void findPreviousSearchMatch() {
        stepSearchMatch(false);
    }

    private void stepSearchMatch(boolean forward) {
        if (mMatchCount > 0) {
            // Wraps in both directions; going back adds mMatchCount-1, which equals -1 modulo the
            // count. With 3 matches at index 0, going back gives (0+2)%3 = 2.
            mCurrentMatch = (mCurrentMatch + (forward ? 1 : mMatchCount - 1)) % mMatchCount;
            mWebView.findNext(forward);
            showMatches();
        }
    }

    private void showMatches() {
        // Shows a one-based position: index 1 of 3 matches reads "2 of 3".
        mMatchesText.setText(mMatchCount == 0 ? "No Matches" : (mCurrentMatch + 1) + " of " + mMatchCount);
    }

    public void onDestroy() {
        mSearchInput.removeTextChangedListener(mSearchWatcher);
    }
}
