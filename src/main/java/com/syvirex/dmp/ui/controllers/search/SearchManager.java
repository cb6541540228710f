/*
 * Owns the current type-ahead search and the history of recent searches. startSearch cancels any
 * running SearchAsynkTask before starting a new one, so only the latest input keeps searching, and
 * stopSearch only cancels. History is kept newest first in memory. loadSearchHistory reads it from
 * a serialized list in history.ser under the data path, and saveHistoryOnExit writes it back,
 * trimmed to ten entries, on a new thread.
 */
package com.syvirex.dmp.ui.controllers.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.zalnolin.fmslib.ui.AbsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchManager {

    private final String TAG = "SearchManager";

	/**
	 * Number of history entries kept when the history is saved.
	 */
	private static final int SIZE_HISTORY = 10;

    private final Context mContext;
    private final iOnSearchListener mSearchListener;
    private SearchAsynkTask mSearchAsynkTask;
	/**
	 * Read and written by the UI thread and by background workers; loadSearchHistory replaces it
	 * with the list read from the file.
	 */
	private List<String> mSearchHistory = new ArrayList<String>();
    private String mHistoryPath = "";
    SQLiteDatabaseManager sqLiteDatabaseManager;

    public SearchManager(Context context, iOnSearchListener listener, SQLiteDatabaseManager pSqLiteDatabaseManager) {
        this.sqLiteDatabaseManager = pSqLiteDatabaseManager;
        mContext = context;
		mSearchListener = listener;
        mHistoryPath = StorageHelper.getvReaderDataPath(mContext) + "/history.ser";
	}

	public List<String> getSearchHistory() {
        return mSearchHistory;
    }

	public void startSearch(final String searchString) {

            Log.v(AbsApplication.APP_LOG_TAG, "SearchManager: String to search = " + searchString);
		if (mSearchAsynkTask != null) {
			// cancel(true) also interrupts the worker thread; the task checks isCancelled between
			// its steps.
			mSearchAsynkTask.cancel(true);
            Log.v(AbsApplication.APP_LOG_TAG, "SearchManager: cancel previous asynktask");
		}
        mSearchAsynkTask = new SearchAsynkTask(mContext,
                searchString,
                mSearchListener,
                this.sqLiteDatabaseManager);
		// Since Honeycomb, execute() runs tasks one after another on a single thread; the thread
		// pool lets a new search start while a cancelled one is still winding down.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mSearchAsynkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mSearchAsynkTask.execute();
        }
	}

	public void stopSearch() {
		if (mSearchAsynkTask != null) {
			mSearchAsynkTask.cancel(true);
		}
	}

	public void saveHistoryOnExit() {
        Schedulers.newThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                // Drops every entry after the tenth, e.g. 13 entries lose indexes 10 to 12.
                if (mSearchHistory.size() > SIZE_HISTORY) {
        			mSearchHistory.subList(SIZE_HISTORY, mSearchHistory.size()).clear();
        			((ArrayList<String>) mSearchHistory).trimToSize();
        		}

        		try {
        			if (!new File(mHistoryPath).exists()) {
        				new File(mHistoryPath).createNewFile();
        			}

        			// Overwrites the whole file with the serialized list.
        			FileOutputStream fos = new FileOutputStream(mHistoryPath);
        			try {
        				ObjectOutputStream oos = new ObjectOutputStream(fos);
        				oos.writeObject(mSearchHistory);
        				oos.close();
        			} finally {
        				fos.close();
        			}
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
            }
        });
	}

	/**
	 * With no subscribeOn, the file is read on the subscribing thread, and the result is delivered
	 * on the main thread.
	 */
	public Observable<List<String>> loadSearchHistory() {
        return
        Observable.just(mHistoryPath).map(new Func1<String, List<String>>() {

            @Override
            public List<String> call(String historyPath) {
                List<String> history = new ArrayList<String>();
                // A missing or unreadable file leaves an empty list, which then also replaces the
                // in-memory history.
                try {
                    FileInputStream fis = new FileInputStream(historyPath);
                    try {
                        ObjectInputStream ois = new ObjectInputStream(fis);
                        ArrayList<String> list = (ArrayList<String>) ois.readObject();
                        ois.close();

                        history = list;
                    } finally {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                mSearchHistory = history;
                return history;
            }
        }).observeOn(AndroidSchedulers.mainThread());
	}

	public void saveToHistory(String searchQuery) {
        // Inserts at the front so the newest query comes first; duplicates are kept.
        mSearchHistory.add(0, searchQuery);
	}
}
