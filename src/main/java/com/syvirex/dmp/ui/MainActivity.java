/*
 * Hosts the application's fragments inside the container that AppContainer returns, with a side
 * drawer of settings entries. On a fresh start it shows the splash screen and the start fragments.
 * When the terms are accepted and the account has not expired, it may also warn of the coming
 * expiration and check for updates. Events from RxBus move the user past the splash screen or show
 * update errors as dialogs. Sign-in goes through the web page screen: tryAuthStart opens the token
 * page, and onActivityResult takes the token from the returned url and authenticates with it.
 */
package com.syvirex.dmp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.TosAcepted;
import com.syvirex.dmp.data.anotation.UpdateDataDone;
import com.syvirex.dmp.data.fragments.account.AccountHelper;
import com.syvirex.dmp.data.fragments.account.response.AuthObject;
import com.syvirex.dmp.data.fragments.account.response.WelcomeObject;
import com.syvirex.dmp.data.fragments.device.DeviceInfo;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.ui.fragments.BaseFragment;
import com.syvirex.dmp.ui.fragments.FragmentBuilder;
import com.syvirex.dmp.ui.fragments.FragmentLoader;
import com.syvirex.dmp.ui.fragments.SplashScreenFragment;
import com.syvirex.dmp.updates.UpdateHelper;
import com.syvirex.dmp.utils.AlertDialogHelper;
import com.syvirex.dmp.utils.DbHelper;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.utils.network.NetworkHelper;
import com.syvirex.dmp.utils.network.NoConnectionException;
import com.syvirex.dmp.utils.rxbus.FragmentLoadEvents;
import com.syvirex.dmp.utils.rxbus.RxBus;
import com.syvirex.dmp.utils.rxbus.UpdateEvents;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {
    /**
     * Request code that ties the token page's result to onActivityResult; results with any other
     * code are ignored there.
     */
    public static final int WEBACTIVITY_REQUEST = 1001;

    @Inject
    AppContainer appContainer;
    @Inject
    FragmentLoader fragmentLoader;
    @Inject
    FragmentBuilder fragmentBuilder;
    @Inject
    DbHelper dbHelper;
    @Inject
    UpdateHelper updateHelper;
    @Inject
    @TosAcepted
    BooleanPreference tosAccepted;
    @Inject
    StorageHelper storageHelper;
    @Inject
    AccountHelper accountHelper;
    @Inject
    NetworkHelper networkHelper;
    @Inject
    AlertDialogHelper alertDialogHelper;
    @Inject
    RxBus rxBus;
    @Inject
    DeviceInfo deviceInfo;
    @Inject
    @UpdateDataDone
    BooleanPreference updateDataDone;

    @InjectView(R.id.debug_drawer_layout)
    DrawerLayout drawerLayout;
    @InjectView(R.id.ListViewSettings)
    ListView listViewSettings;

    /**
     * Kept from onCreate so that onDestroy can unsubscribe; otherwise the bus would keep calling a
     * destroyed activity.
     */
    private Subscription busSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.inject, so that the drawer and list views
        // exist to be bound.
        getLayoutInflater().inflate(R.layout.activity_main, appContainer.get(this));
        ButterKnife.inject(this);
        // Drawer entries come from the menu_settings array, and their order must match the
        // positions handled in onItemClick.
        listViewSettings.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.menu_settings)));

        // Every bus event is routed to onBusEvent until the subscription is cancelled in
        // onDestroy.
        busSubscription = rxBus.toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                onBusEvent(event);
            }
        });

        // A recreated activity skips the splash screen, the start fragments and the update check.
        if (savedInstanceState == null) {
            fragmentLoader.startSplashScreenFragment(this);
            fragmentLoader.onCreateStartFragments(this);
            // Updates are checked here only after a first data download is done. The first
            // download after sign-in is started from onActivityResult instead.
            if (tosAccepted.get() && accountHelper.isAccountNotExpiered()) {
                showExpirationAlert();
                if (updateDataDone.get()) {
                    updateHelper.checkForUpdates();
                }
            }
        }
    }

    private void onBusEvent(Object event) {
        // Computed once for each event. Only the splash screen gets replaced by the next screen,
        // so an event that arrives after the user has moved on leaves the screen as it is.
        boolean onSplash = fragmentLoader.getCurrentFragment(this) instanceof SplashScreenFragment;
        if (event instanceof FragmentLoadEvents.StartFragmentNextToSplash) {
            if (onSplash) {
                fragmentLoader.startNextToSplash(this);
            }
        } else if (event instanceof UpdateEvents.UpdateErrorCellConnectOnFirstTime) {
            alertDialogHelper.showAlertForFirstRunByCell(this);
        } else if (event instanceof UpdateEvents.UpdateError) {
            // An update error moves past the splash screen only when content from an earlier
            // download exists. Otherwise the first run cannot go on, and a dialog chosen by the
            // exception type tells the user why.
            Exception exception = ((UpdateEvents.UpdateError) event).exception;
            if (updateDataDone.get()) {
                // the downloaded content can be read without the update
                if (onSplash) {
                    fragmentLoader.startNextToSplash(this);
                }
            } else if (exception instanceof NoConnectionException) {
                alertDialogHelper.showErrorNoConnectionOnFirstRun(this);
            } else if (exception instanceof TimeoutException) {
                alertDialogHelper.showErrorTimeOutNoConnectionOnFirstRun(this);
            } else {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null to the dialog.
                alertDialogHelper.showErrorMessage(this, String.valueOf(exception.getMessage()));
            }
        }
    }

    private void showExpirationAlert() {
        // The warning appears only when AccountHelper says it is due, and it shows the number of
        // days left that AccountHelper reports.
        if (accountHelper.isAccountAleltExpieredShow()) {
            alertDialogHelper.showAllertAuthenticateWillExpiered(this, accountHelper.getExpieredDaysLeft());
        }
    }

    /**
     * Gets the welcome information and opens the server page that hands out the sign-in token.
     */
    public void tryAuthStart() {
        accountHelper.getWelcomeInfoObserver().subscribe(OpenTokenPageAction.create(this));
    }

    /**
     * A null welcome object is shown as a network error. Otherwise the token url and the welcome
     * flag go to WebComponentActivity, whose result returns to onActivityResult under
     * WEBACTIVITY_REQUEST.
     */
    void openTokenPage(WelcomeObject welcomeObject) {
        if (welcomeObject == null) {
            alertDialogHelper.showErrorMessage(this, getString(R.string.error_network));
            return;
        }
        Intent intent = new Intent(this, WebComponentActivity.class);
        intent.putExtra("urlToShow", welcomeObject.get_token_url);
        intent.putExtra("showWelcome", welcomeObject.show_welcome_screen);
        startActivityForResult(intent, WEBACTIVITY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != WEBACTIVITY_REQUEST) {
            return;
        }
        // A result with no intent and a result with no "url" extra both fall into the no-token
        // branch below.
        String url = data != null ? data.getStringExtra("url") : null;
        if (url == null) {
            // the token page was left without a token: the welcome screen offers to sign in again
            if (data == null || !data.getBooleanExtra("showWelcome", false)) {
                // Without the welcome flag, the sign-in fragment replaces the current screen. With
                // the flag, nothing is done here.
                FragmentLoader.replaceFragment(this, fragmentBuilder.getAuthFragment());
            }
            return;
        }
        // The token is the "token" query parameter of the returned url. For example, a url ending
        // in ?token=abc passes abc, and a url without that parameter passes null.
        accountHelper.createObserverAuthenticateByToken(Uri.parse(url).getQueryParameter("token"))
                .subscribe(new Subscriber<AuthObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure of the call is shown as a network error, whatever the
                        // throwable is.
                        alertDialogHelper.showErrorAuthenticateWithMessage(MainActivity.this, getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(AuthObject authObject) {
                        // On success, the screen after the terms opens, and the first data
                        // download starts when none has been done yet. Updates for content that
                        // already exists are checked in onCreate instead.
                        if (authObject.success) {
                            fragmentLoader.startNextToTos(MainActivity.this);
                            showExpirationAlert();
                            if (!updateDataDone.get()) {
                                updateHelper.checkForUpdates();
                            }
                        } else {
                            // A failed answer shows the server's error description, or the network
                            // error when the answer has no error object.
                            alertDialogHelper.showErrorAuthenticateWithMessage(MainActivity.this,
                                    authObject.error != null ? authObject.error.description : getString(R.string.error_network));
                        }
                    }
                });
    }

    @OnItemClick(R.id.ListViewSettings)
    void onItemClick(int position) {
        // The drawer is closed before the chosen screen opens.
        drawerLayout.closeDrawer(Gravity.LEFT);
        // Positions follow the menu_settings array. Positions 0 to 6 open fixed screens, and any
        // later position opens help.
        switch (position) {
            case 0:
                FragmentLoader.startFragment(this, fragmentBuilder.getUserSettingsFragment());
                break;
            case 1:
                FragmentLoader.startFragment(this, fragmentBuilder.getUpdateStatusFragment());
                break;
            case 2:
                FragmentLoader.startFragment(this, fragmentBuilder.getDeviceInformationFragment());
                break;
            case 3:
                FragmentLoader.startFragment(this, fragmentBuilder.getAboutFragment());
                break;
            case 4:
                FragmentLoader.startFragment(this, fragmentBuilder.getTosContentFragment());
                break;
            case 5:
                FragmentLoader.startFragment(this, fragmentBuilder.getAboutAppContentFragment());
                break;
            case 6:
                FragmentLoader.startFragment(this, fragmentBuilder.getFeedbackFragment());
                break;
            default:
                FragmentLoader.startFragment(this, fragmentBuilder.getHelpContentFragment());
                break;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        fragmentLoader.onFragmentInteraction(uri);
    }

    @Override
    protected void onDestroy() {
        // Cancels the subscription so the bus no longer delivers events to this activity.
        busSubscription.unsubscribe();
        super.onDestroy();
    }
}
