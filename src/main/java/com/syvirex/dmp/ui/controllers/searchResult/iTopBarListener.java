package com.syvirex.dmp.ui.controllers.searchResult;

import com.syvirex.dmp.data.fragments.search.FullSearchResultItem;

/**
 * Contract for a top bar: filling it from a search result and reporting section clicks by index.
 */
public interface iTopBarListener {
    /**
     * Inits Top Bar views with result item;
     *
     * @param result of search result
     */
    void initialiseTopBarWithResult(FullSearchResultItem result);

    /**
     * Callback for top bar items click event
     *
     * @param itemNumber Clicked section number
     */
    void onTopBarElementClick(int itemNumber);
}
