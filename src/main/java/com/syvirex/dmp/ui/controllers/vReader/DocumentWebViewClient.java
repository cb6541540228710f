/*
 * Handles link clicks inside a content WebView by mapping each url scheme to a screen of the
 * application or to an outside activity. Any other url is left for the WebView to load itself.
 * Document links open a DocumentFragment in the hosting activity; when the page came from search
 * results, a telemetry entry is logged first. Syvirex ids are looked up in the concordance
 * database to find their document id.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.WebComponentActivity;
import com.syvirex.dmp.ui.fragments.BaseFragment;
import com.syvirex.dmp.ui.fragments.DocumentFragment;
import com.syvirex.dmp.ui.fragments.FragmentLoader;
import com.syvirex.dmp.utils.TelemetryKeys;
import com.syvirex.dmp.vReader.db.ConcordanceDBRequestGetter;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.syvirex.dmp.vReader.model.DocumentId;
import com.zalnolin.fmslib.telemetry.factory.DataStorageFactory;

import java.util.LinkedHashMap;

/**
 * Opens the links of the content pages:
 * "document:&lt;packed id&gt;" and "syvirex:&lt;syvirex id&gt;[#anchor]" in the document screen,
 * web pages and videos in the web page screen, "tel:" in the dialer and "mailto:" in an e-mail client.
 */
public class DocumentWebViewClient extends WebViewClient {
    /**
     * Link prefixes: the text after each one is the document id, the syvirex id or the url of the
     * video.
     */
    private static final String DOCUMENT_LINK = "document:";
    private static final String SYVIREX_LINK = "syvirex:";
    private static final String VIDEO_LINK = "video:";

    protected final Context mContext;
    private final String mDocumentTitle;
    private final boolean mFromSearchResults;
    /**
     * Database used to resolve syvirex ids to document ids and back.
     */
    private final SQLiteDatabaseManager mDatabaseManager;

    public DocumentWebViewClient(Context context, String documentTitle, boolean fromSearchResults, SQLiteDatabaseManager databaseManager) {
        mContext = context;
        mDocumentTitle = documentTitle;
        mFromSearchResults = fromSearchResults;
        mDatabaseManager = databaseManager;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(DOCUMENT_LINK)) {
            // The rest of the url must be a plain integer. For example, "document:42" opens
            // document 42, and any other text throws NumberFormatException out of this method.
            openDocument(Integer.parseInt(url.substring(DOCUMENT_LINK.length())), null);
        } else if (url.startsWith(SYVIREX_LINK)) {
            // The anchor is split off at the first "#" only, so "syvirex:ab#c#d" gives the id "ab"
            // and the anchor "c#d".
            String[] parts = url.substring(SYVIREX_LINK.length()).split("#", 2);
            int documentId = ConcordanceDBRequestGetter.getDocumentIdFromSyvirexId(mDatabaseManager, parts[0]);
            // A lookup result of 0 means not found. The link is then consumed without opening
            // anything.
            if (documentId != 0) {
                openDocument(documentId, parts.length > 1 ? parts[1] : null);
            }
        } else if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith(VIDEO_LINK)) {
            Intent intent = new Intent(mContext, WebComponentActivity.class);
            // Video links lose their prefix, so the screen gets the url after "video:". Web links
            // pass through unchanged.
            intent.putExtra("urlToShow", url.startsWith(VIDEO_LINK) ? url.substring(VIDEO_LINK.length()) : url);
            mContext.startActivity(intent);
        } else if (url.startsWith("tel:")) {
            startDialActivity(mContext, url);
        } else if (url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            // The e-mail subject is the title of the current document.
            intent.putExtra(Intent.EXTRA_SUBJECT, mDocumentTitle);
            mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.app_choose_email_client)));
        } else {
            // Returning false lets the WebView load the url itself, while every handled scheme
            // returns true below.
            return false;
        }
        return true;
    }

    private void openDocument(int documentId, String anchorName) {
        // Telemetry is written only for pages reached from search results, and only when a
        // telemetry store exists.
        if (mFromSearchResults && DataStorageFactory.getInstance(mContext) != null) {
            LinkedHashMap<String, String> data = new LinkedHashMap<>();
            data.put("document-id", "" + documentId);
            data.put("syvirex-id", ConcordanceDBRequestGetter.syvirexIdForDocumentId(mDatabaseManager, new DocumentId(documentId)));
            DataStorageFactory.getInstance(mContext).addTelemetryEntry(TelemetryKeys.kOpenFromSearchResults, data);
        }
        Bundle args = new Bundle();
        args.putInt("docId", documentId);
        if (anchorName != null) {
            args.putString("anchorName", anchorName);
        }
        // The fragment gets the document id under "docId" and the optional anchor under
        // "anchorName".
        BaseFragment fragment = BaseFragment.newInstance(DocumentFragment.class, "", args);
        // The cast requires the context to be a FragmentActivity.
        FragmentLoader.startFragment((FragmentActivity) mContext, fragment);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing the call.
     */
    public static void startDialActivity(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }
}
