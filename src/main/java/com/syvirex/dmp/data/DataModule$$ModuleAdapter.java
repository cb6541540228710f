/*
 * Registers the fifteen provider methods of DataModule with a Dagger 1 object graph and wraps each
 * one in a binding that the graph can link and call as a javax.inject Provider. getBindings files
 * each adapter under a string key built from an optional qualifier annotation and a type name. The
 * SharedPreferences adapter depends on an Application qualified with ForApplication, which no
 * binding here supplies. The other fourteen adapters depend on that SharedPreferences binding, so
 * a request for any preference flows through SharedPreferences down to Application. The linker
 * must call attach on an adapter before its get, because get reads the binding fields that attach
 * fills in.
 */
package com.syvirex.dmp.data;

import android.app.Application;
import android.content.SharedPreferences;

import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.data.pref.IntPreference;
import com.syvirex.dmp.data.pref.LongPreference;
import com.syvirex.dmp.data.pref.StringPreference;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link DataModule}.
 */
public final class DataModule$$ModuleAdapter extends ModuleAdapter<DataModule> {
  /**
   * Empty, so the module declares no entry-point types of its own and only supplies bindings.
   */
  private static final String[] INJECTS = { };
  /**
   * No classes receive static field injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * No modules are included, so the ForApplication Application that provideSharedPreferences needs
   * has to be bound by another module in the same graph.
   */
  private static final Class<?>[] INCLUDES = { };

