/*
 * Drives the search screen: it watches the search field, asks a SearchManager to run searches, and
 * switches the visible panel between previous searches, results and a no-matches message as
 * callbacks arrive through iOnSearchListener. Result rendering goes through overridable hooks that
 * are empty here and filled in by subclasses such as SearchTabController. The latest result is
 * kept in mSearchResult for those hooks and for click handling. Choosing a result hides the
 * keyboard, opens a document or a search-results fragment, and records telemetry when a telemetry
 * store is available.
 */
package com.syvirex.dmp.ui.controllers.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.Optional;

import com.syvirex.dmp.DMPApplication;
import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.search.SearchResultItem;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.ui.controls.EditTextClerable;
import com.syvirex.dmp.ui.fragments.BaseFragment;
import com.syvirex.dmp.ui.fragments.DocumentFragment;
import com.syvirex.dmp.ui.fragments.FragmentLoader;
import com.syvirex.dmp.ui.fragments.SearchFragment;
import com.syvirex.dmp.ui.fragments.SearchResultFragment;
import com.syvirex.dmp.utils.KeyboardHelper;
import com.syvirex.dmp.utils.TelemetryKeys;
import com.syvirex.dmp.vReader.db.ConcordanceDBRequestGetter;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.syvirex.dmp.vReader.model.DocumentId;
import com.zalnolin.fmslib.telemetry.factory.DataStorageFactory;
import com.zalnolin.fmslib.ui.AbsApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action1;

public class SearchUIController implements iOnSearchListener
{
	protected final String TAG = SearchUIController.class.getSimpleName();

	// INJECT
	@Inject
	protected SQLiteDatabaseManager sqLiteDatabaseManager;

	@InjectView(R.id.search_edittext)
	EditTextClerable mSearchEditText;

	@InjectView(R.id.search_previous_listview_view)
	ListView mListViewPreviousSearch;
	@InjectView(R.id.search_listviews_layout)
	LinearLayout mResultsContainerLayout;
	@InjectView(R.id.search_previous_layout)
	LinearLayout mPreviousLayoutContainer;
	@InjectView(R.id.search_no_matches)
	TextView mNoMatchesTextView;
	@InjectView(R.id.search_progressbar)
	RelativeLayout mProgressBar;

	/**
	 * This is the fragment's activity and is cast to Activity and MainActivity when navigating, so
	 * the fragment must be hosted by MainActivity.
	 */
	protected Context mContext;
	protected SearchManager mSearchManager;
	/**
	 * Holds the latest non-null result from onSearchFinished and is null until the first one
	 * arrives. The suggestion hook, GoTo hook and GoTo clicks of the tab subclass check it.
	 */
	protected SearchResultItem mSearchResult;

	public SearchUIController(SearchFragment fragment, View view)
	{
		mContext = fragment.getActivity();

		// Views are bound first because every later step in the constructor uses them.
		ButterKnife.inject(this, view);

		// Injection must fill sqLiteDatabaseManager before it is handed to the SearchManager on
		// the next line.
		DMPApplication.get(mContext).inject(this);
		mSearchManager = new SearchManager(mContext, this, sqLiteDatabaseManager);

		mSearchEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		mSearchEditText.setListenerLeft(new EditTextClerable.ListenerLeftButtonClick()
		{
			@Override
			public void onClick(View v)
			{
				// The field's left button starts a search for the current text.
				mSearchManager.startSearch(mSearchEditText.getText().toString());
			}
		});

		mSearchEditText.setListenerRight(new EditTextClerable.ListenerRightButtonClick()
		{
			@Override
			public void didClearText()
			{
				// Clearing the text stops any running search and hides the spinner.
				mSearchManager.stopSearch();
				mProgressBar.setVisibility(View.GONE);
			}
		});

		mSearchManager.loadSearchHistory().subscribe(new Action1<List<String>>()
		{
			@Override
			public void call(List<String> list)
			{
				// History is shown only while the field is empty, so a search started below from
				// the fragment arguments is not replaced by the history list.
				if (mSearchEditText.getText().toString().length() == 0)
				{
					showPreviousSearches();
				}
			}
		});

		if (fragment.getArguments() != null && fragment.getArguments().containsKey(SearchFragment.KEY_SEARCH_TEXT))
		{
			String text = fragment.getArguments().getString(SearchFragment.KEY_SEARCH_TEXT);
			// Search text passed in the fragment arguments is put in the field and searched for at
			// once.
			mSearchEditText.setText(text);
			mSearchManager.startSearch(text);
		}

		mProgressBar.setVisibility(View.GONE);
	}

