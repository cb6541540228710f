/*
 * Holds the article documents of a full search result. The list starts empty, and the setter
 * stores the given reference as is, so it may hold null.
 */
package com.syvirex.dmp.data.fragments.search;

import com.syvirex.dmp.vReader.model.Document;

import java.util.ArrayList;
import java.util.List;

public class BaseFullSearchResultItem {
    protected List<Document> articleItems = new ArrayList<>();

    public void setArticleItems(List<Document> articleItems) {
        this.articleItems = articleItems;
    }

    public List<Document> getArticleItems() {
        return articleItems;
    }
}
