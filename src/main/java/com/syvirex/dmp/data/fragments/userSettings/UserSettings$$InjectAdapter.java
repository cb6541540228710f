/*
 * Dagger 1 binding for UserSettings, which uses only field injection. get calls the no-argument
 * constructor and then injectMembers, so getDependencies adds every binding to the members set and
 * none to the constructor set. attach must run first, because injectMembers reads the four
 * bindings it fills in.
 */
package com.syvirex.dmp.data.fragments.userSettings;

import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.data.pref.IntPreference;
import com.syvirex.dmp.updates.UpdateHelper;
import com.syvirex.dmp.utils.network.NetworkHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.syvirex.dmp.data.fragments.userSettings.UserSettings}.
 */
public final class UserSettings$$InjectAdapter
	extends Binding<UserSettings>
	implements Provider<UserSettings>, MembersInjector<UserSettings> {

	private Binding<BooleanPreference> mAccessNetworkCellular;
	private Binding<IntPreference> mFontSize;
	private Binding<UpdateHelper> updateHelper;
	private Binding<NetworkHelper> networkHelper;

	public UserSettings$$InjectAdapter() {
		// The false flag leaves this binding unscoped, and get() builds a new UserSettings on each
		// call.
		super
		(
			"com.syvirex.dmp.data.fragments.userSettings.UserSettings",
			"members/com.syvirex.dmp.data.fragments.userSettings.UserSettings", false,
			UserSettings.class);
		}


	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// The cellular-access and font-size keys carry qualifier annotations, so they resolve to
		// specific preferences rather than to any BooleanPreference or IntPreference.
		mAccessNetworkCellular = (Binding<BooleanPreference>) linker.requestBinding
		(
			"@com.syvirex.dmp.data.anotation.NetworkAccessViaCellular()/com.syvirex.dmp.data.pref.BooleanPreference",
			UserSettings.class,
			getClass().getClassLoader());
		mFontSize = (Binding<IntPreference>) linker.requestBinding
		(
			"@com.syvirex.dmp.data.anotation.FontSize()/com.syvirex.dmp.data.pref.IntPreference",
			UserSettings.class,
			getClass().getClassLoader());
		updateHelper = (Binding<UpdateHelper>) linker.requestBinding
		(
			"com.syvirex.dmp.updates.UpdateHelper",
			UserSettings.class,
			getClass().getClassLoader());
		networkHelper = (Binding<NetworkHelper>) linker.requestBinding
		(
			"com.syvirex.dmp.utils.network.NetworkHelper",
			UserSettings.class,
			getClass().getClassLoader());
	}


	@Override
	public void getDependencies
	(
		Set<Binding<?>> getBindings,
		Set<Binding<?>> injectMembersBindings
	) {
			injectMembersBindings.add(mAccessNetworkCellular);
		injectMembersBindings.add(mFontSize);
		injectMembersBindings.add(updateHelper);
		injectMembersBindings.add(networkHelper);
	}


	@Override
	public UserSettings get() {
		UserSettings result = new UserSettings
		(
		);
		// Fields are set only after construction, so the UserSettings constructor cannot use them.
		injectMembers(result);
		return result;
	}


	@Override
	public void injectMembers(UserSettings object) {

		// Assigns package-private fields directly, which works because this adapter is in the same
		// package as UserSettings.
		object.mAccessNetworkCellular = mAccessNetworkCellular.get();
		object.mFontSize = mFontSize.get();
		object.updateHelper = updateHelper.get();
		object.networkHelper = networkHelper.get();
	}

}
