/*
 * Base document holding a packed id and a title. Its fill methods do nothing, and getHtmlContent
 * returns "" unless a subclass overrides them.
 */
package com.syvirex.dmp.vReader.model;

import android.content.Context;

import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;

public class Document {
	protected DocumentId mDocumentId_;
	protected String mTitle = "";

	public Document(DocumentId documentId) {
		mDocumentId_ = documentId;
	}

	public String getTitle() {
		return mTitle;
	}

	public DocumentId getDocumentId() {
		return mDocumentId_;
	}

	public void fillFullArticleViewData(SQLiteDatabaseManager database) {

	}

	public void fillSearchData(SQLiteDatabaseManager database) {

	}

	public String getHtmlContent(Context context, SQLiteDatabaseManager database) {
		return "";
	}
}
