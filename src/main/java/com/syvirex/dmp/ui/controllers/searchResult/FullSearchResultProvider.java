/*
 * Turns a list of packed search hit ids into a result item that holds only article documents, each
 * filled from the database, in id order.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import com.syvirex.dmp.data.fragments.search.BaseFullSearchResultItem;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.syvirex.dmp.vReader.model.ArticleDocument;
import com.syvirex.dmp.vReader.model.DocumentId;

import java.util.ArrayList;

public class FullSearchResultProvider
{
    public static BaseFullSearchResultItem provideSearchResultPerBuild(ArrayList<Integer> searchResultIds, SQLiteDatabaseManager sqLiteDatabaseManager, String queryTerms)
    {
        BaseFullSearchResultItem resultItem = new BaseFullSearchResultItem();
        for (Integer id : searchResultIds) {
            DocumentId documentId = new DocumentId(id);

            // The document type sits above the low 24 bits; e.g. 0x05000012 >> 24 gives 5. Ids of
            // any other type are skipped.
            int docTypeBits = id >> 24;
            if (docTypeBits == DocumentId.DocumentType.dtNRC_Article.value) //only article documents are collected
            {
                ArticleDocument articleDocument = new ArticleDocument(documentId);
                articleDocument.fillSearchData(sqLiteDatabaseManager);
                resultItem.getArticleItems().add(articleDocument);
            }
        }
        return resultItem;
    }
}