	@Optional @OnClick(R.id.search_titlebar_button_cancel)
	void onCancelClicked()
	{
		((Activity) mContext).onBackPressed();
	}

	@Optional @OnTextChanged(R.id.search_edittext)
	void onTextChanged()
	{
		// Non-empty text starts a search, shows the results panel with a spinner and empties the
		// old results. Empty text returns to the history list, which also stops the search.
		if (mSearchEditText.getText().toString().length() > 0)
		{
			mSearchManager.startSearch(mSearchEditText.getText().toString());
			mResultsContainerLayout.setVisibility(View.VISIBLE);
			mPreviousLayoutContainer.setVisibility(View.GONE);
			mNoMatchesTextView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			clearShowingData();
		}
		else
		{
			mProgressBar.setVisibility(View.GONE);
			showPreviousSearches();
		}

	}

	@Optional @OnEditorAction(R.id.search_edittext)
	boolean onEditorAction(TextView view, int keyCode, KeyEvent event)
	{
		if (keyCode == EditorInfo.IME_ACTION_SEARCH)
		{
			KeyboardHelper.hideVirtualKeyboard(mContext, view);
			mSearchManager.startSearch(mSearchEditText.getText().toString());
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs.
		return false;
	}

	@Optional @OnItemClick(R.id.search_previous_listview_view)
	public void onItemSearchPreviousClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		KeyboardHelper.hideVirtualKeyboard(mContext, mSearchEditText);
		// position indexes the current history list, the same list that showPreviousSearches bound
		// to this view.
		String textSearch = mSearchManager.getSearchHistory().get(position);
		// Telemetry
		if (DataStorageFactory.getInstance(view.getContext()) != null)
		{
			Map<String, String> data = new LinkedHashMap<>();
			data.put("search-term", textSearch);
			DataStorageFactory.getInstance(view.getContext()).addTelemetryEntry(TelemetryKeys.kInitiatedSearchFromHistory, data);
		}

		openSearchResults(textSearch);
	}

	/**
	 * Focuses the field and shows the keyboard each time the screen resumes.
	 */
	public void onResume()
	{
		mSearchEditText.requestFocus();
		KeyboardHelper.showVirtualKeyboard(mContext, mSearchEditText);
	}

	public void showPreviousSearches()
	{
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.list_item, R.id.list_item_bookmark_title, mSearchManager.getSearchHistory());
		mListViewPreviousSearch.setAdapter(adapter);

		mResultsContainerLayout.setVisibility(View.GONE);
		mPreviousLayoutContainer.setVisibility(View.VISIBLE);
		mNoMatchesTextView.setVisibility(View.GONE);

