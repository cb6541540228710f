/*
 * Hosts the search screen. The layout is built once, and SearchPhoneController is attached to it
 * and handles the search itself. On resume the action bar is hidden and the controller resumes.
 * When the view is destroyed, the current search is stopped, the history is saved and the
 * controller is torn down.
 */
package com.syvirex.dmp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.ui.controllers.search.SearchPhoneController;
import com.syvirex.dmp.ui.controllers.search.SearchUIController;

public class SearchFragment extends BaseFragment  {
    public static final String KEY_SEARCH_TEXT = "key_search_text";
    /**
     * Declaring this field hides the inherited mInflateView used by HtmlFragment, so BaseFragment
     * code reads its own copy and not this one.
     */
    protected View mInflateView;
    private SearchUIController mSearchController;

    public SearchFragment() {}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if(mInflateView == null){
            mInflateView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_layout, null, false);
        } else {
            if(mInflateView.getParent() != null){
                ((ViewGroup)mInflateView.getParent()).removeView(mInflateView);
            }
        }
        // The controller is created once with the first inflated view, which is then always
        // reused, so the two stay paired.
        if(mSearchController == null) {
            mSearchController = new SearchPhoneController(this, mInflateView);
        }
        return mInflateView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).hideActionBar();
         if (mSearchController != null) {
             mSearchController.onResume();
         }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any running search before saving history, then destroys the controller.
        mSearchController.getSearchManager().stopSearch();
        mSearchController.getSearchManager().saveHistoryOnExit();
        mSearchController.destroy();
    }
}
