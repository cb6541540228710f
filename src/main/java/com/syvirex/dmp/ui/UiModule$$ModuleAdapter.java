/*
 * Describes UiModule to the Dagger object graph at runtime. The INJECTS keys list the classes this
 * module may members-inject, and the constructor passes the module's flags on to ModuleAdapter.
 * newModule creates the module instance, and getBindings registers its single AppContainer
 * provider. The nested adapter forwards each get() to UiModule.provideAppContainer.
 */
package com.syvirex.dmp.ui;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link UiModule}.
 */
public final class UiModule$$ModuleAdapter extends ModuleAdapter<UiModule> {
  /**
   * Uses the "members/" key form, the same form inject adapters such as
   * MainActivity$$InjectAdapter declare, and mirrors UiModule's injects list in the same order.
   */
  private static final String[] INJECTS = {
      "members/com.syvirex.dmp.ui.MainActivity",
      "members/com.syvirex.dmp.ui.fragments.SplashScreenFragment",
      "members/com.syvirex.dmp.ui.fragments.TosFragment",
      "members/com.syvirex.dmp.ui.fragments.SearchFragment",
      "members/com.syvirex.dmp.ui.fragments.BookmarksFragment",
      "members/com.syvirex.dmp.ui.fragments.UserSettingsFragment",
      "members/com.syvirex.dmp.ui.fragments.HomeFragment",
      "members/com.syvirex.dmp.ui.fragments.UpdateStatusFragment",
      "members/com.syvirex.dmp.ui.fragments.DocumentFragment",
      "members/com.syvirex.dmp.ui.fragments.DeviceInformationFragment",
      "members/com.syvirex.dmp.ui.fragments.HtmlFragment",
      "members/com.syvirex.dmp.ui.fragments.FeedBackFragment",
      "members/com.syvirex.dmp.ui.fragments.SearchResultFragment",
      "members/com.syvirex.dmp.ui.fragments.AuthenticationFragment",
      "members/com.syvirex.dmp.ui.fragments.UpdateFragment",
      "members/com.syvirex.dmp.updates.DownloadDBService",
      "members/com.syvirex.dmp.updates.model.DBDownloadManager",
      "members/com.syvirex.dmp.updates.model.AssetsDownloadManager",
      "members/com.syvirex.dmp.updates.model.AssetsZipDownloadManager",
      "members/com.syvirex.dmp.updates.model.IntergatedDownloadManager",
      "members/com.syvirex.dmp.ui.controllers.search.SearchUIController",
      "members/com.syvirex.dmp.ui.controllers.searchResult.ResultsArticleController",
      "members/com.syvirex.dmp.ui.controllers.searchResult.SearchResultController"
  };

  /**
   * This array and INCLUDES are empty because the module declares no static injections and
   * includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public UiModule$$ModuleAdapter() {
    // complete=false allows dependencies to come from other modules, and library=true keeps unused
    // bindings from being reported as errors.
    super(UiModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, /*complete=*/ false, /*library=*/ true);
  }

  @Override
  public UiModule newModule() {
    return new UiModule();
  }

  @Override
  public void getBindings(BindingsGroup map, UiModule module) {
    map.contributeProvidesBinding("com.syvirex.dmp.ui.AppContainer", new ProvideAppContainerProvidesAdapter(module));
  }

  public static final class ProvideAppContainerProvidesAdapter extends ProvidesBinding<AppContainer> implements Provider<AppContainer> {
    private final UiModule module;

    public ProvideAppContainerProvidesAdapter(UiModule module) {
      // The arguments are the key, singleton true (from @Singleton), and the module class and
      // method names used to identify this binding.
      super("com.syvirex.dmp.ui.AppContainer", true, "com.syvirex.dmp.ui.UiModule", "provideAppContainer");
      this.module = module;
      // Repeats the module's library=true at binding level, so an AppContainer binding that
      // nothing requests raises no error.
      setLibrary(true);
    }

    @Override
    public AppContainer get() {
      return module.provideAppContainer();
    }
  }
}
