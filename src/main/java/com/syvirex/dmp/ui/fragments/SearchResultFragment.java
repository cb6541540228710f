/*
 * Shows search results. On the first onCreateView, the layout and its SearchResultController are
 * created together, and both are reused afterwards. Unlike the other screens, onResume shows the
 * action bar and then resumes the controller. onDestroyView hands teardown to the controller.
 */
package com.syvirex.dmp.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.ui.controllers.searchResult.SearchResultController;
import com.zalnolin.fmslib.ui.AbsApplication;

public class SearchResultFragment extends BaseFragment {

    private Context mContext;
    /**
     * Like SearchFragment, this hides BaseFragment's mInflateView, so base-class code does not see
     * this view.
     */
    protected View mInflateView;
    private SearchResultController mController;

    public SearchResultFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if(mInflateView == null){
            mInflateView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.fragment_search_result_layout, null, false);
            // The controller is built only alongside a fresh view, so it always refers to the view
            // that is being reused.
            mController = new SearchResultController(this, mInflateView);
            mContext = getActivity();
        } else {
            // A reused view must leave its old parent before the container adds it again.
            if(mInflateView.getParent() != null){
                ((ViewGroup)mInflateView.getParent()).removeView(mInflateView);
            }
        }
        return mInflateView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).showActionBar();
        mController.onResume();
        // Verbose log under the application-wide tag each time the fragment resumes.
        Log.v(AbsApplication.APP_LOG_TAG, "SearchResultFragment: onStart");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down the controller when the view hierarchy goes; the view and controller
        // references themselves are kept.
        mController.destroy();
    }
}
