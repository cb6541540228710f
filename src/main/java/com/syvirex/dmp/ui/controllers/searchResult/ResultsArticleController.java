/*
 * Renders a list of article search results as one HTML page in a WebView. loadData builds the page
 * on a new background thread from two asset Mustache templates, a per-article section nested
 * inside an article page. It then delivers the string on the main thread and loads it with a file
 * base URL under the vReader data path. formTopicTitleLabel maps each stored topic label to its
 * display title, and updateFontSize later changes the font size of the loaded page through a
 * JavaScript call instead of reloading it.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import android.content.Context;
import android.webkit.WebView;

import com.syvirex.dmp.DMPApplication;
import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.search.BaseFullSearchResultItem;
import com.syvirex.dmp.ui.controllers.vReader.HtmlGenerator;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.syvirex.dmp.vReader.model.ArticleDocument;
import com.syvirex.dmp.vReader.model.Document;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Controller handling data construction and processing for list of search results(articles)
 */
public class ResultsArticleController
{
    @Inject
    SQLiteDatabaseManager sqLiteDatabaseManager;

    private WebView mWebView;
    private Context mContext;
    private String TAG = "ResultsArticleController";

    public ResultsArticleController(Context context, WebView webView)
    {
        DMPApplication.get(context).inject(this);
        this.mContext = context;
        this.mWebView = webView;
    }

    public void loadData(final BaseFullSearchResultItem item)
    {
        Observable<String> observable = Observable.create(
                new Observable.OnSubscribe<String>()
                {
                    @Override
                    public void call(Subscriber<? super String> subscriber)
                    {
                        // Raises the priority of the thread that newThread() creates for this
                        // subscription, not of a shared pool thread.
                        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                        StringBuilder html = new StringBuilder();

                        // A null item yields an empty string, which is still loaded and so blanks
                        // the WebView.
                        if (item != null)
                        {
                            String articleTemplateStr = StorageHelper.getStringFromAssetsFile(mContext, "templates/article.mustache");

                            Template articleTemplate = Mustache.compiler().compile(articleTemplateStr);

                            HashMap data = new HashMap();
                            HtmlGenerator htmlGenerator = new HtmlGenerator(mContext);
                            String fontSizeValue = htmlGenerator.getFontSizeString();
                            data.put("fontSize", fontSizeValue);

                            String templateSectionStr = StorageHelper.getStringFromAssetsFile(mContext, "templates/article-search-results-section.mustache");
                            Template sectionTemplate = Mustache.compiler().compile(templateSectionStr);
                            HashMap dataSection = new HashMap();//set data for article section
                            List< HashMap<String, Object >> newList = new ArrayList<HashMap<String, Object >>();
                            // With no articles only the HTML tail is appended, so neither template
                            // is executed and the page has no body.
                            if (item.getArticleItems() != null && item.getArticleItems().size() > 0)
                            {
                                for (Document currentDoc : item.getArticleItems())
                                {
                                    HashMap<String, Object> objItem = new HashMap<String, Object>();
                                    objItem.put("identifier", currentDoc.getDocumentId().packedId);
                                    objItem.put("title", currentDoc.getTitle());
                                    // The nested map is stored only when the label maps to a
                                    // display title, so otherwise the key is absent and the
                                    // template can treat it as an optional section.
                                    String topicLabel = formTopicTitleLabel(((ArticleDocument)currentDoc).getTopicTypeLabel());
                                    if (topicLabel.length()>0){
                                        Map map = new HashMap();
                                        map.put("topicTypeLabel", topicLabel);
                                        objItem.put("topicTypeLabel", map);
                                    }
                                    objItem.put("topicLeaderText", ((ArticleDocument) currentDoc).getTopicLeaderText());
                                    newList.add(objItem);
                                }
                                dataSection.put("filteredNrcArticles", newList);
                                // The rendered section becomes the body variable of the outer
                                // article template, which also receives fontSize.
                                data.put("body", sectionTemplate.execute(dataSection));
                                html.append(articleTemplate.execute(data));
                            }
                            html.append(HtmlGenerator.getHtmlTailString());
                        }
                        subscriber.onNext(html.toString());
                        subscriber.onCompleted();
                    }
                });

        // The HTML is built on a new thread and the result is observed on the main thread, where
        // the WebView is touched.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>()
                {
                    @Override
                    public void onCompleted(){}

                    @Override
                    public void onError(Throwable e){}

                    @Override
                    public void onNext(String value)
                    {
                        // The base URL, the data path plus a trailing slash, makes relative
                        // resource URLs in the page resolve inside that directory.
                        mWebView.loadDataWithBaseURL("file:///" + StorageHelper.getvReaderDataPath(mContext) + "/", value, "text/html", "utf-8", null);
                    }
                });
    }

    //form topic label which is used in search results page based topic label header db representation
    private String formTopicTitleLabel(String topicLabelText)
    {
        // The two resource arrays are parallel: a match at index i of the database names returns
        // the display title at the same index. There is no break, so with duplicates the last
        // match wins, and no match returns an empty string. topicLabelText must be non-null
        // because equals is called on it.
        String[] sectionTitles = mContext.getResources().getStringArray(R.array.results_sections);
        String[] sectionDbTitles = mContext.getResources().getStringArray(R.array.results_sections_in_db_names);
        String result = "";
        for (int i=0; i<sectionDbTitles.length; i++){
            if (topicLabelText.equals(sectionDbTitles[i])){
                result = sectionTitles[i];
            }
        }
        return result;
    }

    // uses JS call to update web content fontsize
    public void updateFontSize(){
        HtmlGenerator htmlGenerator = new HtmlGenerator(mContext);
        String fontSizeValue = htmlGenerator.getFontSizeString();
        // The stored size string must parse as an integer or this throws NumberFormatException;
        // e.g. 16 yields javascript:setFontSize(16);, which relies on the page defining
        // setFontSize and on JavaScript being enabled.
        int fontSize = Integer.parseInt(fontSizeValue);
        String jsFunctionName = "setFontSize";
        mWebView.loadUrl("javascript:" + jsFunctionName+"(" +fontSize+");");
    }
}
