/*
 * Supplies the app's persisted settings through Dagger 1 injection. One singleton
 * SharedPreferences store is built from the injected application. Every other provider wraps that
 * store in a typed preference object tied to a fixed key and a qualifier annotation. Providers
 * marked singleton give out one shared wrapper, while the rest build a new wrapper for each
 * injection, each given the same store. The module is declared incomplete and a library, so the
 * application binding must come from another module and unused providers are not reported.
 */
package com.syvirex.dmp.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.AccountAccesThrough;
import com.syvirex.dmp.data.anotation.AccountAlertDays;
import com.syvirex.dmp.data.anotation.AccountName;
import com.syvirex.dmp.data.anotation.Bookmarks;
import com.syvirex.dmp.data.anotation.DbVersion;
import com.syvirex.dmp.data.anotation.DeviceID;
import com.syvirex.dmp.data.anotation.DocumentHistory;
import com.syvirex.dmp.data.anotation.FontSize;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.data.anotation.ForceFullDownloadNextUpdate;
import com.syvirex.dmp.data.anotation.LastUpdateCheckCall;
import com.syvirex.dmp.data.anotation.LastUpdateDate;
import com.syvirex.dmp.data.anotation.NetworkAccessViaCellular;
import com.syvirex.dmp.data.anotation.TosAcepted;
import com.syvirex.dmp.data.anotation.UpdateDataDone;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.data.pref.IntPreference;
import com.syvirex.dmp.data.pref.LongPreference;
import com.syvirex.dmp.data.pref.StringPreference;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

// A module for Android-specific dependencies which require a {@link Context}
@Module(complete=false,library=true)
public final class DataModule {
	public DataModule() {
	}

	/**
	 * Singleton so every preference wrapper below receives the same store instance. The file name
	 * comes from the brand name string resource, so changing that resource makes the app read a
	 * different preference file.
	 */
	@Provides
	@Singleton
	SharedPreferences provideSharedPreferences(
			@ForApplication Application application) {
		return application.getSharedPreferences(
			application.getString(R.string.brand_name),
			Context.MODE_PRIVATE);
	}

	/**
	 * Not singleton, so each injection point gets its own wrapper over the "tosAccepted" key.
	 */
	@Provides
	@TosAcepted
	BooleanPreference provideTosAcceptedPreferences(SharedPreferences preferences) {
		return new BooleanPreference(preferences, "tosAccepted");
	}

	@Provides
	@ForceFullDownloadNextUpdate
	BooleanPreference provideForceFullDownloadNextUpdatePreferences(SharedPreferences preferences) {
		return new BooleanPreference(preferences, "forceFullDownloadNextUpdate");
	}

	@Provides
	@LastUpdateDate
	LongPreference provideLastUpdateDatePreferences(SharedPreferences preferences) {
		return new LongPreference(preferences, "LastUpdateDate");
	}

	/**
	 * Singleton, so every class injecting this qualifier shares one wrapper instance.
	 */
	@Provides@Singleton
	@AccountAccesThrough
	LongPreference provideAccountAccesThroughtPreferences(SharedPreferences preferences) {
		return new LongPreference(preferences, "AccountAccesThrough");
	}
	
	@Provides@Singleton
	@LastUpdateCheckCall
	LongPreference provideLastUpdateCheckCall(SharedPreferences preferences) {
		return new LongPreference(preferences, "LastUpdateCheckCall");
	}

	@Provides@Singleton
	@AccountName
	StringPreference provideAccountNamePreferences(SharedPreferences preferences) {
		// This key ends in a t, unlike the key used for the long at 70, so the string and the long
		// are kept as separate entries instead of mixing two types under one key.
		return new StringPreference(preferences, "AccountAccesThrought", "no Account");
	}
	
	@Provides
	@DbVersion
	StringPreference provideDbVersionPreferences(SharedPreferences preferences) {
		// Falls back to "-1" whenever no version has been stored.
		return new StringPreference(preferences, "DbVersion", "-1");
	}

	@Provides
	@NetworkAccessViaCellular
	BooleanPreference provideNetworkAccessViaCellular(SharedPreferences preferences) {
		return new BooleanPreference(preferences, "NetworkAccessViaCellular");
	}

	@Provides @Singleton
	@UpdateDataDone
	BooleanPreference provideUpdateDataDone(SharedPreferences preferences) {
		// Unlike the other boolean providers, this one passes false explicitly as the default.
		return new BooleanPreference(preferences, "UpdateDataDone",false);
	}

	@Provides
	@FontSize
	IntPreference provideAccessFontSize(SharedPreferences preferences) {
		return new IntPreference(preferences, "FontSize");
	}

	@Provides @Singleton 
	@AccountAlertDays
	IntPreference provideAccountAlertDays(SharedPreferences preferences) {
		return new IntPreference(preferences, "AccountAlertDays");
	}
	
	/**
	 * Keys are case-sensitive, and renaming any key here leaves values saved under the old key
	 * unread.
	 */
	@Provides
	@DeviceID
	StringPreference provideDrviceIDPreferences(SharedPreferences preferences) {
		return new StringPreference(preferences, "DeviceID","");
	}
	@Provides
	@Bookmarks
	StringPreference provideBookmarksPreferences(SharedPreferences preferences) {
		return new StringPreference(preferences, "Bookmarks","");
	}
	@Provides
	@DocumentHistory
	StringPreference provideDocHistoryPreferences(SharedPreferences preferences) {
		return new StringPreference(preferences, "DocumentHistory","");
	}
}
