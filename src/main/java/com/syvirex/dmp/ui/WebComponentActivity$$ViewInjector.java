/*
 * Binds the views of WebComponentActivity from a view source through a ButterKnife Finder and
 * wires click listeners from its back, next, refresh and close buttons to the activity's handlers.
 * inject looks up each view by id and casts it into the target's fields. Only the close button is
 * looked up optionally, so a layout without it still binds. reset nulls the fields inject
 * assigned, but the listeners stay on the views.
 */
package com.syvirex.dmp.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvirex.dmp.R;

public class WebComponentActivity$$ViewInjector {
    /**
     * The target is captured by each anonymous listener, so clicks keep calling into this activity
     * instance for as long as the views live.
     */
    public static void inject(ButterKnife.Finder finder, final WebComponentActivity target, Object source) {
        View view;
        target.customWebView = (WebView) finder.findRequiredView(source, R.id.web_webview, "field 'customWebView'");
        target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.web_progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.web_button_refresh, "field 'refresh'");
        target.refresh = (ImageView) view;
        // ButterKnife's debouncing listener collapses rapid repeated taps so the refresh handler
        // runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefreshClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.web_button_back, "field 'backArrow'");
        target.backArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.web_button__next, "field 'nextArrow'");
        target.nextArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });
        target.frameLayoutWeb = (FrameLayout) finder.findRequiredView(source, R.id.web_frame_layout, "field 'frameLayoutWeb'");
        // The close button has no field on the activity, so only a listener is attached, and only
        // when the layout contains that id.
        view = finder.findOptionalView(source, R.id.web_button_close);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onCloseClicked();
                }
            });
        }
    }
    /**
     * Clears exactly the six fields set in inject.
     */
    public static void reset(WebComponentActivity target) {
        target.customWebView = null;
        target.progressBar = null;
        target.refresh = null;
        target.backArrow = null;
        target.nextArrow = null;
        target.frameLayoutWeb = null;
    }
}
