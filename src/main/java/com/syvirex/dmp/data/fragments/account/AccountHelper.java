/*
 * Keeps the signed-in account's state in preferences and exposes authentication and welcome-info
 * streams from AuthenticateProvider. A successful authentication result writes the account id, the
 * expiry time in milliseconds and the alert-day threshold. The expiry and day-count methods later
 * read back those same preferences. The welcome result is cached in a field as it passes through
 * the stream, and getWelcomeObject returns that cache.
 */
package com.syvirex.dmp.data.fragments.account;

import android.app.Application;

import com.syvirex.dmp.data.anotation.AccountAccesThrough;
import com.syvirex.dmp.data.anotation.AccountAlertDays;
import com.syvirex.dmp.data.anotation.AccountName;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.data.fragments.account.response.AuthObject;
import com.syvirex.dmp.data.fragments.account.response.WelcomeObject;
import com.syvirex.dmp.data.pref.IntPreference;
import com.syvirex.dmp.data.pref.LongPreference;
import com.syvirex.dmp.data.pref.StringPreference;
import com.syvirex.dmp.utils.rxbus.RxBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@Singleton
public class AccountHelper {
    @ForApplication
    @Inject
    Application application;

    @AccountAccesThrough
    @Inject
    LongPreference accountAccesThrough;

    @AccountAlertDays
    @Inject
    IntPreference accountAlertDays;

    @AccountName
    @Inject
    StringPreference accountNamePref;

    @Inject
    AuthenticateProvider provider;

    @Inject
    RxBus rxBus;

    private WelcomeObject welcomeObject;
    /**
     * The quotes around Z make it literal text, not a zone marker. Parse and format therefore both
     * use the device's default time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);


    public String getAcountName() {
        return accountNamePref.get();
    }

    public void setAccountName(String accountName) {
        accountNamePref.set(accountName);
    }

    /**
     * If the expiry text fails to parse, the stored expiry is left unchanged and the remaining
     * steps still run. A non-numeric alert_days makes parseInt throw NumberFormatException, and
     * inside doOnNext that becomes an error on the stream.
     */
    private void onSecusessLoginSetParams(AuthObject authObject) {
        accountNamePref.set(authObject.account_id);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(authObject.authen_expires_on));
            accountAccesThrough.set(calendar.getTimeInMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        accountAlertDays.set(Integer.parseInt(authObject.alert_days));

    }

    /**
     * A stored value of zero or less counts as having no expiry and produces an empty string
     * rather than a formatted date.
     */
    public String getAccountAccesThrough() {
        long accountxpieredTime = accountAccesThrough.get();
        if (accountxpieredTime > 0) {
            Date timeToDate = new Date(accountxpieredTime);
            return simpleDateFormat.format(timeToDate);
        }
        return "";

    }

    /**
     * This is true only when the expiry lies strictly after the current time, so an unset value of
     * zero reads as expired.
     */
    public boolean isAccountNotExpiered() {
        return accountAccesThrough.get() > Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Example: with 3 days left and an alert threshold of 7, 3 < 7 gives true. An already expired
     * account gives zero or a negative count, so it also returns true whenever the threshold is
     * positive.
     */
    public boolean isAccountAleltExpieredShow() {
        return getExpieredDaysLeft() < accountAlertDays.get();
    }

    public int getExpieredDaysLeft() {
        long curenTiem = Calendar.getInstance().getTimeInMillis();
        // 1000*60*60*24 is 86,400,000, which fits in an int. The long division truncates toward
        // zero: 36 hours left gives 1 day, and 12 hours past expiry gives 0, not -1.
        int days = (int) ((accountAccesThrough.get() - curenTiem) / (1000 * 60 * 60 * 24));
        return days;
    }

    /**
     * The preferences are written only when success is true, and this happens before downstream
     * subscribers receive the item. A failed result passes through without touching any stored
     * state.
     */
    public Observable<AuthObject> createObserverAuthenticateByToken(String token) {
        return provider.createAuthObserver(token)
                .doOnNext(new Action1<AuthObject>() {

                    @Override
                    public void call(AuthObject authObject) {
                        if (authObject.success)
                            onSecusessLoginSetParams(authObject);
                    }
                });
    }

    /**
     * Any error becomes a null item, so subscribers never get onError and must handle null.
     * doOnNext then caches that null, which replaces any earlier welcome object.
     */
    public Observable<WelcomeObject> getWelcomeInfoObserver() {
        return provider.createWelcomeObserver()
                .onErrorReturn(new Func1<Throwable, WelcomeObject>() {

                    @Override
                    public WelcomeObject call(Throwable throwable) {
                        return null;
                    }
                })
                .doOnNext(new Action1<WelcomeObject>() {

                    @Override
                    public void call(WelcomeObject welcomeObject) {
                        AccountHelper.this.welcomeObject = welcomeObject;
                    }
                });
    }

    /**
     * This stays null until a stream from getWelcomeInfoObserver has emitted, and it is also null
     * after a failed request.
     */
    public WelcomeObject getWelcomeObject() {
        return welcomeObject;
    }

}
