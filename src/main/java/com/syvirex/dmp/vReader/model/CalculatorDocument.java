/*
 * Calculator document whose title and filename come from the calculator table. Its getHtmlContent
 * returns a file path under the reader data directory instead of markup.
 */
package com.syvirex.dmp.vReader.model;

import android.content.Context;
import android.database.Cursor;

import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;

public class CalculatorDocument extends Document {

    private String mFullFilename;

    public CalculatorDocument(DocumentId documentId) {
        super(documentId);
    }

    @Override
    public void fillFullArticleViewData(SQLiteDatabaseManager database) {
        String request = "SELECT title, filename FROM calculator WHERE calculator_id = "
                + getDocumentId().packedId + ";";

        Cursor c = database.executeRequest(request);

        if (c != null && c.moveToFirst()) {
            mTitle = c.getString(c.getColumnIndex("title"));
            mFullFilename = c.getString(c.getColumnIndex("filename"));
        }
        if (c != null) {
            c.close();
        }
    }

    @Override
    public void fillSearchData(SQLiteDatabaseManager database) {
        // The search listing needs the same title, so both fill paths run one query.
        fillFullArticleViewData(database);
    }

    @Override
    public String getHtmlContent(Context context, SQLiteDatabaseManager database) {
        String fileDir = StorageHelper.getvReaderDataPath(context);
        // For filename loan this yields the data path followed by /calculator/resources/loan.htm.
        // Before any fill call mFullFilename is null, and the path ends in null.htm.
        String path = "/calculator/resources/" + mFullFilename + ".htm";
        return fileDir + path;
    }
}