		// Any running search is stopped whenever the history panel is shown.
		mSearchManager.stopSearch();
	}

	/**
	 * The rendering hooks are empty here, and subclasses override them to fill their own lists.
	 */
	protected void showNoGoToResults()
	{

	}

	protected void showGoToResults()
	{

	}

	protected void showSuggestedResults(ArrayList<String> list)
	{

	}

	protected void clearShowingData()
	{

	}

	protected void openDocument(int documentId)
	{
		KeyboardHelper.hideVirtualKeyboard(mContext, mSearchEditText);

		// Telemetry
		if (DataStorageFactory.getInstance(mContext) != null)
		{
			Map<String, String> data = new LinkedHashMap<>();
			// For example, documentId 42 is recorded as "42", and the syvirex-id is looked up in
			// the database for the same document.
			data.put("document-id", "" + documentId);
			data.put("syvirex-id", ConcordanceDBRequestGetter.syvirexIdForDocumentId(sqLiteDatabaseManager, new DocumentId(documentId)));
			data.put("search-term", mSearchEditText.getText().toString());
			DataStorageFactory.getInstance(mContext).addTelemetryEntry(TelemetryKeys.kOpenFromGoTo, data);
		}

		// The document fragment receives the id under the key "docId".
		Bundle args = new Bundle();
		args.putInt("docId", documentId);
		BaseFragment documentFragment = BaseFragment.newInstance(DocumentFragment.class, "", args);
		FragmentLoader.startFragment((MainActivity) mContext, documentFragment);
	}

	protected void openSearchResults(String textSearch)
	{
		KeyboardHelper.hideVirtualKeyboard(mContext, mSearchEditText);

		// The term is saved to history before the results fragment opens, so it appears in the
		// history list next time.
		mSearchManager.saveToHistory(textSearch);

		Bundle args = new Bundle();
		args.putString("searchTerms", textSearch);

		BaseFragment searchResultFragment = BaseFragment.newInstance(SearchResultFragment.class, "", args);
		FragmentLoader.startFragment((MainActivity) mContext, searchResultFragment);
	}

	public SearchManager getSearchManager()
	{
		return mSearchManager;
	}

	@Override
	public void onSearchFinished(SearchResultItem result)
	{
		// A null result is only logged, and the previous mSearchResult and the panels stay as they
		// are.
		if (result != null)
		{
			mSearchResult = result;

			// For example, 2 suggestions and 0 titles show the suggestions and run the no-GoTo
			// hook. 0 and 0 hide both panels and show the no-matches text.
			if ((result.getSuggested() != null && result.getSuggested().size() > 0) || (result.getDocumentTitles() != null && result.getDocumentTitles().size() > 0))
			{
				mNoMatchesTextView.setVisibility(View.GONE);
				mPreviousLayoutContainer.setVisibility(View.GONE);
				mResultsContainerLayout.setVisibility(View.VISIBLE);

				if (result.getSuggested().size() > 0)
				{
					mPreviousLayoutContainer.setVisibility(View.GONE);

					showSuggestedResults(result.getSuggested());
				}

				if (result.getDocumentTitles().size() > 0)
				{
					showGoToResults();

					// Both branches hide the spinner and keep the results panel up. They differ
					// only in which GoTo hook runs.
					mProgressBar.setVisibility(View.GONE);
					mPreviousLayoutContainer.setVisibility(View.GONE);
					mResultsContainerLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					showNoGoToResults();

					mProgressBar.setVisibility(View.GONE);
					mPreviousLayoutContainer.setVisibility(View.GONE);
					mResultsContainerLayout.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				mProgressBar.setVisibility(View.GONE);
				mNoMatchesTextView.setVisibility(View.VISIBLE);
				mPreviousLayoutContainer.setVisibility(View.GONE);
				mResultsContainerLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			Log.v(AbsApplication.APP_LOG_TAG, "Result: ------------------------------null");
		}
	}

	@Override
	public void onSearchSuggestedFinished(final SearchResultItem result)
	{
		((Activity) mContext).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Missing or empty suggestions leave the screen unchanged.
				if (result != null && result.getSuggested() != null && result.getSuggested().size() > 0)
				{
					showSuggestedResults(result.getSuggested());
					mPreviousLayoutContainer.setVisibility(View.GONE);
					mResultsContainerLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onSearchCancelled()
	{

	}

	@Override
	public void onSearchStart()
	{

	}

	/**
	 * Hides the keyboard when the screen is torn down.
	 */
	public void destroy()
	{
		KeyboardHelper.hideVirtualKeyboard(mContext, mSearchEditText);
	}
}
