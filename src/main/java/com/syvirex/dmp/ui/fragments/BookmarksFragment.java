/*
 * Bookmarks and history screen; it inflates its layout and hands the whole view to a
 * BookmarkUIController.
 */
package com.syvirex.dmp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.controllers.bookmark.BookmarkUIController;

/**
 * Bookmarks and history of the opened documents.
 */
public class BookmarksFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmarks_layout, container, false);
        // The controller is not kept in a field; it holds this fragment and the view it was given.
        new BookmarkUIController(this, view);
        return view;
    }
}
