/*
 * Runs a type-ahead search off the main thread against a concordance database. The input is split
 * on spaces and lowercased. The last word is matched against concordance_wordmap, exactly when the
 * input ends with a space and as a prefix otherwise, and the earlier words are resolved to word
 * ids. The best matches become suggestion strings, which reach the listener early through
 * onSearchSuggestedFinished. The search then looks up documents that hold all the earlier words
 * and any matched last word, and fills the same result item with their titles and ids from the
 * article and nrc_article tables. Cancellation is polled between steps.
 */
package com.syvirex.dmp.ui.controllers.search;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.syvirex.dmp.data.fragments.search.SearchResultItem;
import com.syvirex.dmp.vReader.db.ConcordanceDBRequestGetter;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.zalnolin.fmslib.bll.ApplicationPDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.StringTokenizer;

public class SearchAsynkTask extends AsyncTask<Void, Void, SearchResultItem> {

    private final String TAG = "SearchAsynkTask";
    private final iOnSearchListener mSearchListener;
    private final String mSearchValue;
    private final long startTime;
    SQLiteDatabaseManager sqLiteDatabaseManager;
    /**
     * Caps how many wordmap rows are read for the last word, and so how many word ids feed both
     * the suggestions and the document lookup.
     */
    public static final int LIMIT_VALUE = 50;


