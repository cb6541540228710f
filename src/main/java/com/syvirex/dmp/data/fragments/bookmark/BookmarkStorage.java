/*
 * Keeps the bookmark list in memory and mirrors it as a JSON array in a string preference. init
 * loads the stored JSON once. After that, addToBookmarks and deleteFromBookmarks change the list
 * and rewrite the whole preference on each change. getAllBookmarksArray hands out the live list
 * itself, which is null until init or the first add.
 */
package com.syvirex.dmp.data.fragments.bookmark;

import android.content.Context;

import com.syvirex.dmp.DMPApplication;
import com.syvirex.dmp.data.anotation.Bookmarks;
import com.syvirex.dmp.data.pref.StringPreference;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * bookmarks list used in bookmarks,and document summary fragments
 */
@Singleton
public class BookmarkStorage {
    ArrayList<Bookmark> bookmarkArray;
    @Inject
    @Bookmarks
    StringPreference bookmarkPref;


    /**
     * Parses the preference as an array of Bookmark; a null preference, a null parse result or a
     * zero-length array all give a new empty list.
     */
    private ArrayList<Bookmark> getBookmarks() {
        ArrayList<Bookmark> array = new ArrayList<>();
        Gson gson = new Gson();

        if (bookmarkPref.get() != null) {
            Bookmark[] storedBookmarks = gson.fromJson(bookmarkPref.get(), Bookmark[].class);
            if (storedBookmarks != null && storedBookmarks.length > 0) {
                array = new ArrayList<>(Arrays.asList(storedBookmarks));
            }
        }
        return array;
    }

    public void init(Context context) {
        DMPApplication.get(context).inject(context);

        // Only the first call loads from the preference, so repeated calls keep the existing list
        // instead of reparsing it.
        if (bookmarkArray == null) {
            bookmarkArray = getBookmarks();
        }
    }

    /**
     * add element to array, and save array to shared memory
     *
     * @param bookmark
     */
    public void addToBookmarks(Bookmark bookmark) {
        if (bookmarkArray == null) {
            bookmarkArray = new ArrayList<>();
        }
        bookmarkArray.add(bookmark);
        saveToSharedMemory();
    }


    public ArrayList<Bookmark> getAllBookmarksArray() {
        return bookmarkArray;
    }

    /**
     * Relies on Bookmark.equals, and gives false before any list exists.
     */
    public boolean contains(Bookmark bookmark) {
        if (bookmarkArray != null) {
            return bookmarkArray.contains(bookmark);
        }
        return false;
    }

    /**
     * Delete element from array, and save array to shared memory
     *
     * @param bookmark
     */
    public void deleteFromBookmarks(Bookmark bookmark) {
        if (bookmarkArray != null) {
            int toDelete = -1;
            for (int i = 0; i < bookmarkArray.size(); i++) {
                // Matches by document id rather than equals; if several entries share an id, the
                // last one's index wins and only that entry is removed.
                if (bookmarkArray.get(i).getDocumentId() == bookmark.getDocumentId()) {
                    toDelete = i;
                }
            }
            // The preference is rewritten only when an entry was actually removed.
            if (toDelete != -1) {
                bookmarkArray.remove(toDelete);
                saveToSharedMemory();
            }
        }
    }

    private void saveToSharedMemory() {
        if (bookmarkArray != null) {
            Gson gson = new Gson();
            // The TypeToken gives Gson the element type, so the list serializes as a JSON array of
            // bookmark objects; two bookmarks give "[{...},{...}]".
            JsonElement element = gson.toJsonTree(bookmarkArray, new TypeToken<List<Bookmark>>() {
            }.getType());

            if (element.isJsonArray()) {
                JsonArray jsonArray = element.getAsJsonArray();
                bookmarkPref.set(jsonArray.toString());
            }
        }

    }


}
