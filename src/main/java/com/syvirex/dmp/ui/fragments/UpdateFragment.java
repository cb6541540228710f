/*
 * Shows the progress of an update and moves to the home page when it is done. onCreateView
 * inflates the layout once, binds the views and takes the progress and completion observables from
 * UpdateHelper. onResume subscribes to both and onPause unsubscribes, so onCreateView must run
 * before onResume. Progress events drive the percentage and the bar, while updateState turns each
 * event into a phase so the status text changes only on a phase change. An already set
 * updateDataDone or an assets download complete event replaces this fragment with the home page.
 */
package com.syvirex.dmp.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.ForceFullDownloadNextUpdate;
import com.syvirex.dmp.data.anotation.UpdateDataDone;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.updates.UpdateHelper;
import com.syvirex.dmp.utils.rxbus.UpdateEvents;
import com.zalnolin.fmslib.ui.AbsApplication;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class UpdateFragment extends BaseFragment {


    @Inject
    FragmentBuilder fragmentBuilder;

    @Inject
    UpdateHelper updateHelper;

    /**
     * Kept so onPause can release the subscriptions made in onResume; both are replaced on each
     * resume.
     */
    Subscription subscribeForProgressDownload;
    Observable<UpdateEvents.UpdateDownloadProgress> observerProgressDownload;

    Observable<Object> observerForUpdateComplete;
    Subscription subscribeUpdateCompleteError;

    @InjectView(R.id.progressBarDownload)
    ProgressBar progressBarDownload;
    @InjectView(R.id.textViewProgress)
    TextView textViewProgress;
    @InjectView(R.id.textViewStatus)
    TextView textViewStatus;

    @UpdateDataDone
    @Inject
    BooleanPreference updateDataDone;

    @ForceFullDownloadNextUpdate
    @Inject
    BooleanPreference forceFullDownloadNextUpdate;

    /**
     * Last phase whose text is shown; compared by class in updateState so repeated events of one
     * phase don't rewrite the text.
     */
    UpdateEvents.UpdatePhaseStart updatePhaseStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is reused across view recreation; on reuse it is detached from its old
        // parent, since a view can have only one parent and adding it to the new container would
        // otherwise fail.
        if (mInflateView == null) {
            mInflateView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_update_layout, null, false);
        } else {
            // Remove from parent if needed
            if (mInflateView.getParent() != null) {
                ((ViewGroup) mInflateView.getParent()).removeView(mInflateView);
            }
        }
        ButterKnife.inject(this, mInflateView);
        observerProgressDownload = updateHelper.getObserverForUpdateProgress();
        observerForUpdateComplete = updateHelper.getObserverForUpdateComplete();

        return mInflateView;
    }

    private void setStateText(Object updateType) {
        String stateText = "";
        Log.i(AbsApplication.APP_LOG_TAG, "RX phase: " + updateType.getClass());
        // Both asset download phases share one message, and app_name is formatted into each
        // message; any other phase leaves the status empty.
        if (updateType instanceof UpdateEvents.UpdateAssetsZipDownloadStart ||
                updateType instanceof UpdateEvents.UpdateAssetsDownloadStart ) {
            stateText = String.format(getString(R.string.status_install_content), getString(R.string.app_name));
        } else if (updateType instanceof UpdateEvents.UpdateAssetsUnzipStart) {
            stateText = String.format(getString(R.string.status_extract_content), getString(R.string.app_name));
        } else if (updateType instanceof UpdateEvents.UpdateDBDownloadStart) {
            stateText = String.format(getString(R.string.status_install_database), getString(R.string.app_name));
        }
        textViewStatus.setText(stateText);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The hosting activity must implement OnFragmentInteractionListener; otherwise
            // attaching fails with a message naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateHelper.updateCurrentProgress();
        ((MainActivity) getActivity()).hideActionBar();
        // When the update is already done, navigation starts at once, yet the subscriptions below
        // are still made and are released in onPause.
        if (updateDataDone.get()) {
            FragmentLoader.replaceFragment(getActivity(), fragmentBuilder.getHomePageFragment());
        }

        subscribeForProgressDownload = observerProgressDownload.subscribe(new Action1<UpdateEvents.UpdateDownloadProgress>() {
            @Override
            public void call(UpdateEvents.UpdateDownloadProgress updateDownloadProgress) {
                // Progress is truncated, not rounded: 42.7 shows as 42% and sets the bar to 42.
                double progress = updateDownloadProgress.downloadProgressEvent.getProgress();
                textViewProgress.setText((int) progress + "%");
                progressBarDownload.setProgress((int) progress);
                updateState(updateDownloadProgress);
            }
        });

        subscribeUpdateCompleteError = observerForUpdateComplete.subscribe(new Action1<Object>() {
            @Override
            public void call(Object updateEvents) {
                // Only the assets download complete event leads to the home page; other completion
                // events are ignored.
                if ( updateEvents instanceof UpdateEvents.UpdateAssetsDownloadComplete )
                    FragmentLoader.replaceFragment(getActivity(), fragmentBuilder.getHomePageFragment());
            }
        });
    }

    /**
     * Maps a progress event to its phase start and updates the text only on the first event or a
     * change of phase. Example: DB progress events set the database text once; a following zip
     * progress event has a different class, so the install text is shown and stored. An
     * unrecognized event after the first leaves the text unchanged.
     */
    private void updateState(UpdateEvents.UpdateDownloadProgress updateDownloadProgress) {
        UpdateEvents.UpdatePhaseStart updateType = null;
        if (updateDownloadProgress instanceof UpdateEvents.UpdateDBDownloadProgress) {
            updateType = new UpdateEvents.UpdateDBDownloadStart();
        } else if (updateDownloadProgress instanceof UpdateEvents.UpdateAssetsZipDownloadProgress) {
            updateType = new UpdateEvents.UpdateAssetsZipDownloadStart();
        } else if (updateDownloadProgress instanceof UpdateEvents.UpdateAssetsUnzipProgress) {
            updateType = new UpdateEvents.UpdateAssetsUnzipStart();
        } else if (updateDownloadProgress instanceof UpdateEvents.UpdateAssetsDownloadProgress) {
            updateType = new UpdateEvents.UpdateAssetsDownloadStart();
        }
        if ( updatePhaseStart == null ||
                (updateType != null && !updatePhaseStart.getClass().equals(updateType.getClass())) ) {
            setStateText(updateType);
            updatePhaseStart = updateType;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases both subscriptions taken in onResume so events stop updating the views while
        // paused.
        subscribeForProgressDownload.unsubscribe();
        subscribeUpdateCompleteError.unsubscribe();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener set in onAttach.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
