/*
 * Rendering hooks for suggested results, GoTo results and clearing the data shown.
 */
package com.syvirex.dmp.ui.controllers.search;

public interface iSearchResultsListener
{
	void showSuggestedResults();

	void showGoToResults();

	void clearShowingData();
}
