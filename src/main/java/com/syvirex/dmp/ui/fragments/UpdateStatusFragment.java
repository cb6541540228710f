/*
 * Shows account, app version, last update and database version details, and lets the user force a
 * full content update. onCreateView inflates or reuses one view, binds its widgets and fills the
 * text through setContentData. It also subscribes to an app version check that sets a status line
 * or a store link. onResume starts a timer that refreshes that text every ten seconds and
 * subscribes to update events that relabel the force button. onPause cancels both, and
 * forceUpdateNow sets the full-download preference, starts an update check and subscribes again.
 */
package com.syvirex.dmp.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.ForceFullDownloadNextUpdate;
import com.syvirex.dmp.data.fragments.account.AccountHelper;
import com.syvirex.dmp.data.fragments.update.UpdateStatus;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.updates.UpdateHelper;
import com.syvirex.dmp.updates.model.responce.AppVersionResponse;
import com.syvirex.dmp.utils.DbHelper;
import com.syvirex.dmp.utils.TelemetryKeys;
import com.syvirex.dmp.utils.rxbus.UpdateEvents;
import com.zalnolin.fmslib.bll.ApplicationPDB;
import com.zalnolin.fmslib.telemetry.factory.DataStorageFactory;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.functions.Action1;

public class UpdateStatusFragment extends BaseFragment {
    @Inject
    UpdateStatus updateStatus;

    @Inject
    UpdateHelper updateHelper;

    @Inject
    @ForceFullDownloadNextUpdate
    BooleanPreference forceFullDownloadNextUpdate;

    /**
     * Kept across onCreateView calls, so the layout is inflated once and reused whenever the view
     * is rebuilt.
     */
    protected View mInflateView;

    @InjectView(R.id.fragment_titlebar_titletext) TextView mTitleText;
    @InjectView(R.id.textViewAccountId) TextView mTextViewAccountId;
    @InjectView(R.id.textViewAccesThrought) TextView mTextViewAccesThrought;
    @InjectView(R.id.textViewlastUpdate) TextView mTextViewlastUpdate;
    @InjectView(R.id.textViewAppVersion) TextView mTextViewAppVersion;
    @InjectView(R.id.textViewUpdateStatusApp) TextView mTextViewUpdateStatusApp;
    @InjectView(R.id.textViewDataVersion) TextView textViewDataVersion;

    @InjectView(R.id.update_accountid_layout) LinearLayout update_accountid_layout;
    @InjectView(R.id.update_access_layout) LinearLayout update_access_layout;
    @InjectView(R.id.update_last_layout) LinearLayout update_last_layout;
    @InjectView(R.id.update_dataversion_layout) LinearLayout update_dataversion_layout;
    @InjectView(R.id.update_status_layout) LinearLayout update_status_layout;
    @InjectView(R.id.buttonForceUpdateNow) Button buttonForceUpdateNow;

    @Inject
    DbHelper dbHelper;

    Timer timer;

    @Inject
    AccountHelper accountData;


    /**
     * Set in setupSubscribers and cleared in onPause; the two are always set together or null
     * together.
     */
    Subscription    progressSubscriber, completionSubscriber;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (mInflateView == null) {
            mInflateView = LayoutInflater.from(this.getActivity()).inflate(R.layout.fragment_update_status_layout, null, false);
        } else {
            // A view can have only one parent, so a reused view still attached to its old
            // container is detached before it is returned for the new one.
            if (mInflateView.getParent()!= null)
                ((ViewGroup)mInflateView.getParent()).removeView(mInflateView);
        }

        //set fragment title
        String[] menu_settings = getResources().getStringArray(R.array.menu_settings);
        // Uses the second entry of the settings menu array as the title, so that array needs at
        // least two items.
        setFragmentTitle(menu_settings[1]);


        // Must run before the phone branch and setContentData, because both use the bound fields.
        ButterKnife.inject(this, mInflateView);

