/*
 * Phone layout for search results: the base results container is emptied and filled with one
 * column that holds a "go to" list of document titles and a "search for" list of suggestions. Each
 * overridden show method rebuilds its list from search_result_list_item rows. Clicking a title
 * opens the document whose id sits at the same index, and clicking a suggestion passes its text to
 * openSearchResults.
 */
package com.syvirex.dmp.ui.controllers.search;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.fragments.SearchFragment;

import java.util.ArrayList;

public class SearchPhoneController extends SearchUIController {

    private final LinearLayout goToContainer;
    private final LinearLayout searchForContainer;


    public SearchPhoneController(SearchFragment fragment, View contentView) {

        super(fragment, contentView);
        // Clears whatever the base controller placed in the container before the phone column is
        // added.
        mResultsContainerLayout.removeAllViews();
        final View layout_one_column = ((Activity) mContext).getLayoutInflater().inflate(R.layout.search_results_phone_part, null);
        goToContainer = (LinearLayout) layout_one_column.findViewById(R.id.layout_goto);
        searchForContainer = (LinearLayout) layout_one_column.findViewById(R.id.layout_search_for);
        mResultsContainerLayout.addView(layout_one_column);

    }

    @Override
    protected void clearShowingData() {
        // the containers are not there yet while the base constructor puts in the text to search
        if (goToContainer != null) {
            searchForContainer.removeAllViews();
            goToContainer.removeAllViews();
        }
    }


    @Override
    protected void showNoGoToResults() {
        // Shows a single no-matches row and hides its divider, since it is the only row.
        goToContainer.removeAllViews();
        final View item_layout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.search_result_list_item, null);
        final TextView listItemTxt = (TextView) item_layout.findViewById(R.id.list_item);
        listItemTxt.setText(mContext.getString(R.string.search_no_matches));
        item_layout.findViewById(R.id.list_divider).setVisibility(View.GONE);
        goToContainer.addView(item_layout);


    }

    @Override
    protected void showGoToResults() {
        goToContainer.removeAllViews();

        for (int i = 0; i < mSearchResult.getDocumentTitles().size(); i++) {
            final View item_layout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.search_result_list_item, null);
            final TextView listItemTxt = (TextView) item_layout.findViewById(R.id.list_item);
            listItemTxt.setText(mSearchResult.getDocumentTitles().get(i));

            // Only the last row hides its divider.
            if (i == mSearchResult.getDocumentTitles().size() - 1) {
                item_layout.findViewById(R.id.list_divider).setVisibility(View.GONE);
            }

            // Each row captures its own index; the click uses it on the id list, which relies on
            // the titles and ids being appended in the same order, as SearchAsynkTask does.
            int position = i;
            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (mSearchResult != null && mSearchResult.getDocumentIDs().size() > 0) {
                        final int valueDocumentID = mSearchResult.getDocumentIDs().get(position);
                        openDocument(valueDocumentID);
                    }
                }
            });

            goToContainer.addView(item_layout);
        }
    }

    @Override
    protected void showSuggestedResults(ArrayList<String> suggestedResults) {
        searchForContainer.removeAllViews();
        for (int i = 0; i < suggestedResults.size(); i++) {
            final View item_layout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.search_result_list_item, null);
            final TextView listItemTxt = (TextView) item_layout.findViewById(R.id.list_item);
            listItemTxt.setText(suggestedResults.get(i));
            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Reads the text back from the row, which is the suggestion string set above.
                    final String searchString = ((TextView) item_layout.findViewById(R.id.list_item)).getText().toString();
                    if (searchString.length() > 0) {
                        openSearchResults(searchString);
                    }

                }
            });

            searchForContainer.addView(item_layout);
        }

    }
}