    public SearchAsynkTask(Context context,
                           String searchValue,
                           iOnSearchListener listener,
                           SQLiteDatabaseManager pSqLiteDatabaseManager) {

        this.sqLiteDatabaseManager = pSqLiteDatabaseManager;
        mSearchValue = searchValue;
        mSearchListener = listener;

        startTime = System.currentTimeMillis();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mSearchListener != null) {
            // Runs on the UI thread before doInBackground starts.
            mSearchListener.onSearchStart();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SearchResultItem doInBackground(final Void... params) {
        if (isCancelled()) {
            return null;
        }
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        if (isCancelled()) {
            return null;
        }
        final String selectFields = "word, word_id";
        final SearchResultItem searchResultItem = new SearchResultItem();

        // Phones get three suggestions and up to three titles per table; other devices get five of
        // each.
        int suggestedResultAmount = 5;
        int documentsResultAmount = 5;
        if (ApplicationPDB.getInstance().isPhone()) {
            suggestedResultAmount = 3;
            documentsResultAmount = 3;
        }

        // A trailing space marks the last word as complete, so it is matched exactly; otherwise it
        // is a prefix, e.g. "hea" becomes LIKE 'hea%' and can match "heart" and "heat", while
        // "heart " matches only "heart".
        final boolean isLookForPhrase = mSearchValue.endsWith(" ");
        // StringTokenizer skips runs of spaces, so "a  b" yields two tokens and an input of only
        // spaces yields none.
        final StringTokenizer tokens = new StringTokenizer(mSearchValue, " ");

        final ArrayList<String> wordsList = new ArrayList<String>();
        while (tokens.hasMoreElements()) {
            final String newWord = tokens.nextElement().toString().toLowerCase();
            wordsList.add(newWord);

            if (isCancelled()) {
                return null;
            }
        }

        // Blank input returns null instead of an empty result item.
        if (wordsList.size() == 0)
            return null;
        final String lastWord = wordsList.get(wordsList.size() - 1);

        String[] suggestedWords = null;
        int[] concordanceIds = null;

        if (lastWord != null && lastWord.length() > 0) {
            // words are passed as parameters, so none is read as SQL
            String selectionString;
            if (isLookForPhrase) {
                selectionString = "SELECT " + selectFields + " FROM concordance_wordmap where word = ?";
            } else {
                selectionString = "SELECT " + selectFields + " FROM concordance_wordmap where word LIKE ?";
            }

            // Rows come in descending title_count order, so every later cut keeps the words that
            // appear most often in titles.
            selectionString += " ORDER BY title_count DESC LIMIT " + LIMIT_VALUE + ";";

            final Cursor data = sqLiteDatabaseManager.executeRequest(selectionString, new String[]{isLookForPhrase ? lastWord : lastWord + "%"});
            if (data != null && data.moveToFirst()) {
                // The arrays are sized by the full row count; if the thread is interrupted, the
                // loop stops early and the unfilled slots stay null and 0.
                final int countDocsMap = data.getCount();
                suggestedWords = new String[countDocsMap];
                concordanceIds = new int[countDocsMap];
                int index = 0;
                do {
                    if (isCancelled()) {
                        data.close();
                        return null;
                    }
                    suggestedWords[index] = data.getString(data.getColumnIndex("word"));
                    concordanceIds[index] = data.getInt(data.getColumnIndex("word_id"));
                    if (Thread.currentThread().isInterrupted()) {
                        //Return previous results
                        break;
                    }
                    index++;
                }
                while (data.moveToNext() && !data.isAfterLast());
            }

            data.close();

            // Each word except the last is resolved by exact match to its first word_id; a word
            // missing from the wordmap leaves its slot at 0. The same loop joins those words, each
            // followed by a space, into the prefix for every suggestion, e.g. ["red", "hea"] gives
            // "red " and the suggestion "red heart".
            final int[] wordsIds = new int[wordsList.size() - 1];
            String docMapWordsName = "";
            for (int i = 0; i < wordsList.size() - 1; i++) {
                final String dataRequest = "SELECT word_id FROM " + "concordance_wordmap" + " WHERE word = ?";
                final Cursor getMapIds = sqLiteDatabaseManager.executeRequest(dataRequest, new String[]{wordsList.get(i)});
                if (getMapIds != null && getMapIds.moveToFirst()) {
                    wordsIds[i] = getMapIds.getInt(getMapIds.getColumnIndex("word_id"));
                }
                docMapWordsName += wordsList.get(i);
                docMapWordsName += " ";
                getMapIds.close();
            }
            // Suggestions and documents are produced only when the last word matched at least one
            // row; otherwise the item is returned empty.
            if (suggestedWords != null && concordanceIds != null) {
                if (isCancelled()) {
                    return null;
                }


                final ArrayList<String> suggestedKeyWords = new ArrayList<String>();
                for (int i = 0; i < suggestedWords.length; i++) {
                    if (isCancelled()) {
                        break;
                    }
                    // Takes the first suggestedResultAmount words by title_count, then sorts them
                    // alphabetically for display.
                    if (i < suggestedResultAmount) {
                        suggestedKeyWords.add(docMapWordsName + suggestedWords[i]);
                    } else {
                        break;
                    }

                }
                Collections.sort(suggestedKeyWords);
                searchResultItem.setSuggested(suggestedKeyWords);

                // Called on the background thread, so the listener receives the suggestions before
                // the slower document lookup below has finished.
                mSearchListener.onSearchSuggestedFinished(searchResultItem);

                if (isCancelled()) {
                    return null;
                }

                // Intersects the document sets of the preceding words, so the set ends as the
                // documents holding all of them; it stays null when there is only one word.
                Set<Integer> docMapParticipants = null;
                for (int i = 0; i < wordsIds.length; i++) {
                    if (isCancelled()) {
                        return null;
                    }
                    final Set<Integer> docDocMapSet = ConcordanceDBRequestGetter.getAllDocIdsAccordingWordId(sqLiteDatabaseManager, wordsIds[i] + "");
                    if (docMapParticipants == null) {
                        docMapParticipants = docDocMapSet;
                    } else {
                        docMapParticipants.retainAll(docDocMapSet);
                    }
                }
                final ArrayList<Integer> articlesId = new ArrayList<Integer>();
                // The last word's ids are queried in batches of eight. length & ~7 rounds down to
                // a multiple of 8 and length & 7 is the remainder; e.g. 19 ids give full batches
                // at i = 0 and 8, and a batch of 19 & 7 = 3 at i = 16.
                for (int i = 0; i < concordanceIds.length; i += 8) {
                    if (docMapParticipants != null && docMapParticipants.isEmpty()) {
                        break; // the preceding words share no document
                    }
                    int lookForWords;
                    if (i < (concordanceIds.length & ~7)) {
                        lookForWords = 8;
                    } else {
                        lookForWords = concordanceIds.length & 7;
                    }
                    // Keeps only rows with a nonzero title_count and whose document_id shifted
                    // right by 24 bits is 1 or 4.
                    String docMapSearchString = "SELECT document_id FROM concordance_docmap WHERE title_count != 0" + " AND " + "(document_id >> 24) IN (1,4) AND ";
                    docMapSearchString += "(";
                    for (int j = i; j < i + lookForWords; j++)
                    {
                        docMapSearchString += "word_id = " + concordanceIds[j];
                        if (j < i + lookForWords - 1)
                            docMapSearchString += " OR ";
                    }
                    docMapSearchString += ")";

                    // When preceding words exist, each batch is limited to their shared documents
                    // by an OR list of ids.
                    if (docMapParticipants != null && docMapParticipants.size() > 0) {
                        int k = 0;
                        docMapSearchString += " AND (";
                        for (Integer docMapParticipant : docMapParticipants) {
                            if (isCancelled()) {
                                return null;
                            }
                            docMapSearchString += "document_id = \"" + docMapParticipant + "\" ";
                            if (k < docMapParticipants.size() - 1)
                                docMapSearchString += " OR ";
                            else
                                docMapSearchString += ")";
                            k++;
                        }
                    }
                    if (isCancelled()) {
                        return null;
                    }

                    final Cursor docMapCursor = sqLiteDatabaseManager.executeRequest(docMapSearchString);

                    if (docMapCursor != null && docMapCursor.moveToFirst()) {
                        if (isCancelled()) {
                            docMapCursor.close();
                            return null;
                        }
                        do {
                            int docId = docMapCursor.getInt(docMapCursor.getColumnIndex("document_id"));

                            // Keeps first-seen order and drops ids already found in earlier
                            // batches.
                            if (!articlesId.contains(docId)) {
                                articlesId.add(docId);
                            }
                        }
                        while (docMapCursor.moveToNext() && !docMapCursor.isAfterLast());
                    }
                    docMapCursor.close();
                }

                final ArrayList<String> documentTitles = new ArrayList<String>();
                final ArrayList<Integer> documentIDs = new ArrayList<Integer>();

                if (articlesId.size() > 0) {
                    // Builds an IN list from the collected ids, e.g. [12, 40] gives "article_id in
                    // (12, 40)".
                    String article_id_selection = "article_id in (";
                    for (int i = 0; i < articlesId.size(); i++) {
                        if (isCancelled()) {
                            break;
                        }
                        article_id_selection += articlesId.get(i);
                        if (i < articlesId.size() - 1)
                            article_id_selection += ", ";
                        else
                            article_id_selection += ")";
                    }
                    final String[] tables = new String[]{"article", "nrc_article"};
                    for (int i = 0; i < tables.length; i++) {
                        // Both tables are queried with the same id list, each with its own LIMIT,
                        // so a phone can get up to six titles in total. Titles and ids are
                        // appended together, so index i in both lists names the same article.
                        final String getFromTable = "SELECT title, article_id FROM " + tables[i] + " WHERE " + article_id_selection + " LIMIT " + documentsResultAmount;

                        final Cursor findInDataBase = sqLiteDatabaseManager.executeRequest(getFromTable);
                        if (findInDataBase != null && findInDataBase.moveToFirst()) {
                            do {
                                if (isCancelled()) {
                                    break;
                                }
                                documentTitles.add(findInDataBase.getString(findInDataBase.getColumnIndex("title")));
                                documentIDs.add(findInDataBase.getInt(findInDataBase.getColumnIndex("article_id")));
                                // Advances by hand and stops once the cursor passes the last row.
                                findInDataBase.moveToNext();
                            } while (!findInDataBase.isAfterLast());
                        }
                        findInDataBase.close();
                    }
                }
                searchResultItem.setDocumentIDs(documentIDs);
                searchResultItem.setDocumentTitles(documentTitles);
            }

        }


        return searchResultItem;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(SearchResultItem searchResultItem) {
        super.onPostExecute(null);

        // Reports cancellation to the listener instead of delivering the result.
        if (isCancelled()) {
            if (mSearchListener != null) {
                mSearchListener.onSearchCancelled();
            }

            return;
        }

        if (mSearchListener != null) {
            mSearchListener.onSearchFinished(searchResultItem);
        }
    }

}
