/*
 * Dagger module that supplies app-wide objects: the running application, one configured OkHttp
 * client and one RxBus event bus. Modules.list builds it with the DMPApplication, and the graph
 * includes UiModule and DataModule. The injects list names the classes allowed to receive these
 * objects by field injection, and library = true lets bindings go unused without error.
 */
package com.syvirex.dmp;

import android.app.Application;

import com.syvirex.dmp.data.DataModule;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.ui.UiModule;
import com.syvirex.dmp.ui.controllers.bookmark.BookmarkUIController;
import com.syvirex.dmp.ui.controllers.search.SearchPhoneController;
import com.syvirex.dmp.ui.controllers.search.SearchTabController;
import com.syvirex.dmp.ui.controllers.search.SearchUIController;
import com.syvirex.dmp.ui.controllers.searchResult.ContentController;
import com.syvirex.dmp.ui.controllers.vReader.DocumentArticleController;
import com.syvirex.dmp.ui.controllers.vReader.DocumentCalculatorController;
import com.syvirex.dmp.ui.controllers.vReader.DocumentController;
import com.syvirex.dmp.ui.controllers.vReader.HtmlGenerator;
import com.syvirex.dmp.utils.rxbus.RxBus;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@dagger.Module(
        injects = {
                DMPApplication.class,
                HtmlGenerator.class,
                BookmarkUIController.class,
                DocumentArticleController.class,
                DocumentCalculatorController.class,
                DocumentController.class,
                SearchUIController.class,
                SearchTabController.class,
                SearchPhoneController.class,
                ContentController.class
        },
        includes = {UiModule.class, DataModule.class},
        library = true
)

public final class DMPModule {
    // Held for the graph's lifetime and returned as the qualified Application binding.
    private final DMPApplication app;

    public DMPModule(DMPApplication app) {
        this.app = app;
    }

    // Requesting Application needs the ForApplication qualifier, since the binding is registered
    // under the qualified key only.
    @Provides
    @Singleton
    @ForApplication
    Application provideApplication() {
        return app;
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Connect and read each wait up to 60 seconds before failing, and a failed connection is
        // retried before the error reaches the caller.
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setRetryOnConnectionFailure(true);
        return okHttpClient;
    }

    @Provides
    @Singleton
    RxBus provideRxBus() {
        // Singleton scope means all injected controllers share this one bus, so events posted by
        // one reach the subscribers of another.
        return new RxBus();
    }
}
