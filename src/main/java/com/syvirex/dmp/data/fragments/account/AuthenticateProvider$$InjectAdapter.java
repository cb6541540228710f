package com.syvirex.dmp.data.fragments.account;

import android.app.Application;

import com.syvirex.dmp.data.fragments.device.DeviceInfo;
import com.syvirex.dmp.data.pref.StringPreference;
import com.syvirex.dmp.utils.network.NetworkHelper;
import com.syvirex.dmp.utils.network.ServiceGenerator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Builds AuthenticateProvider instances for the object graph.
 */
public final class AuthenticateProvider$$InjectAdapter extends Binding<AuthenticateProvider> implements Provider<AuthenticateProvider>, MembersInjector<AuthenticateProvider> {
  private Binding<Application> application;
  private Binding<DeviceInfo> deviceInfo;
  private Binding<ServiceGenerator> serviceGenerator;
  private Binding<NetworkHelper> networkHelper;
  private Binding<StringPreference> accountNamePref;

  public AuthenticateProvider$$InjectAdapter() {
    super("com.syvirex.dmp.data.fragments.account.AuthenticateProvider", "members/com.syvirex.dmp.data.fragments.account.AuthenticateProvider", true, AuthenticateProvider.class);
  }

  /**
   * attach must complete before get or injectMembers, because every binding field below is null
   * until this assigns it.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys for the Application and the account preference carry their qualifier prefix. The other
    // three keys are bare type names, and each key must match the qualifier on the target field.
    application = (Binding<Application>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", AuthenticateProvider.class, getClass().getClassLoader());
    deviceInfo = (Binding<DeviceInfo>) linker.requestBinding("com.syvirex.dmp.data.fragments.device.DeviceInfo", AuthenticateProvider.class, getClass().getClassLoader());
    serviceGenerator = (Binding<ServiceGenerator>) linker.requestBinding("com.syvirex.dmp.utils.network.ServiceGenerator", AuthenticateProvider.class, getClass().getClassLoader());
    networkHelper = (Binding<NetworkHelper>) linker.requestBinding("com.syvirex.dmp.utils.network.NetworkHelper", AuthenticateProvider.class, getClass().getClassLoader());
    accountNamePref = (Binding<StringPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.AccountName()/com.syvirex.dmp.data.pref.StringPreference", AuthenticateProvider.class, getClass().getClassLoader());
  }

  /**
   * getBindings is left empty because construction needs no arguments. All five values are
   * injected into fields afterwards.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
    injectMembersBindings.add(deviceInfo);
    injectMembersBindings.add(serviceGenerator);
    injectMembersBindings.add(networkHelper);
    injectMembersBindings.add(accountNamePref);
  }

  @Override
  public AuthenticateProvider get() {
    // The object is created with its no-argument constructor, then filled. It is not usable until
    // injectMembers has set its fields.
    AuthenticateProvider result = new AuthenticateProvider();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AuthenticateProvider object) {
    object.application = application.get();
    object.deviceInfo = deviceInfo.get();
    object.serviceGenerator = serviceGenerator.get();
    object.networkHelper = networkHelper.get();
    object.accountNamePref = accountNamePref.get();
  }
}
