/*
 * Shows one web page, whose URL comes from the "urlToShow" intent extra, in a WebView with back,
 * forward, refresh and close controls. onCreate binds the views, and initWebView configures
 * settings, installs a link-routing WebViewClient and a WebChromeClient, then loads the URL.
 * Progress callbacks from the chrome client swap the progress bar with the refresh button and call
 * redraw, which enables the arrows from the WebView history. Full-screen custom views replace the
 * WebView's container while shown, and back or close dismisses them first. On leaving, the
 * activity can hand a result back to its caller.
 */
package com.syvirex.dmp.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.MailTo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.controllers.vReader.DocumentWebViewClient;
import com.zalnolin.fmslib.ui.AbsApplication;

@SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
public class WebComponentActivity extends Activity {

    @InjectView(R.id.web_webview)
    WebView customWebView;
    @InjectView(R.id.web_progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.web_button_refresh)
    ImageView refresh;
    @InjectView(R.id.web_button_back)
    View backArrow;
    @InjectView(R.id.web_button__next)
    View nextArrow;
    @InjectView(R.id.web_frame_layout)
    FrameLayout frameLayoutWeb;
    // Non-null exactly while a full-screen custom view is shown. The callback stored beside it
    // tells the WebView when that view is dismissed.
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    // Set in onDestroy and cleared in onStart. It gates every progress-bar change so a destroyed
    // activity stops swapping views.
    private boolean isStopped;

    protected static boolean DialogCanClose;

