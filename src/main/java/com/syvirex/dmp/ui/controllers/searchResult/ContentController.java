/*
 * Drives the article-results WebView of a search results screen. The constructor binds the view,
 * injects the database manager and configures the WebView. showWithDataResult narrows the results
 * to one topic label, or keeps all of them for the all-areas filter. It hands them to a lazily
 * created ResultsArticleController that renders HTML into the same WebView. showWithEmptyResult
 * hides the view, and onResume refreshes the font size only after a load has created the article
 * controller.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syvirex.dmp.DMPApplication;
import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.search.BaseFullSearchResultItem;
import com.syvirex.dmp.ui.controllers.vReader.DocumentWebViewClient;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.syvirex.dmp.vReader.model.ArticleDocument;
import com.syvirex.dmp.vReader.model.Document;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

// This controller is responsible for handling articles search results
public class ContentController implements IContentChangeListener
{
    @Inject
    SQLiteDatabaseManager sqLiteDatabaseManager;

    @InjectView(R.id.searchresult_webview)
    WebView mWebView;

    private BaseFullSearchResultItem resultsItem;
    private String mSwitcherTopFilterCode = "";
    private ResultsArticleController mResultsArticleController;

    private final Context mContext;


    public ContentController(Context context, View root){
        mContext = context;
        // Order matters: views must be bound before initWebView touches mWebView, and injection
        // must run before it so the DocumentWebViewClient gets the manager rather than null.
        ButterKnife.inject(this, root);
        DMPApplication.get(mContext).inject(this);
        initWebView();
    }

    private void initWebView()
    {
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(new DocumentWebViewClient(mContext, "", true, sqLiteDatabaseManager));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
            settings.setAllowFileAccessFromFileURLs(true);
        }

        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                return true;
            }
        });
    }

    @Override
    public void showWithEmptyResult(){
        mWebView.setVisibility(View.GONE);
    }

    @Override
    public void showWithDataResult(String topFilterCode, BaseFullSearchResultItem resultsItem)
    {
        this.mSwitcherTopFilterCode = topFilterCode;
        this.resultsItem = resultsItem;

        // Created once and reused for later loads, all of which target the same WebView.
        if (mResultsArticleController == null){
            mResultsArticleController = new ResultsArticleController(mContext, mWebView);
        }
        if (topFilterCode.equals(mContext.getResources().getString(R.string.search_results_all_areas))){
            mResultsArticleController.loadData(resultsItem);
        }else{
            // Keeps articles whose topic type label equals the filter exactly, casting each to
            // ArticleDocument; e.g. filter X over labels X, Y, X keeps the first and third, and
            // the new item carries only those articles.
            List<Document> articles = resultsItem.getArticleItems();
            BaseFullSearchResultItem filteredResultsItem = new BaseFullSearchResultItem();
            List<Document> filteredItems = new ArrayList<Document>();
            for (int i=0; i<articles.size(); i++){
                if (((ArticleDocument)articles.get(i)).getTopicTypeLabel().equals(topFilterCode)){
                    filteredItems.add(articles.get(i));
                }
            }
            filteredResultsItem.setArticleItems(filteredItems);
            mResultsArticleController.loadData(filteredResultsItem);
        }

        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        if(mResultsArticleController != null) {
            mResultsArticleController.updateFontSize();
        }
    }

    @Override
    public void onDestroy() {

    }
}
