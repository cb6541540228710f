package com.syvirex.dmp.ui.fragments;

import android.app.Application;

import com.syvirex.dmp.utils.StorageHelper;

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
public final class FragmentBuilder$$InjectAdapter extends Binding<FragmentBuilder>
    implements Provider<FragmentBuilder>, MembersInjector<FragmentBuilder> {
  private Binding<StorageHelper> storageHelper;
  private Binding<Application> application;

  public FragmentBuilder$$InjectAdapter() {
    // The third argument is true, so one shared instance is kept, matching @Singleton on
    // FragmentBuilder.
    super("com.syvirex.dmp.ui.fragments.FragmentBuilder", "members/com.syvirex.dmp.ui.fragments.FragmentBuilder", true, FragmentBuilder.class);
  }

  /** {@inheritDoc}*/
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    storageHelper = (Binding<StorageHelper>) linker.requestBinding("com.syvirex.dmp.utils.StorageHelper", FragmentBuilder.class, getClass().getClassLoader());
    // The key carries the ForApplication qualifier and has to match a binding that provides
    // Application under that same qualifier.
    application = (Binding<Application>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", FragmentBuilder.class, getClass().getClassLoader());
  }

  /** {@inheritDoc}*/
  @Override
  public void getDependencies(Set<Binding<?>> injectionPoints, Set<Binding<?>> dependencies) {
    dependencies.add(storageHelper);
    dependencies.add(application);
  }

  /** {@inheritDoc}*/
  @Override
  public FragmentBuilder get() {
    // The @Inject constructor does no work; both fields are set only by injectMembers afterwards.
    FragmentBuilder result = new FragmentBuilder();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc}*/
  @Override
  public void injectMembers(FragmentBuilder object) {
    object.storageHelper = storageHelper.get();
    // There is no supertype binding, so these two fields are the only ones this adapter fills in.
    object.application = application.get();
  }

}
