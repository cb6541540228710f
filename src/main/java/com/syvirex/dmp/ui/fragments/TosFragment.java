/*
 * Loads the terms html from TosData into a WebView and wires the two buttons. Accept stores the
 * acceptance and then asks FragmentLoader for the screen that follows the terms. Decline finishes
 * the hosting activity.
 */
package com.syvirex.dmp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.tos.TosData;

import javax.inject.Inject;

import butterknife.ButterKnife;

/**
 * Terms of service: accepting them leads to the next screen, declining leaves the application.
 */
public class TosFragment extends BaseFragment {
    @Inject
    TosData tosData;
    @Inject
    FragmentLoader fragmentLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tos_layout, container, false);
        WebView webView = ButterKnife.findById(view, R.id.tos_webview);
        webView.loadDataWithBaseURL(null, tosData.getTosHtml(), "text/html", "utf-8", null);
        ButterKnife.findById(view, R.id.tos_button_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The acceptance is stored before moving on, so the next screen already sees it.
                tosData.setTosAccepted(true);
                fragmentLoader.startNextToTos(getActivity());
            }
        });
        ButterKnife.findById(view, R.id.tos_button_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining finishes the whole activity rather than going back one screen, so
                // nothing past the terms can be reached without accepting them.
                getActivity().finish();
            }
        });
        return view;
    }
}
