package com.syvirex.dmp.data.fragments.bookmark;

import java.util.Date;

/**
 * bookmarked document, kept as json in the bookmarks preference
 */
public class Bookmark {
    private String title;
    private int documentId;
    private Date date;

    public Bookmark(String title, int documentId, Date date) {
        this.title = title;
        this.documentId = documentId;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public int getDocumentId() {
        return documentId;
    }

    public Date getDate() {
        return date;
    }

    /**
     * a document is bookmarked once, whatever the title and the date
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Bookmark && ((Bookmark) o).documentId == documentId;
    }

    @Override
    public int hashCode() {
        return documentId;
    }
}
