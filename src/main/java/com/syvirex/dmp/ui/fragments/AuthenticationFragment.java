/*
 * Welcome screen with a single sign-in button that hands control to the host activity's
 * tryAuthStart.
 */
package com.syvirex.dmp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.MainActivity;

import butterknife.ButterKnife;

/**
 * Welcome screen: its button opens the server's page that hands out the sign-in token.
 */
public class AuthenticationFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_layout, container, false);
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException on click.
        ButterKnife.findById(view, R.id.auth_button_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).tryAuthStart();
            }
        });
        return view;
    }
}
