/*
 * Binds image search results to a ListView through ResultsImageAdapter, which lays them out two
 * per row; a null item or an empty image list clears the adapter instead.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import android.content.Context;
import android.widget.ListView;

import com.syvirex.dmp.data.fragments.search.FullSearchResultItem;

public class ResultsImageController
{
    private Context mContext;
    private ListView mListView;

    public ResultsImageController(Context context, ListView listView)
    {
        this.mContext = context;
        this.mListView = listView;
    }

    public void loadData(FullSearchResultItem item)
    {
        if (item != null && item.getImageItems().size() > 0)
        {
            ResultsImageAdapter adapter = new ResultsImageAdapter(mContext, item.getImageItems());
            mListView.setAdapter(adapter);
        }
        else{
            mListView.setAdapter(null);
        }
    }

}
