/*
 * Dagger 1 binding that builds UpdateStatus: attach asks the linker for each dependency by key,
 * getDependencies reports them as constructor and member sets, and get calls the four-argument
 * constructor and then injectMembers. The last-update LongPreference is requested twice under the
 * same qualified key, once for the constructor argument and once for the injected field, so that
 * field is assigned twice. The linker must call attach before get or injectMembers, because the
 * binding fields stay null until then.
 */
package com.syvirex.dmp.data.fragments.update;

import android.app.Application;

import com.syvirex.dmp.data.pref.LongPreference;
import com.syvirex.dmp.utils.network.NetworkHelper;
import com.syvirex.dmp.utils.network.ServiceGenerator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.syvirex.dmp.data.fragments.update.UpdateStatus}.
 */
public final class UpdateStatus$$InjectAdapter
	extends Binding<UpdateStatus>
	implements Provider<UpdateStatus>, MembersInjector<UpdateStatus> {

	private Binding<LongPreference> lastUpdateDateLongFieldBinding;

	private Binding<Application> applicationBinding;
	private Binding<LongPreference> lastUpdateDateLongParamBinding;
	private Binding<NetworkHelper> networkHelperBinding;
	private Binding<ServiceGenerator> serviceGeneratorBinding;

	public UpdateStatus$$InjectAdapter() {
		// The true flag marks this binding as a singleton, matching @Singleton on UpdateStatus,
		// and the members key lets field-only injection find this adapter.
		super
		(
			"com.syvirex.dmp.data.fragments.update.UpdateStatus",
			"members/com.syvirex.dmp.data.fragments.update.UpdateStatus", true,
			UpdateStatus.class);
		}


	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// Each key puts the qualifier annotation before the type, so a qualified Application or
		// LongPreference resolves to a different binding than the plain type would.
		applicationBinding = (Binding<Application>) linker.requestBinding
		(
			"@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application",
			UpdateStatus.class,
			getClass().getClassLoader());
		lastUpdateDateLongParamBinding = (Binding<LongPreference>) linker.requestBinding
		(
			"@com.syvirex.dmp.data.anotation.LastUpdateDate()/com.syvirex.dmp.data.pref.LongPreference",
			UpdateStatus.class,
			getClass().getClassLoader());
		networkHelperBinding = (Binding<NetworkHelper>) linker.requestBinding
		(
			"com.syvirex.dmp.utils.network.NetworkHelper",
			UpdateStatus.class,
			getClass().getClassLoader());
		serviceGeneratorBinding = (Binding<ServiceGenerator>) linker.requestBinding
		(
			"com.syvirex.dmp.utils.network.ServiceGenerator",
			UpdateStatus.class,
			getClass().getClassLoader());

		lastUpdateDateLongFieldBinding = (Binding<LongPreference>) linker.requestBinding
		(
			"@com.syvirex.dmp.data.anotation.LastUpdateDate()/com.syvirex.dmp.data.pref.LongPreference",
			UpdateStatus.class,
			getClass().getClassLoader());

	}


	@Override
	public void getDependencies
	(
		Set<Binding<?>> getBindings,
		Set<Binding<?>> injectMembersBindings
	) {
				getBindings.add(applicationBinding);
		getBindings.add(lastUpdateDateLongParamBinding);
		getBindings.add(networkHelperBinding);
		getBindings.add(serviceGeneratorBinding);

		injectMembersBindings.add(lastUpdateDateLongFieldBinding);
	}


	@Override
	public UpdateStatus get() {
		UpdateStatus result = new UpdateStatus
		(
			applicationBinding.get(),
			lastUpdateDateLongParamBinding.get(),
			networkHelperBinding.get(),
			serviceGeneratorBinding.get()
		);
		// Runs after construction, so the field ends up holding the value of
		// lastUpdateDateLongFieldBinding, which is resolved from the same key as the constructor
		// argument.
		injectMembers(result);
		return result;
	}


	@Override
	public void injectMembers(UpdateStatus object) {

		object.lastUpdateDateLong = lastUpdateDateLongFieldBinding.get();
	}

}
