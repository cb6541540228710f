/*
 * Drives the full-search result screen hosted by a fragment. The constructor binds views, receives
 * the injected database manager, builds a ContentController and a TopBarController over the same
 * view and prepares a non-cancelable progress dialog. When the fragment arguments carry
 * "searchTerms", it logs a telemetry entry and starts the search. The search task's listener shows
 * the dialog when the search starts; when it finishes, the listener hands the result to the top
 * bar, which feeds the content controller, and then hides the dialog. destroy and onResume forward
 * lifecycle calls to the sub-controllers, and destroy also cancels a pending task.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.syvirex.dmp.DMPApplication;
import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.search.BaseFullSearchResultItem;
import com.syvirex.dmp.ui.controllers.search.SearchFullAsynkTask;
import com.syvirex.dmp.utils.TelemetryKeys;
import com.syvirex.dmp.vReader.db.SQLiteDatabaseManager;
import com.zalnolin.fmslib.telemetry.factory.DataStorageFactory;
import com.zalnolin.fmslib.ui.AbsApplication;

import java.util.LinkedHashMap;

import javax.inject.Inject;

public class SearchResultController {
    /**
     * Comes from fragment.getActivity() and is cast to Activity for back navigation and UI-thread
     * posting.
     */
    private final Context mContext;
    private static final String TAG = "SearchResultController";
    private SearchFullAsynkTask mFullSearchAsynkTask;
    private ProgressDialog mProgressDialog;

    @InjectView(R.id.document_title_textview)
    TextView mTitleTextView;
    @Inject
    SQLiteDatabaseManager sqLiteDatabaseManager;
    private final ContentController mContentController;
    private final TopBarController mTopbar;

    @OnClick(R.id.document_button_left)
    @Optional
    void onCancelClicked() {
        ((Activity) mContext).onBackPressed();
    }

    public SearchResultController(Fragment fragment, View searchResultView) {
        this.mContext = fragment.getActivity();

        // View binding and member injection must come before the rest: mTitleTextView is used
        // next, and startFullSearch passes sqLiteDatabaseManager to the task.
        ButterKnife.inject(this, searchResultView);
        DMPApplication.get(mContext).inject(this);

        mTitleTextView.setText(R.string.search_result_title);
        mContentController = new ContentController(mContext, searchResultView);
        // The content controller is passed as the top bar's IContentChangeListener, so section
        // choices on the top bar decide what it displays; initStartConfiguration then selects the
        // all-areas index.
        mTopbar = new TopBarController(mContext, searchResultView, mContentController);
        mTopbar.initStartConfiguration();

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(mContext.getString(R.string.search_title_progress));
            mProgressDialog.setCancelable(false);
        }

        if (fragment.getArguments() != null && fragment.getArguments().containsKey("searchTerms")) {
            String searchTerms = fragment.getArguments().getString("searchTerms");

            // Telemetry is recorded only when a storage instance exists; the search starts either
            // way.
            if (DataStorageFactory.getInstance(mContext) != null) {
                LinkedHashMap<String, String> telemetryAttrs = new LinkedHashMap<String, String>();
                telemetryAttrs.put("search-term", searchTerms);
                DataStorageFactory.getInstance(mContext).addTelemetryEntry(TelemetryKeys.kInitiatedFullSearch, telemetryAttrs);
            }

            startFullSearch(searchTerms);
        }
    }

    public void startFullSearch(String searchTerms) {
        // Any earlier task is cancelled, with interruption allowed, before the new one replaces it
        // in the field.
        if (mFullSearchAsynkTask != null) {
            mFullSearchAsynkTask.cancel(true);
        }
        mFullSearchAsynkTask = new SearchFullAsynkTask(searchTerms, fullSearchListener, sqLiteDatabaseManager);
        // From Honeycomb on, execute() runs tasks one at a time on a single thread, so the pool
        // executor is requested explicitly to run the search alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mFullSearchAsynkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mFullSearchAsynkTask.execute();
        }
    }

    /**
     * The finish callback passes the result, possibly null, to the top bar, which picks the empty
     * or the populated state.
     */
    SearchFullAsynkTask.iOnFullSearchListener fullSearchListener = new SearchFullAsynkTask.iOnFullSearchListener() {
        @Override
        public void onSearchStart() {
            showProgressDialog();
        }

        @Override
        public void onSearchFinished(BaseFullSearchResultItem item) {
            mTopbar.initialiseTopBarWithResult(item);
            hideProgressDialog();
        }
    };

    /**
     * Posts to the activity's UI thread so that the search callbacks can call it from any thread.
     */
    public void showProgressDialog() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                        mProgressDialog.show();
                    }
                }
            }
        });
    }

    public void hideProgressDialog() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.hide();
                    }
                }
            }
        });
    }

    /**
     * Dismisses the dialog, cancels the running search and releases both sub-controllers; it is
     * meant for when the hosting screen goes away.
     */
    public void destroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        if (mFullSearchAsynkTask != null) {
            mFullSearchAsynkTask.cancel(true);
            Log.v(AbsApplication.APP_LOG_TAG, TAG + ": cancel previous asynktask");
        }
        if (mContentController != null) {
            mContentController.onDestroy();
        }

        if (mTopbar != null) {
            mTopbar.onDestroy();
        }
    }

    /**
     * Only the content controller needs resume handling.
     */
    public void onResume() {
        if (mContentController != null) {
            mContentController.onResume();
        }
    }
}
