/*
 * Helpers that subclasses use to open a document fragment and read back what it shows.
 * openDocument builds the fragment's arguments and starts it through the activity's own fragment
 * builder, and the readers then query views of that same activity. The readers only make sense
 * after openDocument has run and the looper has been drained.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.fragments.FragmentBuilder;
import com.syvirex.dmp.ui.fragments.FragmentLoader;
import com.syvirex.dmp.updates.UpdateTest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens documents of the content installed through the app's update classes, as the app's screens do.
 */
public abstract class DocumentTest extends UpdateTest {

    /**
     * The anchor is optional; when it is null no key is put, so the fragment gets no anchor entry
     * at all. The builder is read from the activity's private field by name, so renaming that
     * field breaks every subclass.
     */
    protected void openDocument(int docId, String anchorName) throws Exception {
        Bundle args = new Bundle();
        args.putInt("docId", docId);
        if (anchorName != null) {
            args.putString("anchorName", anchorName);
        }
        FragmentLoader.startFragment(activity, ((FragmentBuilder) field(activity, "fragmentBuilder")).getDocumentArticleFragment(args));
        idle();
    }

    protected WebView page() {
        return (WebView) activity.findViewById(R.id.document_article_webview);
    }

    /**
     * Reads the HTML of the last loadDataWithBaseURL call, so it holds only for pages filled that
     * way, not for pages loaded by URL such as the calculator.
     */
    protected String pageHtml() {
        return shadowOf(page()).getLastLoadDataWithBaseURL().data;
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the image's drawable was created from, so icons are compared by id
     * rather than by pixels.
     */
    protected int imageOf(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
