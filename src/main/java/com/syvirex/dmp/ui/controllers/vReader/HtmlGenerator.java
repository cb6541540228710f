package com.syvirex.dmp.ui.controllers.vReader;

import android.content.Context;

import com.syvirex.dmp.DMPApplication;
import com.syvirex.dmp.data.fragments.userSettings.UserSettings;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.syvirex.dmp.vReader.model.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.inject.Inject;

/**
 * Settings and parts of the html pages built from the content templates.
 */
public class HtmlGenerator {
    @Inject
    UserSettings userSettings;

    /**
     * userSettings stays null until the application graph injects it here.
     */
    public HtmlGenerator(Context context) {
        DMPApplication.get(context).inject(this);
    }

    public String getFontSizeString() {
        // Font size as decimal text for the page templates.
        return String.valueOf(userSettings.getFontSize());
    }

    /** Closes the page that the article template opens. */
    public static String getHtmlTailString() {
        return "</body>\n</html>\n";
    }

    /**
     * Writes the html page of the document into the folder.
     *
     * @return path of the written file, or an empty string when it could not be written
     */
    public static String getArticleFilePath(Context context, Document document, File folder, SQLiteDatabaseManager database) {
        // The file is named after the packed id: packed id 42 gives "42.html" in the folder. An
        // existing file is overwritten.
        File file = new File(folder, document.getDocumentId().packedId + ".html");
        try {
            // UTF-8 is given explicitly so the page does not depend on the platform default
            // charset.
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                writer.write(document.getHtmlContent(context, database) + getHtmlTailString());
            } finally {
                // Closes in finally even when write fails. A failing write or close both end in
                // the empty-string result.
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Callers must check for the empty string before using the path.
            return "";
        }
        return file.getAbsolutePath();
    }
}
