/*
 * Puts AccountHelper into the Dagger object graph. attach asks the Linker for six keyed bindings,
 * getDependencies reports them, and get builds an AccountHelper and fills its package-private
 * fields from those bindings. attach has to run before get or injectMembers, because the binding
 * fields stay null until then.
 */
package com.syvirex.dmp.data.fragments.account;

import android.app.Application;

import com.syvirex.dmp.data.pref.IntPreference;
import com.syvirex.dmp.data.pref.LongPreference;
import com.syvirex.dmp.data.pref.StringPreference;
import com.syvirex.dmp.utils.rxbus.RxBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AccountHelper$$InjectAdapter extends Binding<AccountHelper> implements Provider<AccountHelper>, MembersInjector<AccountHelper> {
  private Binding<Application> application;
  private Binding<LongPreference> accountAccesThrough;
  private Binding<IntPreference> accountAlertDays;
  private Binding<StringPreference> accountNamePref;
  private Binding<AuthenticateProvider> provider;
  private Binding<RxBus> rxBus;

  public AccountHelper$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag and the
    // requiring class. The flag is true to match @Singleton on AccountHelper, so the graph keeps
    // one shared instance.
    super("com.syvirex.dmp.data.fragments.account.AccountHelper", "members/com.syvirex.dmp.data.fragments.account.AccountHelper", true, AccountHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Qualified keys take the form "@Qualifier()/type", so the qualifier name and type here must
    // match those on the field. A plain type name, as used for the provider and the bus below,
    // finds only the unqualified binding.
    application = (Binding<Application>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", AccountHelper.class, getClass().getClassLoader());
    accountAccesThrough = (Binding<LongPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.AccountAccesThrough()/com.syvirex.dmp.data.pref.LongPreference", AccountHelper.class, getClass().getClassLoader());
    accountAlertDays = (Binding<IntPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.AccountAlertDays()/com.syvirex.dmp.data.pref.IntPreference", AccountHelper.class, getClass().getClassLoader());
    accountNamePref = (Binding<StringPreference>) linker.requestBinding("@com.syvirex.dmp.data.anotation.AccountName()/com.syvirex.dmp.data.pref.StringPreference", AccountHelper.class, getClass().getClassLoader());
    provider = (Binding<AuthenticateProvider>) linker.requestBinding("com.syvirex.dmp.data.fragments.account.AuthenticateProvider", AccountHelper.class, getClass().getClassLoader());
    rxBus = (Binding<RxBus>) linker.requestBinding("com.syvirex.dmp.utils.rxbus.RxBus", AccountHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and getBindings stays empty, because
    // AccountHelper is built with its no-argument constructor and all six values reach it through
    // field injection.
    injectMembersBindings.add(application);
    injectMembersBindings.add(accountAccesThrough);
    injectMembersBindings.add(accountAlertDays);
    injectMembersBindings.add(accountNamePref);
    injectMembersBindings.add(provider);
    injectMembersBindings.add(rxBus);
  }

  @Override
  public AccountHelper get() {
    // The instance is only usable after injectMembers runs. Calling a method before that would
    // dereference null fields.
    AccountHelper result = new AccountHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AccountHelper object) {
    object.application = application.get();
    object.accountAccesThrough = accountAccesThrough.get();
    object.accountAlertDays = accountAlertDays.get();
    object.accountNamePref = accountNamePref.get();
    object.provider = provider.get();
    object.rxBus = rxBus.get();
  }
}
