/*
 * Tracks opened document ids, oldest first, with their titles, and persists the id list as JSON in
 * a string preference. init reads the stored ids once and looks up each title in the database.
 * addToHistory and moveDocToTop append at the end and save, and saving trims the list to the
 * newest forty. The insertion-ordered title map follows the same order as the id list.
 */
package com.syvirex.dmp.data.fragments.bookmark;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.syvirex.dmp.DMPApplication;
import com.syvirex.dmp.data.anotation.DocumentHistory;
import com.syvirex.dmp.data.pref.StringPreference;
import com.syvirex.dmp.vReader.db.ConcordanceDBRequestGetter;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * history elements, used in history and document summary fragments
 */
@Singleton
public class HistoryStorage {

    ArrayList<Integer> historyDocumentIdsArray;
    @Inject
    @DocumentHistory
    StringPreference docHistoryPref;
    /**
     * Insertion order matters here: the last entry is the most recently used document.
     */
    LinkedHashMap<Integer, String> docIdTitleMap = new LinkedHashMap<Integer, String>();
    @Inject
    SQLiteDatabaseManager sqLiteDatabaseManager;

    private static final int MAX_HISTORY_SIZE = 40;

    private ArrayList<Integer> getHistory() {
        ArrayList<Integer> historyArray = new ArrayList<>();
        Gson gson = new Gson();

        if (docHistoryPref.get() != null) {
            // Expects a JSON array of integers; null or empty input yields an empty list.
            Integer[] historyDocumentIdsArr = gson.fromJson(docHistoryPref.get(), Integer[].class);
            if (historyDocumentIdsArr != null && historyDocumentIdsArr.length > 0) {
                for (int i = 0; i < historyDocumentIdsArr.length; i++) {
                    historyArray.add(historyDocumentIdsArr[i]);
                }
            }
        }
        return historyArray;
    }

    public void init(Context context) {
        DMPApplication.get(context).inject(context);
        if (historyDocumentIdsArray == null) {
            historyDocumentIdsArray = getHistory();
            // The map is rebuilt only together with the first load of ids.
            docIdTitleMap = new LinkedHashMap<>();
            fillTitles(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void fillTitles(Context context) {
        for (int i = 0; i < historyDocumentIdsArray.size(); i++) {
            // Makes one database lookup per id; titles enter the map in list order.
            String title = ConcordanceDBRequestGetter.getTitleForDocument(sqLiteDatabaseManager, historyDocumentIdsArray.get(i));
            docIdTitleMap.put(historyDocumentIdsArray.get(i), title);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void addToHistory(Integer id, String title) {

        if (historyDocumentIdsArray == null) {
            historyDocumentIdsArray = new ArrayList<Integer>();
        }
        // A repeated id is ignored and keeps its old position; moveDocToTop is what reorders an
        // existing entry.
        if (!historyDocumentIdsArray.contains(id)) {
            historyDocumentIdsArray.add(id);
            docIdTitleMap.put(id, title);
            saveToSharedMemory();
        }
    }

    /**
     * limits count of elements in array.
     * Then saves it to preferences.
     */
    private void saveToSharedMemory() {
        if (historyDocumentIdsArray != null) {
            Gson gson = new Gson();

            // Keeps the newest entries at the end: with 41 ids, subList(1, 41) drops only index 0.
            // Copying into a new list detaches it from the old one, and retainAll on the key set
            // drops the removed titles from the map.
            if (historyDocumentIdsArray.size() > MAX_HISTORY_SIZE) {
                this.historyDocumentIdsArray = new ArrayList<Integer>(historyDocumentIdsArray.subList(historyDocumentIdsArray.size() - MAX_HISTORY_SIZE, historyDocumentIdsArray.size()));
                docIdTitleMap.keySet().retainAll(historyDocumentIdsArray);
            }

            JsonArray jsonArray = gson.toJsonTree(historyDocumentIdsArray, new TypeToken<List<Integer>>() {
            }.getType()).getAsJsonArray();
            docHistoryPref.set(jsonArray.toString());
        }
    }

    public LinkedHashMap<Integer, String> getHistoryIdTitleMap() {
        return docIdTitleMap;
    }

    /**
     * Precondition: the id list exists, through init or addToHistory. An id absent from the map is
     * stored with a null title.
     */
    public void moveDocToTop(int docId) {
        String docTitle = docIdTitleMap.get(docId);
        // Removing before re-putting is needed because put on an existing key keeps its old
        // position in a LinkedHashMap.
        docIdTitleMap.remove(Integer.valueOf(docId));
        docIdTitleMap.put(docId, docTitle);

        if (historyDocumentIdsArray.contains(docId)) {
            int index = historyDocumentIdsArray.indexOf(docId);
            // index is an int, so this removes by position, at the spot indexOf found.
            historyDocumentIdsArray.remove(index);
        }
        historyDocumentIdsArray.add(docId);
        saveToSharedMemory();
    }

}
