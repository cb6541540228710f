package com.syvirex.dmp.ui.controllers.searchResult;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.syvirex.dmp.R;

/**
 * View injection for the {@code @InjectView} fields of {@link ContentController}.
 */
public class ContentController$$ViewInjector {

    /**
     * Binds the annotated view fields of the target.
     *
     * @param finder the object that defines how to get views
     * @param target the target object that requires binding
     * @param source the raw object to use as the view source
     */
    public static void inject(butterknife.ButterKnife.Finder finder, final ContentController target, Object source) {
        // InjectView: com.syvirex.dmp.ui.controllers.searchResult.ContentController.mWebView
        target.mWebView = (WebView) finder.findRequiredView(source, R.id.searchresult_webview, "field 'mWebView'");
    }

    /**
     * Resets the annotated view fields of the target to {@code null}.
     *
     * @param target the target object to clear bindings of
     */
    public static void reset(ContentController target) {
        // Drops the view reference so the controller no longer holds the WebView after its layout
        // is released.
        target.mWebView = null;
    }

}
