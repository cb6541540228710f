/*
 * Adds image and calc document lists and one matching placard document to the article list of a
 * full search result. Both lists start empty, but their setters store the passed reference
 * directly, so they may become null or be shared with the caller.
 */
package com.syvirex.dmp.data.fragments.search;

import com.syvirex.dmp.vReader.model.Document;

import java.util.ArrayList;

public class FullSearchResultItem extends BaseFullSearchResultItem {
    private ArrayList<Document> imageItems = new ArrayList<>();
    private ArrayList<Document> calcItems = new ArrayList<>();
    /**
     * Stays null until setMatchPlacard runs, so callers of getMatchPlacardDoc must handle null.
     */
    private Document matchPlacardDocument;

    public void setMatchPlacard(Document document) {
        matchPlacardDocument = document;
    }

    public void setCalcItems(ArrayList<Document> items) {
        calcItems = items;
    }

    public void setImageItems(ArrayList<Document> items) {
        imageItems = items;
    }

    public ArrayList<Document> getImageItems() {
        return imageItems;
    }

    public ArrayList<Document> getCalcItems() {
        return calcItems;
    }

    public Document getMatchPlacardDoc() {
        return matchPlacardDocument;
    }
}
