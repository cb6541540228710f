/*
 * Registers DMPModule's three provider methods with the Dagger 1 runtime. getBindings adds one
 * binding per key string, and each key is served by a nested adapter whose get() calls the
 * matching DMPModule method on the instance passed in. INJECTS lists the classes whose members
 * this graph can inject, and INCLUDES pulls UiModule and DataModule into the same graph. Key
 * strings, injected classes and flags here have to stay in step with the @Module annotation and
 * methods in DMPModule.
 */
package com.syvirex.dmp;

import android.app.Application;

import com.syvirex.dmp.data.DataModule;
import com.syvirex.dmp.ui.UiModule;
import com.syvirex.dmp.utils.rxbus.RxBus;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DMPModule$$ModuleAdapter extends ModuleAdapter<DMPModule> {
  /**
   * Each entry is "members/" plus a class name from DMPModule's injects list; a class missing here
   * cannot have its fields injected by this graph.
   */
  private static final String[] INJECTS = { "members/com.syvirex.dmp.DMPApplication", "members/com.syvirex.dmp.ui.controllers.vReader.HtmlGenerator", "members/com.syvirex.dmp.ui.controllers.bookmark.BookmarkUIController", "members/com.syvirex.dmp.ui.controllers.vReader.DocumentArticleController", "members/com.syvirex.dmp.ui.controllers.vReader.DocumentCalculatorController", "members/com.syvirex.dmp.ui.controllers.vReader.DocumentController", "members/com.syvirex.dmp.ui.controllers.search.SearchUIController", "members/com.syvirex.dmp.ui.controllers.search.SearchTabController", "members/com.syvirex.dmp.ui.controllers.search.SearchPhoneController", "members/com.syvirex.dmp.ui.controllers.searchResult.ContentController", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { UiModule.class, DataModule.class, };

  public DMPModule$$ModuleAdapter() {
    // The flags correspond to overrides false, complete true and library true, matching the
    // @Module annotation, which sets library and leaves the others at their defaults.
    super(DMPModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, DMPModule module) {
    // The key carries the ForApplication qualifier, so only requests for an Application annotated
    // with that qualifier resolve to this binding.
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.syvirex.dmp.utils.rxbus.RxBus", new ProvideRxBusProvidesAdapter(module));
  }

  /**
   * @Provides @Singleton @com.syvirex.dmp.data.anotation.ForApplication() android.app.Application com.syvirex.dmp.DMPModule.provideApplication()
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    private final DMPModule module;

    public ProvideApplicationProvidesAdapter(DMPModule module) {
      // The true argument marks the binding as a singleton, so the value from provideApplication
      // is created once and reused; setLibrary(true) keeps an unused binding from being reported
      // as an error.
      super("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", true, "com.syvirex.dmp.DMPModule", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Application get() {
      return module.provideApplication();
    }
  }

  /**
   * @Provides @Singleton com.squareup.okhttp.OkHttpClient com.syvirex.dmp.DMPModule.provideOkHttpClient()
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final DMPModule module;

    public ProvideOkHttpClientProvidesAdapter(DMPModule module) {
      // Unqualified key, so any plain OkHttpClient injection point in the graph receives this one
      // shared client.
      super("com.squareup.okhttp.OkHttpClient", true, "com.syvirex.dmp.DMPModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OkHttpClient get() {
      return module.provideOkHttpClient();
    }
  }

  /**
   * @Provides @Singleton com.syvirex.dmp.utils.rxbus.RxBus com.syvirex.dmp.DMPModule.provideRxBus()
   */
  public static final class ProvideRxBusProvidesAdapter extends ProvidesBinding<RxBus> implements Provider<RxBus> {
    private final DMPModule module;

    public ProvideRxBusProvidesAdapter(DMPModule module) {
      // Singleton binding for the bus; every class that injects RxBus through this graph gets the
      // same instance.
      super("com.syvirex.dmp.utils.rxbus.RxBus", true, "com.syvirex.dmp.DMPModule", "provideRxBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RxBus get() {
      return module.provideRxBus();
    }
  }
}
