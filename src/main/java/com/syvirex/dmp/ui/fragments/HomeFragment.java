/*
 * Home screen. The search field opens the search screen on the keyboard's search action, a button
 * opens the bookmarks screen, and the menu button opens the drawer of the host activity. Target
 * fragments come from the injected FragmentBuilder and are shown through FragmentLoader.
 */
package com.syvirex.dmp.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syvirex.dmp.R;

import javax.inject.Inject;

import butterknife.ButterKnife;

/**
 * Home screen: the search field, the way to bookmarks and history, and the settings menu.
 */
public class HomeFragment extends BaseFragment {
    @Inject
    FragmentBuilder fragmentBuilder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_layout, container, false);
        final EditText searchField = ButterKnife.findById(view, R.id.home_search_edittext);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning true consumes it, while false
                // leaves other actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is passed exactly as typed, including an empty string.
                    FragmentLoader.startFragment(getActivity(), fragmentBuilder.getSearchFragment(v.getText().toString()));
                    return true;
                }
                return false;
            }
        });
        ButterKnife.findById(view, R.id.home_button_bookmarks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentLoader.startFragment(getActivity(), fragmentBuilder.getBookmarkFragment());
            }
        });
        ButterKnife.findById(view, R.id.home_button_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer belongs to the host activity's layout, not to this fragment's view; a
                // missing id would make openDrawer throw NullPointerException.
                DrawerLayout drawer = ButterKnife.findById(getActivity(), R.id.debug_drawer_layout);
                // Gravity.LEFT opens the drawer attached to the left edge.
                drawer.openDrawer(Gravity.LEFT);
            }
        });
        return view;
    }
}
