/*
 * Dagger module for the UI layer. Its injects list names the activity, the fragments, the download
 * service, the download managers and the controllers that the graph may field-inject. It provides
 * exactly one binding, AppContainer. complete = false lets those classes' other dependencies be
 * supplied by other modules, and library = true keeps bindings that nothing uses from being
 * flagged.
 */
package com.syvirex.dmp.ui;

import com.syvirex.dmp.ui.controllers.search.SearchUIController;
import com.syvirex.dmp.ui.controllers.searchResult.ResultsArticleController;
import com.syvirex.dmp.ui.controllers.searchResult.SearchResultController;
import com.syvirex.dmp.ui.fragments.AuthenticationFragment;
import com.syvirex.dmp.ui.fragments.BookmarksFragment;
import com.syvirex.dmp.ui.fragments.DeviceInformationFragment;
import com.syvirex.dmp.ui.fragments.DocumentFragment;
import com.syvirex.dmp.ui.fragments.FeedBackFragment;
import com.syvirex.dmp.ui.fragments.HomeFragment;
import com.syvirex.dmp.ui.fragments.HtmlFragment;
import com.syvirex.dmp.ui.fragments.SearchFragment;
import com.syvirex.dmp.ui.fragments.SearchResultFragment;
import com.syvirex.dmp.ui.fragments.SplashScreenFragment;
import com.syvirex.dmp.ui.fragments.TosFragment;
import com.syvirex.dmp.ui.fragments.UpdateFragment;
import com.syvirex.dmp.ui.fragments.UpdateStatusFragment;
import com.syvirex.dmp.ui.fragments.UserSettingsFragment;
import com.syvirex.dmp.updates.DownloadDBService;
import com.syvirex.dmp.updates.model.AssetsDownloadManager;
import com.syvirex.dmp.updates.model.AssetsZipDownloadManager;
import com.syvirex.dmp.updates.model.DBDownloadManager;
import com.syvirex.dmp.updates.model.IntergatedDownloadManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(injects = {
        MainActivity.class,
        SplashScreenFragment.class,
        TosFragment.class,
        SearchFragment.class,
        BookmarksFragment.class,
        UserSettingsFragment.class,
        HomeFragment.class,
        UpdateStatusFragment.class,
        DocumentFragment.class,
        DeviceInformationFragment.class,
        HtmlFragment.class,
        FeedBackFragment.class,
        SearchResultFragment.class,
        AuthenticationFragment.class,
        UpdateFragment.class,
        DownloadDBService.class,
        DBDownloadManager.class,
        AssetsDownloadManager.class,
        AssetsZipDownloadManager.class,
        IntergatedDownloadManager.class,
        SearchUIController.class,
        ResultsArticleController.class,
        SearchResultController.class

}, complete = false, library = true
)
public class UiModule {

    // @Singleton makes the graph cache the first result, although the method already returns the
    // same AppContainer.DEFAULT constant on every call.
    @Provides @Singleton
    AppContainer provideAppContainer() {
        return AppContainer.DEFAULT;
    }

}
