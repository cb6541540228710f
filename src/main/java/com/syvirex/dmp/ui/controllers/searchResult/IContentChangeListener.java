/*
 * Callbacks for a search-results content view: show nothing, show filtered data, and react to host
 * resume and destroy.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import com.syvirex.dmp.data.fragments.search.BaseFullSearchResultItem;

public interface IContentChangeListener {
    public void showWithEmptyResult();
    public void showWithDataResult(String topFilterCode, BaseFullSearchResultItem resultsItem);
    public void onResume();
    public void onDestroy();
}
