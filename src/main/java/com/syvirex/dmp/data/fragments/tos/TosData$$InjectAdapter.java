/*
 * Dagger binding that builds TosData through its injected constructor. attach resolves the
 * ForApplication-qualified Application and the TosAcepted-qualified BooleanPreference.
 * getDependencies lists both as get-time dependencies, and get passes their current values to the
 * constructor. attach must run before get.
 */
package com.syvirex.dmp.data.fragments.tos;

import android.app.Application;

import com.syvirex.dmp.data.pref.BooleanPreference;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger injections for TosData
 *
 */
public final class TosData$$InjectAdapter extends Binding<TosData> implements Provider<TosData> {
	private Binding<Application> application;
	private Binding<BooleanPreference> booleanPreference;

	public TosData$$InjectAdapter() {
		// The false flag marks this binding as not singleton, so each get call builds a new
		// TosData.
		super("com.syvirex.dmp.data.fragments.tos.TosData", "members/com.syvirex.dmp.data.fragments.tos.TosData", false, TosData.class);
	}

	@Override
	public void attach(Linker linker) {
		application = (Binding<Application>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", TosData.class, getClass().getClassLoader());
		booleanPreference = (Binding<BooleanPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.TosAcepted()/com.syvirex.dmp.data.pref.BooleanPreference", TosData.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both go into the get set rather than the members set because they are constructor
		// arguments; TosData has no injected fields.
		getBindings.add(application);
		getBindings.add(booleanPreference);
	}

	@Override
	public TosData get() {
		TosData result = new TosData(application.get(), booleanPreference.get());
		return result;
	}

}
