/*
 * Supplies FeedBackFragment objects to Dagger and fills their injected fields. attach asks the
 * linker for bindings of FeedBackSender, AlertDialogHelper and BaseFragment's members, and
 * getDependencies reports those three bindings. get builds the fragment with its no-argument
 * constructor and then runs injectMembers on it. attach must run before get or injectMembers,
 * because the three binding fields stay null until it does.
 */
package com.syvirex.dmp.ui.fragments;

import com.syvirex.dmp.data.fragments.feedback.FeedBackSender;
import com.syvirex.dmp.utils.AlertDialogHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of application's dependencies for Dagger
 * to do constructor and/or field and/or method injections.
 * This class helps Dagger to locate the exact place (field, method)
 * in your class where to inject dependency instance.
 */
public final class FeedBackFragment$$InjectAdapter extends Binding<FeedBackFragment>
    implements Provider<FeedBackFragment>, MembersInjector<FeedBackFragment> {
  private Binding<FeedBackSender> feedBackSender;
  private Binding<AlertDialogHelper> alertDialogHelper;
  private Binding<BaseFragment> supertype;

  public FeedBackFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the members/ prefix. The
    // false flag marks the binding as not a singleton, so each get call builds a new fragment.
    super("com.syvirex.dmp.ui.fragments.FeedBackFragment", "members/com.syvirex.dmp.ui.fragments.FeedBackFragment", false, FeedBackFragment.class);
  }

  /** {@inheritDoc}*/
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    feedBackSender = (Binding<FeedBackSender>) linker.requestBinding("com.syvirex.dmp.data.fragments.feedback.FeedBackSender", FeedBackFragment.class, getClass().getClassLoader());
    alertDialogHelper = (Binding<AlertDialogHelper>) linker.requestBinding("com.syvirex.dmp.utils.AlertDialogHelper", FeedBackFragment.class, getClass().getClassLoader());
    // The base type is requested by its members key with mustHaveInjections set to false. This
    // lets the link succeed even if BaseFragment declares no injected fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.syvirex.dmp.ui.fragments.BaseFragment", FeedBackFragment.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc}*/
  @Override
  public void getDependencies(Set<Binding<?>> injectionPoints, Set<Binding<?>> dependencies) {
    dependencies.add(feedBackSender);
    dependencies.add(alertDialogHelper);
    dependencies.add(supertype);
  }

  /** {@inheritDoc}*/
  @Override
  public FeedBackFragment get() {
    FeedBackFragment result = new FeedBackFragment();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc}*/
  @Override
  public void injectMembers(FeedBackFragment object) {
    object.feedBackSender = feedBackSender.get();
    object.alertDialogHelper = alertDialogHelper.get();
    // Runs after this class's own two fields are set, so BaseFragment's injected fields are filled
    // on the same object. get returns a fully injected fragment only because this call is made.
    supertype.injectMembers(object);
  }

}
