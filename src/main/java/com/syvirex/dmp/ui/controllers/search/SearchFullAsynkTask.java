/*
 * Runs a full search in the background: the input is split on spaces, each word is mapped to word
 * ids, and concordance_docmap is queried for matching document ids. FullSearchResultProvider then
 * turns those ids into the result item handed to the listener. A single word returns up to 100
 * documents ranked by title_count * 1000 + body_count. Several words narrow the list one word id
 * at a time, each step keeping only documents from the step before. The listener gets
 * onSearchStart before the work and onSearchFinished after it.
 */
package com.syvirex.dmp.ui.controllers.search;

import android.os.AsyncTask;

import com.syvirex.dmp.data.fragments.search.BaseFullSearchResultItem;
import com.syvirex.dmp.ui.controllers.searchResult.FullSearchResultProvider;
import com.syvirex.dmp.vReader.db.ConcordanceDBRequestGetter;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SearchFullAsynkTask extends AsyncTask<Void, Void, BaseFullSearchResultItem> {


    private final String TAG = "SearchFullAsynkTask";

    private final iOnFullSearchListener mSearchListener;
    private final String mSearchValue;

    private final long startTime;
    SQLiteDatabaseManager sqLiteDatabaseManager;

    /**
     * Callbacks made on the UI thread before and after the background search.
     */
    public interface iOnFullSearchListener {

        void onSearchStart();

        void onSearchFinished(BaseFullSearchResultItem result);
    }

    public SearchFullAsynkTask(String searchValue,
                               iOnFullSearchListener listener,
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
            mSearchListener.onSearchStart();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected BaseFullSearchResultItem doInBackground(final Void... params) {
        if (isCancelled()) {
            return null;
        }

        final StringTokenizer searchTokens = new StringTokenizer(mSearchValue, " ");

        final ArrayList<String> searchTerm = new ArrayList<>();
        while (searchTokens.hasMoreElements()) {
            searchTerm.add(searchTokens.nextElement().toString());
            if (isCancelled()) {
                return null;
            }
        }


        final ArrayList<Integer> longListIDs = new ArrayList<Integer>();

        // More than one token takes the narrowing path; exactly one token takes the ranked
        // single-word path.
        final ArrayList<Integer> documentIds = (searchTerm.size() > 1) ? performSearchTerms(searchTerm) : performSearchTerm(searchTerm.get(0));
        final BaseFullSearchResultItem searchResult = FullSearchResultProvider.provideSearchResultPerBuild(documentIds, this.sqLiteDatabaseManager, mSearchValue);

        if (isCancelled()) {
            return null;
        }
        return searchResult;
    }

    private ArrayList<Integer> performSearchTerm(String term) {

        // The weight ranks title hits far above body hits, e.g. title_count 2 and body_count 15
        // give 2015, and one title hit outranks 999 body hits.
        String sqlRequestForDocuments = "SELECT document_id, (title_count * 1000 + body_count) as total_weight FROM " + "concordance_docmap WHERE " + "word_id = ";
        ArrayList<Integer> wordIds = ConcordanceDBRequestGetter.getWordIdsFromDbWithSingleWord(this.sqLiteDatabaseManager, term);
        // With no word id, the empty list is returned directly as the document list.
        if (wordIds.isEmpty()) {
            return wordIds;
        }
        // Only the first word id found for the term is used.
        sqlRequestForDocuments += String.valueOf(wordIds.get(0)) + " order by total_weight desc limit 100;";
        return ConcordanceDBRequestGetter.executeDocumentIdsRequest(this.sqLiteDatabaseManager, sqlRequestForDocuments);
    }

    private ArrayList<Integer> performSearchTerms(ArrayList<String> terms) {

        // All ids of all words are flattened into one list, so a word with several ids adds one
        // narrowing step per id.
        final ArrayList<Integer> wordsIDs = new ArrayList<Integer>();
        for (int i = 0; i < terms.size(); i++) {
            if (isCancelled()) {
                return null;
            }
            final String word = terms.get(i);

            final ArrayList<Integer> wordIds = ConcordanceDBRequestGetter.getWordIdsFromDbWithSingleWord(sqLiteDatabaseManager, word);
            wordsIDs.addAll(wordIds);
        }
        if (isCancelled()) {
            return null;
        }

        ArrayList<Integer> docMapParticipants = new ArrayList<Integer>();

        // each word keeps only the documents of the words before it
        for (int w = 0; w < wordsIDs.size(); w++) {
            if (isCancelled()) {
                return null;
            }
            String query;
            // The weighted ordering is used only when the whole input resolved to exactly one word
            // id.
            if (wordsIDs.size() == 1) {
                query = "SELECT document_id, (title_count * 1000 + body_count) as total_weight FROM concordance_docmap WHERE word_id = " + wordsIDs.get(w);
            } else {
                query = "SELECT document_id FROM concordance_docmap WHERE word_id = " + wordsIDs.get(w);
            }

            // After the first id, the query is limited to the previous step's documents, e.g. for
            // ids [7, 9] the second query returns the documents of 9 that also hold 7.
            if (docMapParticipants.size() > 0) {
                query += " AND (";
                for (int i = 0; i < docMapParticipants.size(); i++) {
                    if (isCancelled()) {
                        return null;
                    }
                    query += "document_id = " + (docMapParticipants.get(i));
                    if (i == docMapParticipants.size() - 1) {
                        query += " ) ";
                    } else {
                        query += " OR ";
                    }
                }
            }

            if (wordsIDs.size() == 1) {
                query += " order by total_weight desc  limit 500;";
            } else {
                query += " limit 500;";
            }

            ArrayList<Integer> docMapWordParticipants = ConcordanceDBRequestGetter.executeDocumentIdsRequest(this.sqLiteDatabaseManager, query);
            if (docMapWordParticipants.size() > 500) {
                docMapWordParticipants = (ArrayList<Integer>) docMapWordParticipants.subList(0, 499);
            }
            docMapParticipants = docMapWordParticipants;
            // An empty step means no document holds every id so far, so the loop stops and returns
            // the empty list.
            if (docMapParticipants.isEmpty()) {
                break;
            }
        }
        return docMapParticipants;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(BaseFullSearchResultItem searchResult) {
        super.onPostExecute(null);
        if (mSearchListener != null) {
            mSearchListener.onSearchFinished(searchResult);
        }
    }
}
