/*
 * Fills the tab layout's two lists from the search state that the base controller manages: a GoTo
 * list of matching document titles and a "search for" list of suggested terms. The base class
 * decides when each hook runs, and these overrides only set adapters. A GoTo click opens the
 * document whose ID sits at the tapped position. A suggestion click opens full search results for
 * the tapped text.
 */
package com.syvirex.dmp.ui.controllers.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnItemClick;
import butterknife.Optional;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.fragments.SearchFragment;

import java.util.ArrayList;

public class SearchTabController extends SearchUIController
{

	@InjectView(R.id.search_goto_listview_view)
	ListView mListViewGoTo;
	@InjectView(R.id.search_search_for_listview_view)
	ListView mListViewSearchFor;

	public SearchTabController(SearchFragment fragment, View view)
	{
		super(fragment, view);

	}

	@Override
	protected void clearShowingData()
	{
		// Detaching the adapters empties both lists while a new search runs.
		mListViewGoTo.setAdapter(null);
		mListViewSearchFor.setAdapter(null);

	}

	@Override
	protected void showNoGoToResults()
	{
		// Shows a single placeholder row with the no-matches string, so the GoTo list is not
		// blank.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.list_item, R.id.list_item_bookmark_title, new String[]{mContext.getString(R.string.search_no_matches)});
		mListViewGoTo.setAdapter(adapter);

	}

	@Override
	protected void showGoToResults()
	{
		if (mSearchResult != null)
		{
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.list_item, R.id.list_item_bookmark_title, mSearchResult.getDocumentTitles());
			mListViewGoTo.setAdapter(adapter);
		}

	}

	@Override
	protected void showSuggestedResults(ArrayList<String> list)
	{
		if (mSearchResult != null)
		{
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.list_item, R.id.list_item_bookmark_title, list);
			mListViewSearchFor.setAdapter(adapter);
			mResultsContainerLayout.setVisibility(View.VISIBLE);

		}

	}

	 @Optional @OnItemClick(R.id.search_goto_listview_view)
     public void onItemGoToClick(AdapterView<?> adapterView, View view, int position, long id)
	 {
		 // The empty-ID check keeps the no-matches placeholder from opening anything, because at
		 // position 0 it has an adapter but getDocumentIDs() is empty. Otherwise position indexes
		 // the ID list directly, so that list must line up with the titles shown.
		 if (mSearchResult != null && mListViewGoTo.getAdapter() != null && mSearchResult.getDocumentIDs().size() > 0)
		 {
			 openDocument(mSearchResult.getDocumentIDs().get(position));
		 }
	 }

	@Optional @OnItemClick(R.id.search_search_for_listview_view)
    public void onItemForClick(AdapterView<?> adapterView, View view, int position, long id)
	 {
		 // The search term is read from the tapped row's title view, not from the adapter data.
		 openSearchResults(((TextView) view.findViewById(R.id.list_item_bookmark_title)).getText().toString());
	 }
}