        // Phone view.
        if (ApplicationPDB.isApplicationRunOnPhoneDevice(getActivity())){
            update_accountid_layout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            update_access_layout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            update_last_layout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            update_dataversion_layout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            update_status_layout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        /*update content data to view*/
        setContentData();


        // bindFragment ties delivery of the version check to this fragment, so the callbacks below
        // touch its views only while it is attached.
        AndroidObservable.bindFragment(this, updateStatus.createObserverForAppVersionStatus()).subscribe(new Observer<AppVersionResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mTextViewUpdateStatusApp.setText(getString(R.string.upd_app_update_status_unknown));
            }

            @Override
            public void onNext(AppVersionResponse appVersionResponse) {
                // For example, latest_version 12 against a local version code of 10 shows a store
                // link, while 10 against 10 shows the up-to-date message.
                if(appVersionResponse.latest_version > updateStatus.getVersionCode()){
                    // Makes the anchor tappable; without it the link text would show but would not
                    // open.
                    mTextViewUpdateStatusApp.setMovementMethod(LinkMovementMethod.getInstance());
                    String urlString = String.format("<a href='market://details?id=%s' target='top' >%s</a>",getActivity().getPackageName(),getString(R.string.upd_app_update_status_new_version));
                    mTextViewUpdateStatusApp.setText(Html.fromHtml(urlString));
                }else
                    mTextViewUpdateStatusApp.setText(getString(R.string.upd_app_update_status_updated));
            }
        });


        return mInflateView;

    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity)getActivity()).hideActionBar();

        // A new Timer is created on each resume, because onPause cancels the old one and a
        // cancelled Timer cannot be scheduled again.
        timer = new Timer();
        // The first refresh fires 10000 ms after resume, then every 10000 ms at a fixed rate.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                // The task runs on the timer's own thread. getActivity is null once the fragment
                // is detached, and in that case the tick is skipped.
                Activity activity = getActivity();
                if (activity == null)
                    return;

                // Views may only be changed on the UI thread, so the refresh is posted there.
                activity.runOnUiThread(() -> setContentData());
            }

        }, 10000, 10000);

        setupSubscribers();
    }



    @Override
    public void onPause() {
        super.onPause();

        // Stops the periodic refresh; the subscriptions are dropped next so that update events no
        // longer reach the paused fragment's button.
        timer.cancel();

        progressSubscriber.unsubscribe();
        completionSubscriber.unsubscribe();
        progressSubscriber = null;
        completionSubscriber = null;
        timer = null;
    }

    /**
     * Reads every displayed value from the injected helpers on each call, so the timer's repeated
     * calls pick up changes such as a new database version.
     */
    final void setContentData() {
        mTitleText.setText(getFragmentTitle());
        mTextViewAppVersion.setText(updateStatus.getAppVersion());
        if (updateStatus.isUpdateHappened()) mTextViewlastUpdate.setText(updateStatus.getLastUpdateDateMsg());
        else mTextViewlastUpdate.setText(updateStatus.getUpdateStatusMessageWasNeverHappen());

        textViewDataVersion.setText(dbHelper.getVersionDb());

        mTextViewAccountId.setText(accountData.getAcountName());
        mTextViewAccesThrought.setText(accountData.getAccountAccesThrough());
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * <h2>onButtonBackPress</h2>
     * Back button event listener
     */
    @OnClick(R.id.fragment_titlebar_button_done)
    public void onButtonBackPress(View v){
        getActivity().onBackPressed();
    }


    private void setupSubscribers() {
        // Drops any earlier pair before subscribing again, so calls from both onResume and
        // forceUpdateNow leave one progress subscription and one completion subscription.
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
            completionSubscriber.unsubscribe();
        }
        progressSubscriber = updateHelper.getObserverForUpdateProgress().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {

                // Events can arrive after the fragment is detached, and they are ignored then.
                if (getActivity() == null)
                    return;

                // Only download progress events change the label. For example, a progress of 42.7
                // is truncated by the int cast and shows Updating (42%).
                if (event instanceof UpdateEvents.UpdateDBDownloadProgress) {
                    getActivity().runOnUiThread(() -> {
                        buttonForceUpdateNow.setText("Updating (" + (int) ((UpdateEvents.UpdateDBDownloadProgress) event).downloadProgressEvent.getProgress()  + "%)");
                    });
                }
            }
        });

        completionSubscriber = updateHelper.getObserverForUpdateComplete().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {

                if (getActivity() == null)
                    return;

                // Any completion event restores the button's default label.
                getActivity().runOnUiThread(() -> {
                    buttonForceUpdateNow.setText("Force Update Now");
                });
            }
        });

    }



    @OnClick(R.id.buttonForceUpdateNow)
    public void forceUpdateNow(View v) {

        // Records a telemetry entry with the database version in use before the forced update.
        DataStorageFactory.getInstance(null).addTelemetryEntry(TelemetryKeys.kContentUpdateForced, "current-version", dbHelper.getVersionDb());

        // Sets the full-download preference first, then starts the check.
        forceFullDownloadNextUpdate.set(true);
        updateHelper.checkForUpdates();

        // Subscribes again so that the button shows progress for the update just started.
        setupSubscribers();
    }


}
