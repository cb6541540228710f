/*
 * Fills a ListView with the titles of the calculator search results through a plain ArrayAdapter,
 * or clears the list when the item is null or has no calculators.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.search.FullSearchResultItem;

public class ResultsCalculatorController
{
    private Context mContext;
    private ListView mListView;

    public ResultsCalculatorController(Context context, ListView listView)
    {
        this.mContext = context;
        this.mListView = listView;
    }

    public void loadData(FullSearchResultItem item)
    {
        //load list with calculators results here
        if (item != null && item.getCalcItems().size() > 0)
        {
            // Use simple adapter to display list with titles
            String[] titles = new String[item.getCalcItems().size()];
            // Copies the titles in list order, so row i shows calculator i; getCalcItems must be
            // non-null whenever item is.
            for (int i = 0; i < item.getCalcItems().size(); i++)
            {
                titles[i] = item.getCalcItems().get(i).getTitle();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.list_item, R.id.list_item_bookmark_title, titles);
            mListView.setAdapter(adapter);
        }
        else{
            mListView.setAdapter(null);
        }
    }

}