    // Loads the url from the message data into the given WebView, skipping PDF content
    @SuppressLint("HandlerLeak")
    Handler webViewHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Bundle data = message.getData();
            String url = data.getString("url");
            String contentType = data.getString("contentType");
            WebView webView = (WebView) message.obj;
            if (contentType == null || !contentType.endsWith("/pdf")) {
                webView.loadUrl(url);
            }
        }
    };

    @OnClick(R.id.web_button_back)
    @Optional
    void onBackClicked() {
        // goBack only starts navigation, so this redraw may still see the old history. The chrome
        // client redraws again when progress reaches 100.
        customWebView.goBack();
        redraw();
    }

    @OnClick(R.id.web_button__next)
    @Optional
    void onNextClicked() {
        customWebView.goForward();
        redraw();
    }

    @OnClick(R.id.web_button_close)
    @Optional
    void onCloseClicked() {
        // Routing close through onBackPressed means a shown custom view is dismissed first, and
        // the caller's result is set the same way as for the back key.
        onBackPressed();
    }

    @OnClick(R.id.web_button_refresh)
    @Optional
    void onRefreshClicked() {
        customWebView.reload();
        redraw();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);
        ButterKnife.inject(this);
        // The launching intent must carry extras with a "urlToShow" string. An empty string makes
        // initWebView load nothing.
        String url = getIntent().getExtras().getString("urlToShow");
        initWebView(url);
        redraw();
    }

    @Override
    protected void onStart() {
        // Reopens the isStopped gate so progress updates resume.
        isStopped = false;
        super.onStart();
    }

    // Arrow enabled state mirrors WebView history. Example: on the first page, canGoBack is false,
    // so back is disabled.
    public void redraw() {
        if (customWebView != null) {
            if (customWebView.canGoBack()) {
                backArrow.setEnabled(true);
            } else {
                backArrow.setEnabled(false);
            }
            if (customWebView.canGoForward()) {
                nextArrow.setEnabled(true);
            } else {
                nextArrow.setEnabled(false);
            }
        }
    }

    public void showLoadingProgress() {
        // The bar must currently be GONE, so repeated sub-100 progress callbacks do nothing after
        // the first swap.
        if (!isStopped && progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }
    }

    public void hideLoadingProgress() {
        if (!isStopped) {
            progressBar.setVisibility(View.GONE);
            // Refresh reappears after 1000 ms only if the bar is still hidden. A load that
            // restarts within that second keeps refresh hidden.
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressBar.getVisibility() == View.GONE) {
                        refresh.setVisibility(View.VISIBLE);
                    }
                }
            }, 1000);
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    public void initWebView(String url) {
        // Shows the spinner before any load begins, so the first progress callback finds it
        // already visible.
        showLoadingProgress();
        customWebView.getSettings().setJavaScriptEnabled(true);
        customWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        customWebView.getSettings().setBuiltInZoomControls(true);
        customWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        customWebView.setScrollbarFadingEnabled(true);
        // URLs containing this host string get a 50% initial scale and a wide viewport. All others
        // get overview mode, no wide viewport and DOM storage.
        if (url.contains("www.medicalwizards.com")) {
            customWebView.setInitialScale(50);
            customWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            customWebView.getSettings().setUseWideViewPort(true);
        } else {
            customWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            customWebView.getSettings().setLoadWithOverviewMode(true);
            customWebView.getSettings().setUseWideViewPort(false);
            customWebView.getSettings().setDomStorageEnabled(true);
        }
        customWebView.setWebViewClient(new HelloWebViewClient());
        // With an empty URL, no chrome client is installed and nothing loads, so the progress bar
        // is hidden straight away.
        if (url.length() > 0) {
            customWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden only once the view has a URL, but the arrows are
                    // refreshed either way. Any lower value shows the bar.
                    if (newProgress == 100) {
                        if (view.getUrl() != null) {
                            hideLoadingProgress();
                        }
                        redraw();
                    } else {
                        showLoadingProgress();
                    }
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    // Only one custom view at a time. A second request is declined at once through
                    // its own callback.
                    if (mCustomView != null) {
                        callback.onCustomViewHidden();
                    } else {
                        mCustomView = view;
                        mCustomViewCallback = callback;
                        ((ViewGroup) customWebView.getParent()).setVisibility(View.GONE);
                        frameLayoutWeb.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }

                @Override
                public void onHideCustomView() {
                    // Undoes onShowCustomView in this order: remove the view, notify the WebView,
                    // clear the field, then show the container again.
                    if (mCustomView != null) {
                        frameLayoutWeb.removeView(mCustomView);
                        mCustomViewCallback.onCustomViewHidden();
                        mCustomView = null;
                        ((ViewGroup) customWebView.getParent()).setVisibility(View.VISIBLE);
                    }
                }
            });
            customWebView.loadUrl(url);
        } else {
            hideLoadingProgress();
        }
    }

    public boolean isCustomViewShow()
    {
        return mCustomView != null;
    }

    @SuppressLint("NewApi")
    public void hideCustomViewShow()
    {
        if (mCustomView != null)
        {
            frameLayoutWeb.removeView(mCustomView);
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            ((ViewGroup)customWebView.getParent()).setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // Back first dismisses a full-screen custom view without leaving the page.
        if (isCustomViewShow()) {
            hideCustomViewShow();
            return;
        }
        // A result is set only when the activity was started for a result. The "showWelcome" flag
        // is forwarded if the caller supplied it.
        if (getCallingActivity() != null) {
            Intent resultIntent = new Intent();
            if (getIntent().hasExtra("showWelcome")) {
                resultIntent.putExtra("showWelcome", getIntent().getBooleanExtra("showWelcome", false));
            }
            setResult(RESULT_OK, resultIntent);
        }
        // finish does not destroy the activity at once, so the WebView can still clear its cache,
        // including disk files, and its history and reset zoom.
        finish();
        customWebView.clearCache(true);
        customWebView.clearHistory();
        customWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
    }

    @Override
    protected void onDestroy() {
        isStopped = true;
        super.onDestroy();
    }


    // Decides which links the WebView loads itself and which are handed to other activities or
    // returned to the caller.
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.v(AbsApplication.APP_LOG_TAG, "Error: " + description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.v(AbsApplication.APP_LOG_TAG, "inner link: " + url);
            // Returning false lets the WebView load http and https links in place.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            if (url.startsWith("mailto:")) {
                // Turns the mailto link into a plain-text send intent with recipient, subject,
                // optional cc and body, shown through a chooser.
                MailTo mt = MailTo.parse(url);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                if (mt.getCc() != null)
                    i.putExtra(Intent.EXTRA_CC, new String[]{mt.getCc()});
                i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                WebComponentActivity.this.startActivity(Intent.createChooser(i, getString(R.string.app_choose_email_client)));
                view.reload();
                return true;
            } else if (url.startsWith("tel:")) {
                // Dialing is delegated, and the method then falls through to return true, so the
                // WebView never loads the tel link.
                DocumentWebViewClient.startDialActivity(view.getContext(), url);
            } else if (url.startsWith(getString(R.string.target_scheme))) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("url", url);
                if (getIntent().hasExtra("showWelcome")) {
                    resultIntent.putExtra("showWelcome", getIntent().getBooleanExtra("showWelcome", false));
                }
                setResult(RESULT_OK, resultIntent);
                WebComponentActivity.this.finish();
            }
            // Any other scheme is consumed and not loaded.
            return true;
        }
    }
}
