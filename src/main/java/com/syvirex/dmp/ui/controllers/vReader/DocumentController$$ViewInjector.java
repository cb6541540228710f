/*
 * Binds DocumentController's view fields and click handlers from a layout root. inject looks up
 * each id through the ButterKnife finder and casts the result to the field's type. For four ids it
 * attaches a debouncing click listener that calls the matching controller method. The webview,
 * title, sections, bookmark and notes views are required and fail through findRequiredView when
 * absent. The back and share buttons are optional, get no field, and receive a listener only if
 * found. reset clears the five view fields.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvirex.dmp.R;

/**
 * This class implements injection of the views of DocumentController
 */
public class DocumentController$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final DocumentController target, Object source) 
    {
        View view;	
        // The quoted field name is only used by the finder to describe a missing view.
        view = finder.findRequiredView(source, R.id.document_article_webview, "field 'mWebview'");
        target.mWebview = (WebView) view;

        view = finder.findRequiredView(source, R.id.document_title_textview, "field 'mTitleTextView'");
        target.mTitleTextView = (TextView) view;
        
        view = finder.findRequiredView(source, R.id.document_button_sections, "field 'mTitleBarButtonSections'");
        target.mTitleBarButtonSections = (ImageView) view;

        view = finder.findRequiredView(source, R.id.document_button_addbookmark, "field 'mButtonBookMark'");
        target.mButtonBookMark = (ImageView) view;
        // The debouncing listener drops rapid repeat clicks before calling onBookmarkClicked. It
        // captures the final target parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onBookmarkClicked();
            }
        });
        
        view = finder.findRequiredView(source, R.id.document_button_notes, "field 'mNotesButton'");
        target.mNotesButton = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onNotesClicked();
            }
        });


        // findOptionalView can return null when the layout lacks this button, so the listener is
        // attached only when the view exists.
        view = finder.findOptionalView(source, R.id.document_button_left);
        if (view != null) 
        {
            view.setOnClickListener(new DebouncingOnClickListener() 
            {
                @Override public void doClick(View view) 
                {
                    target.onCancelClicked();
                }
            });
        }
        
        
        view = finder.findOptionalView(source, R.id.document_button_share);
        if (view != null) 
        {
            view.setOnClickListener(new DebouncingOnClickListener() 
            {
                @Override public void doClick(View view) 
                {
                    target.onShareClicked();
                }
            });
        }
        
        


    }

    /**
     * Only the five stored fields are nulled. Listeners already set on the views, including those
     * on the optional buttons, stay attached.
     */
    public static void reset(DocumentController target) 
    {
        target.mWebview = null;
        target.mTitleTextView = null;
        target.mTitleBarButtonSections = null;
        target.mButtonBookMark = null;
        target.mNotesButton = null;
        
        
    }
}
