/*
 * Binds TopBarController's three views from a source object, failing if any of them is missing. It
 * also attaches a debouncing click listener to the title indicator that calls
 * onChangeSearchItemClicked. reset clears the three fields but leaves the listener on the
 * indicator view.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvirex.dmp.R;

public class TopBarController$$ViewInjector {
    @SuppressWarnings("UnnecessaryLocalVariable")
    public static void inject(final ButterKnife.Finder finder, final com.syvirex.dmp.ui.controllers.searchResult.TopBarController target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.searchresult_tabs_bar, "field 'mTopBarLayout'");
        target.mTopBarLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.searchresult_no_results, "field 'mTitleNoResultsTextView'");
        target.mTitleNoResultsTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.searchresult_title_indicator, "field 'mTitleIndicatorPanel'");
        target.mTitleIndicatorPanel = (TextView) view;
        // The listener sits on the indicator view just bound, so TopBarController can later remove
        // it with setOnClickListener(null) when only one section exists.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onChangeSearchItemClicked();

            }
        });
    }

    public static void reset(com.syvirex.dmp.ui.controllers.searchResult.TopBarController target) {
        target.mTopBarLayout = null;
        target.mTitleNoResultsTextView = null;
        target.mTitleIndicatorPanel = null;
    }
}
