/*
 * Picks and builds the controller for a document id. Article and NRC article ids become an
 * ArticleDocument shown by DocumentArticleController. Image ids become an ImageDocument shown by
 * the base DocumentController. Calculator ids become a CalculatorDocument shown by
 * DocumentCalculatorController. Each document is filled from the database through
 * fillFullArticleViewData before its controller is created. Any other type returns null, so
 * callers must check the result.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.view.View;

import com.syvirex.dmp.ui.fragments.DocumentFragment;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.syvirex.dmp.vReader.model.ArticleDocument;
import com.syvirex.dmp.vReader.model.CalculatorDocument;
import com.syvirex.dmp.vReader.model.DocumentId;
import com.syvirex.dmp.vReader.model.ImageDocument;

/**
 * Factory that creates the document controller for a document type.
 */
public class DocumentControllerFactory
{

    public DocumentControllerFactory()
    {

    }


    public DocumentController createControllerForDocumentId(DocumentFragment fragment, View rootView , DocumentId documentId,SQLiteDatabaseManager sqLiteDatabaseManager)
    {
        DocumentController controller = null;

        if ( (documentId.GetType()== DocumentId.DocumentType.dtArticle) || (documentId.GetType()== DocumentId.DocumentType.dtNRC_Article) )
        {
            ArticleDocument doc = new ArticleDocument(documentId);
            // Filling must happen before construction, because the controller constructor reads
            // the title and id at once, for the title bar, the bookmark lookup and history.
            doc.fillFullArticleViewData(sqLiteDatabaseManager);

            controller = new DocumentArticleController(fragment, rootView, doc);
        }
        else if (documentId.GetType()==DocumentId.DocumentType.dtImage)
        {
            ImageDocument doc = new ImageDocument(documentId);
            doc.fillFullArticleViewData(sqLiteDatabaseManager);

            controller = new DocumentController(fragment, rootView, doc);
        }
        else if (documentId.GetType()==DocumentId.DocumentType.dtCalculatorDocument)
        {
            CalculatorDocument doc = new CalculatorDocument(documentId);
            doc.fillFullArticleViewData(sqLiteDatabaseManager);

            controller = new DocumentCalculatorController(fragment, rootView, doc);
        }
        
        // Stays null when the id's type matches none of the branches.
        return controller;
    }

    

}
