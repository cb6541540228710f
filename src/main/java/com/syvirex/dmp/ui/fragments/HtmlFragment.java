/*
 * Shows an HTML string, passed as an argument, in a WebView under a title bar whose done button
 * triggers the activity's back handling. The root view is kept in the inherited mInflateView and
 * reused on later onCreateView calls. The host must be a MainActivity, because onResume casts to
 * it, and it must also implement OnFragmentInteractionListener, which onAttach enforces.
 */
package com.syvirex.dmp.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.ui.controllers.vReader.DocumentWebViewClient;

public class HtmlFragment extends BaseFragment {

    @InjectView(R.id.fragment_titlebar_titletext)
    TextView mTitleText;
    @InjectView(R.id.webViewAbout)
    WebView webViewAbout;

    /**
     * Argument key whose value is read with getString, so the caller must store the HTML as a
     * String.
     */
    public static final String KEY_CONTENT = "keyContent";

    public HtmlFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The first call inflates the layout; later calls reuse it. A reused view must first be
        // detached from its old parent, because a View can have only one parent and adding it
        // again throws IllegalStateException.
        if(mInflateView == null){
            mInflateView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_about_layout, null, false);
        } else {
            if(mInflateView.getParent() != null){
                ((ViewGroup)mInflateView.getParent()).removeView(mInflateView);
            }
        }
        // Runs on every call so the view fields always point into the current mInflateView.
        ButterKnife.inject(this, mInflateView);
        mTitleText.setText(getFragmentTitle());
        setWebViewProperty();
        // Without KEY_CONTENT, nothing is loaded: a fresh view stays blank and a reused view keeps
        // its earlier page.
        if(getArguments() != null && getArguments().containsKey(KEY_CONTENT)) {
            String content = getArguments().getString(KEY_CONTENT);
            setWebViewContent(content);
        }
        return mInflateView;
    }

    private void setWebViewProperty(){
        webViewAbout.setWebViewClient(new DocumentWebViewClient(getActivity(), "", false, null));
    }

    private void setWebViewContent(String content){
        // With a null base URL, the WebView uses about:blank as the base, so relative links in the
        // content have nothing real to resolve against.
        webViewAbout.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).hideActionBar();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrows with the activity's name so a missing interface shows up clearly at attach
            // time rather than later.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped here so the fragment holds no reference to an activity it has left.
        mListener = null;
    }

    @OnClick(R.id.fragment_titlebar_button_done)
    public void onButtonBackPress(View button){
        // Uses the activity's own back handling, which pops a back-stack entry if startFragment
        // added one.
        getActivity().onBackPressed();
    }

}
