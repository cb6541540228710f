/*
 * Manages the section filter above the search results. initialiseTopBarWithResult builds two
 * parallel lists, display names and section codes. Both start with an all-areas entry and add each
 * configured section that at least one article in the result belongs to. It then picks a starting
 * section and tells the content listener to show it, or shows the empty state. Tapping the title
 * indicator toggles a drop-down of section names. Picking one calls switchTopFilterMode, which
 * updates the indicator and sends the matching code and stored result to the listener.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.search.BaseFullSearchResultItem;
import com.syvirex.dmp.vReader.model.ArticleDocument;
import com.syvirex.dmp.vReader.model.Document;

import java.util.ArrayList;
import java.util.List;

public class TopBarController {
    /**
     * Index of the all-areas entry, which is always added first to both section lists.
     */
    private static final int ALL_AREAS = 0;
    private final Context mContext;
    /**
     * Parallel with mResultSectionsCodes: index i here is the shown name, and the same index there
     * is the code sent to the content listener.
     */
    private ArrayList<String> mResultSectionsList;
    private ArrayList<String> mResultSectionsCodes;
    /**
     * Stays -1 until initStartConfiguration or a result sets it; it indexes both section lists.
     */
    private int mCurrentSectionNumber = -1;
    /**
     * Built on the first tap of the indicator and reused on later taps.
     */
    private PopupWindow mPopUpWindow;
    @InjectView(R.id.searchresult_tabs_bar)
    LinearLayout mTopBarLayout;
    @InjectView(R.id.searchresult_no_results)
    TextView mTitleNoResultsTextView;
    @InjectView(R.id.searchresult_title_indicator)
    TextView mTitleIndicatorPanel;

    private final IContentChangeListener contentListener;

    /**
     * Last non-null result, kept so that a section switch can resend it with a new code.
     */
    private BaseFullSearchResultItem resultsItem;

    @OnClick(R.id.searchresult_title_indicator)
    @Optional
    void onChangeSearchItemClicked() {
        // A showing popup is dismissed; otherwise it is created if needed and dropped down under
        // the indicator, so each tap toggles it.
        if (mPopUpWindow != null && mPopUpWindow.isShowing()) {
            mPopUpWindow.dismiss();
        } else {
            if (mPopUpWindow == null) {
                mPopUpWindow = createDropDownWindow();
            }
            if (mPopUpWindow != null && !mPopUpWindow.isShowing()) {
                mPopUpWindow.showAsDropDown(mTitleIndicatorPanel);
            } else {
                if (mPopUpWindow != null) {
                    mPopUpWindow.dismiss();
                }
            }
        }
    }

    public TopBarController(Context context, View searchResultView, IContentChangeListener contentListener) {
        this.mContext = context;
        this.contentListener = contentListener;
        ButterKnife.inject(this, searchResultView);
    }

    public void initStartConfiguration() {
        mCurrentSectionNumber = ALL_AREAS;
    }

    /**
     * AdapterView.OnItemClickListener callback
     */
    AdapterView.OnItemClickListener onItemsClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position is used directly as the section index, since the adapter lists
            // mResultSectionsList in order.
            switchTopFilterMode(position);
            if (mPopUpWindow != null) {
                mPopUpWindow.dismiss();
            }
        }
    };

    public PopupWindow createDropDownWindow() {
        PopupWindow popUpWindow = new PopupWindow(this.mContext);
        popUpWindow.setBackgroundDrawable(null);

        ListView list = new ListView(this.mContext);
        list.setVerticalFadingEdgeEnabled(false);

        // Each row inflates row_drop_down_search_section and shows a section name in its
        // item_drop_down_listview text view.
        ArrayAdapter adapter = new ArrayAdapter(this.mContext,
                R.layout.row_drop_down_search_section,
                R.id.item_drop_down_listview,
                mResultSectionsList);

        list.setAdapter(adapter);

        list.setDivider(new ColorDrawable(this.mContext.getResources().getColor(R.color.button_titlebar_color_pressed)));
        list.setDividerHeight(1);
        list.setOnItemClickListener(onItemsClick);

        // Spans the full width, with height fitted to the list.
        popUpWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popUpWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popUpWindow.setContentView(list);

        return popUpWindow;
    }

    /**
     * Switches to the given section and passes its results to the content listener
     *
     * @param sectionNumber index of the section to show
     */
    public void switchTopFilterMode(int sectionNumber) {
        // sectionNumber must be a valid index of both section lists; 0 selects all areas.
        mCurrentSectionNumber = sectionNumber;
        mTitleIndicatorPanel.setText(mResultSectionsList.get(mCurrentSectionNumber));
        if (contentListener != null) {
            contentListener.showWithDataResult(mResultSectionsCodes.get(mCurrentSectionNumber), resultsItem);
        }
    }

    public void initialiseTopBarWithResult(BaseFullSearchResultItem result) {

        if (result != null) {
            resultsItem = result;
            // The two arrays are read as parallel: names[i] is shown for the section whose
            // database code is types[i].
            final String[] fullSectionsNames = mContext.getResources().getStringArray(R.array.results_sections);
            final String[] fullSectionsTypes = mContext.getResources().getStringArray(R.array.results_sections_in_db_names);

            mResultSectionsList = new ArrayList<String>();
            mResultSectionsCodes = new ArrayList<String>();
            // The all-areas string serves as both display name and code.
            mResultSectionsList.add(mContext.getResources().getString(R.string.search_results_all_areas));
            mResultSectionsCodes.add(mContext.getResources().getString(R.string.search_results_all_areas));

            List<Document> articles = result.getArticleItems();

            // The outer loop keeps the resource order, and the inner loop stops at the first
            // article with a matching topic label, so each section is added at most once. Every
            // article must be an ArticleDocument, since each is cast. Example: with sections A, B,
            // C and article labels C, A, C, the lists become [all, A, C].
            for (int i = 0; i < fullSectionsNames.length; i++) {
                for (int j = 0; j < articles.size(); j++) {
                    if (((ArticleDocument) articles.get(j)).getTopicTypeLabel().equals(fullSectionsTypes[i])) {
                        mResultSectionsList.add(fullSectionsNames[i]);
                        mResultSectionsCodes.add(fullSectionsTypes[i]);
                        break;
                    }
                }
            }

            // A size of 1 means only all areas, that is, no article matched any section.
            if (mResultSectionsList.size() > 1) {
                // With exactly one matching section, it is selected directly, and the indicator's
                // listener and drawables are removed so the drop-down cannot open; three or more
                // entries start on all areas.
                if (mResultSectionsList.size() == 2) {
                    mCurrentSectionNumber = 1;
                    mTitleIndicatorPanel.setText(mResultSectionsList.get(mCurrentSectionNumber));
                    mTitleIndicatorPanel.setOnClickListener(null);
                    mTitleIndicatorPanel.setCompoundDrawables(null, null, null, null);
                } else {
                    mCurrentSectionNumber = ALL_AREAS;
                    mTitleIndicatorPanel.setText(mResultSectionsList.get(mCurrentSectionNumber));
                }
                if (contentListener != null) {
                    contentListener.showWithDataResult(mResultSectionsCodes.get(mCurrentSectionNumber), resultsItem);
                }
            } else {
                if (contentListener != null) {
                    showEmptyResult();
                }
            }
        } else {
            showEmptyResult();
        }
    }

    /**
     * Tells the listener, then shows the no-results text in place of the tabs bar.
     */
    private void showEmptyResult() {
        if (contentListener != null) {
            contentListener.showWithEmptyResult();
        }
        mTitleNoResultsTextView.setVisibility(View.VISIBLE);
        mTopBarLayout.setVisibility(View.GONE);
    }

    /**
     * Dismisses the popup if it was ever created, so it does not outlive the screen.
     */
    public void onDestroy() {
        if (mPopUpWindow != null) {
            mPopUpWindow.dismiss();
        }
    }
}