  public DataModule$$ModuleAdapter() {
    // After the array arguments come overrides false, complete false and library true. Its
    // bindings may not replace others, it may depend on keys it does not bind (the Application
    // here), and bindings from it that go unused are not reported during full-graph checks.
    super(com.syvirex.dmp.data.DataModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  /**
   * Lets the graph create the module itself when only its class is given, which requires
   * DataModule to keep an accessible no-argument constructor.
   */
  @Override public DataModule newModule() {
    return new DataModule();
  }

  @Override public void getBindings(BindingsGroup map, DataModule module) {
    // Order here does not matter for linking, because the other adapters find SharedPreferences by
    // key during attach, not by position.
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.TosAcepted()/com.syvirex.dmp.data.pref.BooleanPreference", new ProvideTosAcceptedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.ForceFullDownloadNextUpdate()/com.syvirex.dmp.data.pref.BooleanPreference", new ProvideForceFullDownloadNextUpdatePreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.LastUpdateDate()/com.syvirex.dmp.data.pref.LongPreference", new ProvideLastUpdateDatePreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.AccountAccesThrough()/com.syvirex.dmp.data.pref.LongPreference", new ProvideAccountAccesThroughtPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.LastUpdateCheckCall()/com.syvirex.dmp.data.pref.LongPreference", new ProvideLastUpdateCheckCallProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.AccountName()/com.syvirex.dmp.data.pref.StringPreference", new ProvideAccountNamePreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.DbVersion()/com.syvirex.dmp.data.pref.StringPreference", new ProvideDbVersionPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.NetworkAccessViaCellular()/com.syvirex.dmp.data.pref.BooleanPreference", new ProvideNetworkAccessViaCellularProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.UpdateDataDone()/com.syvirex.dmp.data.pref.BooleanPreference", new ProvideUpdateDataDoneProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.FontSize()/com.syvirex.dmp.data.pref.IntPreference", new ProvideAccessFontSizeProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.AccountAlertDays()/com.syvirex.dmp.data.pref.IntPreference", new ProvideAccountAlertDaysProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.DeviceID()/com.syvirex.dmp.data.pref.StringPreference", new ProvideDrviceIDPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.Bookmarks()/com.syvirex.dmp.data.pref.StringPreference", new ProvideBookmarksPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("@com.syvirex.dmp.data.anotation.DocumentHistory()/com.syvirex.dmp.data.pref.StringPreference", new ProvideDocHistoryPreferencesProvidesAdapter(module));
  }

  /**
   * Provides the application's shared preferences.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      implements Provider<SharedPreferences> {
    /**
     * The same DataModule instance is handed to every adapter created in getBindings, so one
     * module object builds all fifteen values.
     */
    private final DataModule module;

    /**
     * Null until attach runs; afterward it holds the binding for the ForApplication Application,
     * which the linker may still be resolving.
     */
    private Binding<Application> app;

    public ProvideSharedPreferencesProvidesAdapter(DataModule module) {
      // The second argument, true, marks the binding as a singleton, so the linker caches the
      // first SharedPreferences returned and hands that same instance to every preference adapter.
      super("android.content.SharedPreferences", true, "com.syvirex.dmp.data.DataModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Only requests the key here; the linker resolves it later, and linking fails if nothing in
      // the graph binds an Application with the ForApplication qualifier.
      app = (Binding<Application>) linker.requestBinding("@com.syvirex.dmp.data.anotation.ForApplication()/android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Application binding lets the graph confirm it is linked and detect
      // dependency cycles before get is ever called.
      getBindings.add(app);
    }

    @Override public SharedPreferences get() {
      // Resolves the Application through its binding, then passes it to the module; if called
      // before attach, app is still null and this throws a NullPointerException.
      return module.provideSharedPreferences(app.get());
    }
  }

  /**
   * Provides the preference that maps to the terms of service accepted flag.
   */
  public static final class ProvideTosAcceptedPreferencesProvidesAdapter extends ProvidesBinding<BooleanPreference>
      implements Provider<BooleanPreference> {
    private final DataModule module;

    /**
     * Filled by attach with the binding for the unqualified SharedPreferences key; each preference
     * adapter below keeps its own reference obtained under that key.
     */
    private Binding<SharedPreferences> sharedPreferences;

    public ProvideTosAcceptedPreferencesProvidesAdapter(DataModule module) {
      // Singleton flag false, so each injection calls provideTosAcceptedPreferences again.
      // Separate injection sites may receive different BooleanPreference objects, all built over
      // the one cached SharedPreferences.
      super("@com.syvirex.dmp.data.anotation.TosAcepted()/com.syvirex.dmp.data.pref.BooleanPreference", false, "com.syvirex.dmp.data.DataModule", "provideTosAcceptedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Depends only on the SharedPreferences key that ProvideSharedPreferencesProvidesAdapter
      // contributes in this module.
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // A single dependency is reported; no members-injection bindings are added to the second
      // set.
      getBindings.add(sharedPreferences);
    }

    @Override public BooleanPreference get() {
      // The cached SharedPreferences is fetched through its binding on every call, then wrapped by
      // the module method.
      return module.provideTosAcceptedPreferences(sharedPreferences.get());
    }
  }

  /**
   * Provides the preference that maps to the force full download on
   * next update flag.
   */
  public static final class ProvideForceFullDownloadNextUpdatePreferencesProvidesAdapter extends ProvidesBinding<BooleanPreference>
      implements Provider<BooleanPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideForceFullDownloadNextUpdatePreferencesProvidesAdapter(DataModule module) {
      // Not a singleton, like the terms-of-service flag, so each injection gets a fresh
      // BooleanPreference.
      super("@com.syvirex.dmp.data.anotation.ForceFullDownloadNextUpdate()/com.syvirex.dmp.data.pref.BooleanPreference", false, "com.syvirex.dmp.data.DataModule", "provideForceFullDownloadNextUpdatePreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Requests the same unqualified SharedPreferences key as its siblings.
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override public BooleanPreference get() {
      // Requires attach to have run first; otherwise sharedPreferences is null.
      return module.provideForceFullDownloadNextUpdatePreferences(sharedPreferences.get());
    }
  }

  /**
   * Provides the preference that maps to the last update date.
   */
  public static final class ProvideLastUpdateDatePreferencesProvidesAdapter extends ProvidesBinding<LongPreference>
      implements Provider<LongPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideLastUpdateDatePreferencesProvidesAdapter(DataModule module) {
      // Non-singleton LongPreference; the LastUpdateDate qualifier is the only thing separating
      // this key from the two other LongPreference bindings in the module.
      super("@com.syvirex.dmp.data.anotation.LastUpdateDate()/com.syvirex.dmp.data.pref.LongPreference", false, "com.syvirex.dmp.data.DataModule", "provideLastUpdateDatePreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override public LongPreference get() {
      // Delegates to provideLastUpdateDatePreferences with the SharedPreferences resolved at call
      // time.
      return module.provideLastUpdateDatePreferences(sharedPreferences.get());
    }
  }

  /**
   * Provides the preference that maps to the account access-through date.
   */
  public static final class ProvideAccountAccesThroughtPreferencesProvidesAdapter extends ProvidesBinding<LongPreference>
      implements Provider<LongPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideAccountAccesThroughtPreferencesProvidesAdapter(DataModule module) {
      // Singleton flag true, unlike the last-update-date preference, so the linker builds this
      // LongPreference once and every injection shares that instance.
      super("@com.syvirex.dmp.data.anotation.AccountAccesThrough()/com.syvirex.dmp.data.pref.LongPreference", true, "com.syvirex.dmp.data.DataModule", "provideAccountAccesThroughtPreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Requests only the SharedPreferences key; no other dependency is needed.
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override public LongPreference get() {
      // Through the singleton wrapper, this runs at most once per graph, on the first injection of
      // this key.
      return module.provideAccountAccesThroughtPreferences(sharedPreferences.get());
    }
  }

  /**
   * Provides the preference that maps to the last update check call.
   */
  public static final class ProvideLastUpdateCheckCallProvidesAdapter extends ProvidesBinding<LongPreference>
      implements Provider<LongPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideLastUpdateCheckCallProvidesAdapter(DataModule module) {
      // Also a singleton, so the first result of get is reused for later injections.
      super("@com.syvirex.dmp.data.anotation.LastUpdateCheckCall()/com.syvirex.dmp.data.pref.LongPreference", true, "com.syvirex.dmp.data.DataModule", "provideLastUpdateCheckCall");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Lets graph validation see that this LongPreference rests on SharedPreferences.
      getBindings.add(sharedPreferences);
    }

    @Override public LongPreference get() {
      // Passes the shared SharedPreferences to provideLastUpdateCheckCall.
      return module.provideLastUpdateCheckCall(sharedPreferences.get());
    }
  }

  /**
   * Provides a preference that maps to the account name preference.
   */
  public static final class ProvideAccountNamePreferencesProvidesAdapter extends ProvidesBinding<StringPreference>
      implements Provider<StringPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideAccountNamePreferencesProvidesAdapter(DataModule module) {
      // Singleton StringPreference; the AccountName qualifier keeps it apart from the four other
      // StringPreference keys.
      super("@com.syvirex.dmp.data.anotation.AccountName()/com.syvirex.dmp.data.pref.StringPreference", true, "com.syvirex.dmp.data.DataModule", "provideAccountNamePreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Resolved lazily by the linker, like every SharedPreferences request in this module.
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override public StringPreference get() {
      // Built once and cached because of the singleton flag above.
      return module.provideAccountNamePreferences(sharedPreferences.get());
    }
  }

  /**
   * Provides a preference that maps to the database version.
   */
  public static final class ProvideDbVersionPreferencesProvidesAdapter extends ProvidesBinding<StringPreference>
      implements Provider<StringPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideDbVersionPreferencesProvidesAdapter(DataModule module) {
      // Not a singleton, so each request builds a new StringPreference under the DbVersion
      // qualifier.
      super("@com.syvirex.dmp.data.anotation.DbVersion()/com.syvirex.dmp.data.pref.StringPreference", false, "com.syvirex.dmp.data.DataModule", "provideDbVersionPreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override public StringPreference get() {
      // Fetches SharedPreferences and hands it to provideDbVersionPreferences on every injection.
      return module.provideDbVersionPreferences(sharedPreferences.get());
    }
  }

  /**
   * Provides a preference that maps to network access via cellular.
   */
  public static final class ProvideNetworkAccessViaCellularProvidesAdapter extends ProvidesBinding<BooleanPreference>
      implements Provider<BooleanPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideNetworkAccessViaCellularProvidesAdapter(DataModule module) {
      // Non-singleton BooleanPreference, one of four BooleanPreference keys that are told apart
      // only by their qualifiers.
      super("@com.syvirex.dmp.data.anotation.NetworkAccessViaCellular()/com.syvirex.dmp.data.pref.BooleanPreference", false, "com.syvirex.dmp.data.DataModule", "provideNetworkAccessViaCellular");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override public BooleanPreference get() {
      // Throws a NullPointerException if reached before attach has set sharedPreferences.
      return module.provideNetworkAccessViaCellular(sharedPreferences.get());
    }
  }

  /**
   * Provides a preference that maps to update data done.
   */
  public static final class ProvideUpdateDataDoneProvidesAdapter extends ProvidesBinding<BooleanPreference>
      implements Provider<BooleanPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideUpdateDataDoneProvidesAdapter(DataModule module) {
      // The only BooleanPreference binding here marked as a singleton; the other three are rebuilt
      // for each injection.
      super("@com.syvirex.dmp.data.anotation.UpdateDataDone()/com.syvirex.dmp.data.pref.BooleanPreference", true, "com.syvirex.dmp.data.DataModule", "provideUpdateDataDone");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override public BooleanPreference get() {
      // Runs once per graph, since the singleton wrapper caches the result.
      return module.provideUpdateDataDone(sharedPreferences.get());
    }
  }

  /**
   * Provides a preference that maps to the font size preference.
   */
  public static final class ProvideAccessFontSizeProvidesAdapter extends ProvidesBinding<IntPreference>
      implements Provider<IntPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideAccessFontSizeProvidesAdapter(DataModule module) {
      // The key uses the FontSize qualifier while the adapter and module method say
      // AccessFontSize; only the key string matters for lookup. Not a singleton.
      super("@com.syvirex.dmp.data.anotation.FontSize()/com.syvirex.dmp.data.pref.IntPreference", false, "com.syvirex.dmp.data.DataModule", "provideAccessFontSize");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override public IntPreference get() {
      // Returns a new IntPreference over the shared SharedPreferences for each injection.
      return module.provideAccessFontSize(sharedPreferences.get());
    }
  }

  /**
   * Provides a preference that maps to account alert days preference.
   */
  public static final class ProvideAccountAlertDaysProvidesAdapter extends ProvidesBinding<IntPreference>
      implements Provider<IntPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideAccountAlertDaysProvidesAdapter(DataModule module) {
      // Singleton IntPreference; of the two IntPreference keys only this one is cached, not the
      // font size one.
      super("@com.syvirex.dmp.data.anotation.AccountAlertDays()/com.syvirex.dmp.data.pref.IntPreference", true, "com.syvirex.dmp.data.DataModule", "provideAccountAlertDays");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports SharedPreferences as the only dependency for cycle and completeness checks.
      getBindings.add(sharedPreferences);
    }

    @Override public IntPreference get() {
      // Called through the singleton wrapper, so the module method runs at most once per graph.
      return module.provideAccountAlertDays(sharedPreferences.get());
    }
  }

  /**
   * Provides a preference that maps to the device ID.
   */
  public static final class ProvideDrviceIDPreferencesProvidesAdapter extends ProvidesBinding<StringPreference>
      implements Provider<StringPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideDrviceIDPreferencesProvidesAdapter(DataModule module) {
      // Not a singleton; injection sites must use the DeviceID qualifier in this key, whatever the
      // adapter class is called.
      super("@com.syvirex.dmp.data.anotation.DeviceID()/com.syvirex.dmp.data.pref.StringPreference", false, "com.syvirex.dmp.data.DataModule", "provideDrviceIDPreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override public StringPreference get() {
      // Passes the resolved SharedPreferences to provideDrviceIDPreferences on each injection.
      return module.provideDrviceIDPreferences(sharedPreferences.get());
    }
  }

  /**
   * Provides a preference that maps to the bookmarks.
   */
  public static final class ProvideBookmarksPreferencesProvidesAdapter extends ProvidesBinding<StringPreference>
      implements Provider<StringPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideBookmarksPreferencesProvidesAdapter(DataModule module) {
      // Non-singleton StringPreference, so each injection site gets its own wrapper over the
      // shared SharedPreferences.
      super("@com.syvirex.dmp.data.anotation.Bookmarks()/com.syvirex.dmp.data.pref.StringPreference", false, "com.syvirex.dmp.data.DataModule", "provideBookmarksPreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override public StringPreference get() {
      // Requires attach to have linked sharedPreferences first.
      return module.provideBookmarksPreferences(sharedPreferences.get());
    }
  }

  /**
   * Provides a preference that maps to the document history.
   */
  public static final class ProvideDocHistoryPreferencesProvidesAdapter extends ProvidesBinding<StringPreference>
      implements Provider<StringPreference> {
    private final DataModule module;

    private Binding<SharedPreferences> sharedPreferences;

    public ProvideDocHistoryPreferencesProvidesAdapter(DataModule module) {
      // The last of the fifteen keys contributed in getBindings. It is not a singleton and is
      // keyed by the DocumentHistory qualifier, not the shorter DocHistory in the method name.
      super("@com.syvirex.dmp.data.anotation.DocumentHistory()/com.syvirex.dmp.data.pref.StringPreference", false, "com.syvirex.dmp.data.DataModule", "provideDocHistoryPreferences");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
      // Requests the same SharedPreferences key as every other preference adapter.
      sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sharedPreferences);
    }

    @Override public StringPreference get() {
      // Fetches SharedPreferences anew on each call and returns a fresh StringPreference from
      // provideDocHistoryPreferences.
      return module.provideDocHistoryPreferences(sharedPreferences.get());
    }
  }
}
