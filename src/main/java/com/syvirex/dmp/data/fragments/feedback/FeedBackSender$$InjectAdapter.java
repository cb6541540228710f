/*
 * Dagger binding that creates FeedBackSender objects and fills their injected fields. attach asks
 * the Linker for five bindings, and getDependencies reports all of them as members-injection
 * dependencies. get builds the object with the no-arg constructor and hands it to injectMembers,
 * which copies each binding's value into the package-private fields of FeedBackSender. attach must
 * run before get or injectMembers, because the binding fields stay null until then.
 */
package com.syvirex.dmp.data.fragments.feedback;

import android.app.Application;

import com.syvirex.dmp.data.fragments.device.DeviceInfo;
import com.syvirex.dmp.data.fragments.update.UpdateStatus;
import com.syvirex.dmp.utils.network.NetworkHelper;
import com.syvirex.dmp.utils.network.ServiceGenerator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger injections for FeedBackSender
 *
 */
public final class FeedBackSender$$InjectAdapter extends Binding<FeedBackSender> implements Provider<FeedBackSender>, MembersInjector<FeedBackSender> {
	private Binding<NetworkHelper> networkHelper;
	private Binding<ServiceGenerator> serviceGenerator;
	private Binding<Application> application;
	private Binding<UpdateStatus> updateStatus;
	private Binding<DeviceInfo> deviceInfo;

	public FeedBackSender$$InjectAdapter() {
		// The arguments are the provider key, the members key, the singleton flag and the class
		// that requires it; true matches the @Singleton annotation on FeedBackSender.
		super("com.syvirex.dmp.data.fragments.feedback.FeedBackSender", "members/com.syvirex.dmp.data.fragments.feedback.FeedBackSender", true, FeedBackSender.class);
	}

	@Override
	public void attach(Linker linker) {
		// The key carries the ForApplication qualifier prefix, so it resolves to the qualified
		// Application binding rather than an unqualified one.
		application = (Binding<Application>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", FeedBackSender.class, getClass().getClassLoader());
		networkHelper = (Binding<NetworkHelper>) linker.requestBinding("com.syvirex.dmp.utils.network.NetworkHelper", FeedBackSender.class, getClass().getClassLoader());
		serviceGenerator = (Binding<ServiceGenerator>) linker.requestBinding("com.syvirex.dmp.utils.network.ServiceGenerator", FeedBackSender.class, getClass().getClassLoader());
		updateStatus = (Binding<UpdateStatus>) linker.requestBinding("com.syvirex.dmp.data.fragments.update.UpdateStatus", FeedBackSender.class, getClass().getClassLoader());
		deviceInfo = (Binding<DeviceInfo>) linker.requestBinding("com.syvirex.dmp.data.fragments.device.DeviceInfo", FeedBackSender.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All five go into the members set, not the get set, because FeedBackSender receives them
		// through field injection, not constructor arguments.
		injectMembersBindings.add(application);
		injectMembersBindings.add(networkHelper);
		injectMembersBindings.add(serviceGenerator);
		injectMembersBindings.add(updateStatus);
		injectMembersBindings.add(deviceInfo);
	}

	@Override
	public FeedBackSender get() {
		// The plain constructor leaves every injected field null until injectMembers runs on the
		// next line.
		FeedBackSender result = new FeedBackSender();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(FeedBackSender object) {
		object.application = application.get();
		object.networkHelper = networkHelper.get();
		object.serviceGenerator = serviceGenerator.get();
		object.updateStatus = updateStatus.get();
		object.deviceInfo = deviceInfo.get();
	}

}
