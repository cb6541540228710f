/*
 * Holds a search result as three separate lists: document titles, document IDs and suggested
 * strings. No field is initialized, so each getter returns null until its setter runs. No code
 * ties the lengths of the title and ID lists together.
 */
package com.syvirex.dmp.data.fragments.search;

import java.util.ArrayList;

public class SearchResultItem {
    private ArrayList<String> documentTitles;
    private ArrayList<Integer> documentIDs;
    private ArrayList<String> suggested;

    public void setSuggested(ArrayList<String> suggested) {
        this.suggested = suggested;
    }

    public void setDocumentTitles(ArrayList<String> documentTitles) {
        this.documentTitles = documentTitles;
    }

    public void setDocumentIDs(ArrayList<Integer> documentIDs) {
        this.documentIDs = documentIDs;
    }

    public ArrayList<String> getSuggested() {
        return suggested;
    }

    public ArrayList<String> getDocumentTitles() {
        return documentTitles;
    }

    public ArrayList<Integer> getDocumentIDs() {
        return documentIDs;
    }
}
