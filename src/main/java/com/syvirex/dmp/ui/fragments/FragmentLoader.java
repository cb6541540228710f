/*
 * Picks the screen that goes into the main overlay container as the app starts, based on three
 * facts: whether the terms were accepted, whether the account is still valid, and whether the
 * update-data flag is set. The static helpers run the fragment transactions. The instance methods
 * get fragments from FragmentBuilder and pass them to replaceFragment. A typical run is
 * startSplashScreenFragment, then startNextToSplash, which shows the terms screen or the
 * post-terms choice, then startNextToTos once the terms are accepted. onCreateStartFragments makes
 * the same checks without a splash screen and may start a network welcome lookup or an update
 * check instead.
 */
package com.syvirex.dmp.ui.fragments;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.data.anotation.UpdateDataDone;
import com.syvirex.dmp.data.fragments.account.AccountHelper;
import com.syvirex.dmp.data.fragments.tos.TosData;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.ui.WebComponentActivity;
import com.syvirex.dmp.updates.UpdateHelper;
import com.syvirex.dmp.utils.AlertDialogHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FragmentLoader {

    public final class FRAGMENT_NAME{
        public static final String SPLASH_SCREEN = "SPLAHS_SCREEN";
        public static final String HOME = "HOME";
        public static final String BOOKMARK ="BOOKMARK";
        public static final String TOS = "TOS";
        public static final String SERACH = "SERACH";
        public static final String SETTINGS = "SETTINGS";
    }

    @Inject TosData tosData;
    @Inject @ForApplication Application application;
    @Inject FragmentBuilder fragmentBuilder;
    @Inject UpdateHelper updateHelper;
    @Inject AccountHelper accountData;
    @Inject @UpdateDataDone BooleanPreference updateDataDone;
    @Inject AlertDialogHelper alertDialogHelper;

    /**
     * Adds the transaction to the back stack under the fragment's class name, so Back restores the
     * previous fragment; replaceFragment does not add to the back stack.
     */
    public static void startFragment(FragmentActivity activity, Fragment fragment){
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainFragmentOverlay, fragment)
                    .addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    /**
     * A null fragment is ignored and the container is left unchanged.
     */
    public static void replaceFragment(FragmentActivity activity, Fragment newFragment){
        if(newFragment != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.mainFragmentOverlay, newFragment);
            transaction.commit();
        }
    }

    /**
     * Removes each fragment in its own transaction. The null check covers support-library versions
     * whose getFragments returns null when nothing was ever added.
     */
    public static void removeAllFragments(FragmentActivity activity){
        List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
        if(fragmentList != null){
            for(Fragment f : fragmentList){
                activity.getSupportFragmentManager().beginTransaction().remove(f).commit();
            }
        }
    }

    /**
     * Returns whatever fragment sits in the overlay container, or null if it is empty.
     */
    public Fragment getCurrentFragment(FragmentActivity activity){
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainFragmentOverlay);
    }

    public void startSplashScreenFragment(FragmentActivity activity){
        Fragment fragmentSplash = fragmentBuilder.getSplashScreenFragment();
        replaceFragment(activity, fragmentSplash);
    }

    public void startNextToSplash(FragmentActivity activity){
        // If the terms are not accepted, the terms fragment is shown; otherwise
        // getFragmentTosAccepted picks among the update, home and auth screens.
        Fragment fragmentNext = tosData.isTosAccepted() ? getFragmentTosAccepted() : fragmentBuilder.getTosFragment();
        replaceFragment(activity, fragmentNext);
    }

    /**
     * Traced cases: terms not accepted shows the terms fragment; terms accepted and account
     * expired starts the welcome lookup; account valid and update flag false starts an update
     * check; account valid and flag true does nothing here.
     */
    public void onCreateStartFragments(FragmentActivity activity){
        if(!tosData.isTosAccepted()){
            Fragment fragmentTos = fragmentBuilder.getTosFragment();
            replaceFragment(activity, fragmentTos);
        } else {
            if(!accountData.isAccountNotExpiered()){
                checkAccountWelcomeAndGetToken(activity);
            } else {
                if(!updateDataDone.get()){
                    updateHelper.checkForUpdates();
                }
            }
        }
    }

    /**
     * The result arrives in the subscription callback. A welcome object that asks for the welcome
     * screen shows the auth fragment. Any other non-null object opens WebComponentActivity with
     * get_token_url as "urlToShow", and its result returns to the activity under
     * MainActivity.WEBACTIVITY_REQUEST. A null object shows the network error and closes the app.
     */
    public void checkAccountWelcomeAndGetToken(final FragmentActivity activity){
        accountData.getWelcomeInfoObserver().subscribe(welcomeObject -> {
            if(welcomeObject != null) {
                if (welcomeObject.show_welcome_screen) {
                    replaceFragment(activity, fragmentBuilder.getAuthFragment());
                } else {
                    Intent intent = new Intent(activity, WebComponentActivity.class);
                    intent.putExtra("urlToShow", welcomeObject.get_token_url);
                    // CLEAR_TOP means that if a WebComponentActivity is already in the task, the
                    // activities above it are finished rather than another copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivityForResult(intent, MainActivity.WEBACTIVITY_REQUEST);
                }
            } else {
                alertDialogHelper.showErrorMessageAndCloseApp(activity, activity.getString(R.string.error_network));
            }
        });
    }

    /**
     * Decision table: account valid and update flag false gives the update-content fragment; valid
     * and flag true gives the home page; account expired gives the auth fragment.
     */
    private Fragment getFragmentTosAccepted(){
        Fragment fragmentNext = null;
        if(accountData.isAccountNotExpiered()) {
            if(!updateDataDone.get()) {
                fragmentNext = fragmentBuilder.getUpdateContentFragment();
            } else {
                fragmentNext = fragmentBuilder.getHomePageFragment();
            }
        } else {
            fragmentNext = fragmentBuilder.getAuthFragment();
        }
        return fragmentNext;
    }

    public void startNextToTos(FragmentActivity activity){
        Fragment fragmentNext = getFragmentTosAccepted();
        if(fragmentNext != null) {
            replaceFragment(activity, fragmentNext);
        }
    }

    public void startHomePage(MainActivity activity){
        // Replaces without a back-stack entry, so Back from the home page does not return to the
        // previous fragment.
        replaceFragment(activity, fragmentBuilder.getHomePageFragment());
    }

    public void onBackPressedInActivity(){

    }

    public void onFragmentInteraction(Uri uri) {
    }
}
