package com.syvirex.dmp.utils;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<StorageHelper>} implementation which injects
 * members for {@code com.syvirex.dmp.utils.StorageHelper} and knows how
 * to provide instances of the class. It will set the following
 * fields:
 * <ul>
 * <li>com.syvirex.dmp.data.anotation.ForApplication/android.app.Application application
 * </ul>
 *
 */
public final class StorageHelper$$InjectAdapter extends Binding<StorageHelper>
    implements Provider<StorageHelper>, MembersInjector<StorageHelper> {
  private Binding<Application> application;

  public StorageHelper$$InjectAdapter() {
    // false means no singleton, unlike DbHelper: every get() builds a new StorageHelper.
    super("com.syvirex.dmp.utils.StorageHelper", "members/com.syvirex.dmp.utils.StorageHelper", false, StorageHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Uses the same qualified key as DbHelper's application field, so both receive the same
    // Application binding.
    application = (Binding<Application>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", StorageHelper.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The only dependency is a member. The constructor takes nothing, so getBindings stays empty.
    injectMembersBindings.add(application);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<StorageHelper>}.
   */
  @Override public StorageHelper get() {
    // A fresh instance per call. Its application field is null until injectMembers below has run.
    StorageHelper result = new StorageHelper();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<StorageHelper>}.
   */
  @Override public void injectMembers(StorageHelper object) {
    object.application = application.get();
  }
}
