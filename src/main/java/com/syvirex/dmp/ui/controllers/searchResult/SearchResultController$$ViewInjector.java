/*
 * Binds SearchResultController's views from a source object. inject looks up the title TextView,
 * failing if it is absent, and wires the left button, when present, to onCancelClicked through a
 * debouncing listener. reset clears only the title field and leaves the button's listener in
 * place.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvirex.dmp.R;

public class SearchResultController$$ViewInjector {
    @SuppressWarnings("UnnecessaryLocalVariable")
    public static void inject(final ButterKnife.Finder finder, final com.syvirex.dmp.ui.controllers.searchResult.SearchResultController target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.document_title_textview, "field 'mTitleTextView'");
        target.mTitleTextView = (TextView) view;

        // The optional lookup gives null when the layout has no left button, and then no listener
        // is set.
        view = finder.findOptionalView(source, R.id.document_button_left);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View p0) {
                    target.onCancelClicked();

                }
            });
        }
    }

    public static void reset(com.syvirex.dmp.ui.controllers.searchResult.SearchResultController target) {
        target.mTitleTextView = null;
    }
}
