/*
 * Callbacks a search source uses to report start, full results, suggestion-only results and
 * cancellation.
 */
package com.syvirex.dmp.ui.controllers.search;

import com.syvirex.dmp.data.fragments.search.SearchResultItem;

public interface iOnSearchListener
{
	void onSearchStart();

	void onSearchFinished(SearchResultItem result);

	void onSearchSuggestedFinished(SearchResultItem result);

	void onSearchCancelled();
}
