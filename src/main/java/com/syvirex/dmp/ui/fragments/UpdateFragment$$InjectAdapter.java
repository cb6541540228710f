/*
 * Builds UpdateFragment instances and fills their injected fields within the dependency graph.
 * attach looks up one binding per injected field, plus a members binding for BaseFragment.
 * getDependencies reports those same bindings for graph validation, and get or injectMembers reads
 * values from them. attach must run before get or injectMembers, because the binding fields stay
 * null until then.
 */
package com.syvirex.dmp.ui.fragments;

import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.updates.UpdateHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-class injection adapter.
 */
public final class UpdateFragment$$InjectAdapter extends Binding<UpdateFragment>
		implements Provider<UpdateFragment>, MembersInjector<UpdateFragment> {
	/**
	 * One binding per injected field of UpdateFragment; the two BooleanPreference bindings are
	 * told apart only by the qualifier annotation in their request key.
	 */
	private Binding<FragmentBuilder> fragmentBuilder;
	private Binding<UpdateHelper> updateHelper;
	private Binding<BooleanPreference> updateDataDone;
	private Binding<BooleanPreference> forceFullDownloadNextUpdate;
	private Binding<BaseFragment> supertype;

	public UpdateFragment$$InjectAdapter() {
		// Passes the provide key and members key for UpdateFragment, with false for singleton so
		// each get builds a new instance.
		super("com.syvirex.dmp.ui.fragments.UpdateFragment", "members/com.syvirex.dmp.ui.fragments.UpdateFragment", false, UpdateFragment.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		fragmentBuilder = (Binding<FragmentBuilder>) linker.requestBinding("com.syvirex.dmp.ui.fragments.FragmentBuilder", UpdateFragment.class, getClass().getClassLoader());
		updateHelper = (Binding<UpdateHelper>) linker.requestBinding("com.syvirex.dmp.updates.UpdateHelper", UpdateFragment.class, getClass().getClassLoader());
		updateDataDone = (Binding<BooleanPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.UpdateDataDone()/com.syvirex.dmp.data.pref.BooleanPreference", UpdateFragment.class, getClass().getClassLoader());
		forceFullDownloadNextUpdate = (Binding<BooleanPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForceFullDownloadNextUpdate()/com.syvirex.dmp.data.pref.BooleanPreference", UpdateFragment.class, getClass().getClassLoader());
		// Requested by its members key, so only BaseFragment's field injection is linked, not a
		// way to construct it.
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.syvirex.dmp.ui.fragments.BaseFragment", UpdateFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to collect dependencies of bindings/providers
	 * according to their dependency graph, for use constructing graph validation.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All five go in the members-injection set and none in the get set, because the fragment
		// is built with its no-argument constructor and filled afterwards.
		injectMembersBindings.add(fragmentBuilder);
		injectMembersBindings.add(updateHelper);
		injectMembersBindings.add(updateDataDone);
		injectMembersBindings.add(forceFullDownloadNextUpdate);
		injectMembersBindings.add(supertype);
	}

	/**
	 * injectMembers and return the provided instance.
	 */
	@Override public UpdateFragment get() {
		UpdateFragment result = new UpdateFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects injectable members using dependencies provided
	 * when attach is invoked.
	 */
	@Override public void injectMembers(UpdateFragment object) {
		// The four own fields are filled first, and the superclass fields last through the members
		// binding.
		object.fragmentBuilder = fragmentBuilder.get();
		object.updateHelper = updateHelper.get();
		object.updateDataDone = updateDataDone.get();
		object.forceFullDownloadNextUpdate = forceFullDownloadNextUpdate.get();
		supertype.injectMembers(object);
	}

}
