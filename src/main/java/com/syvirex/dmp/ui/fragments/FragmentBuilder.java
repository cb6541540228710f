package com.syvirex.dmp.ui.fragments;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.utils.StorageHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FragmentBuilder {

    @ForApplication
    @Inject
    Application application;
    @Inject
    StorageHelper storageHelper;

    @Inject
    public FragmentBuilder() {
    }

    public Fragment getSplshScreenFragment() {
        Class className = SplashScreenFragment.class;

        Fragment fragment = BaseFragment.newInstance(className, null, null);

        return fragment;
    }

    public Fragment getBookmarkFragment() {
        Class className = BookmarksFragment.class;

        Fragment fragment = BaseFragment.newInstance(className, null, null);

        return fragment;
    }

    public Fragment getHomePageFragment() {
        Class className = HomeFragment.class;

        Fragment fragment = BaseFragment.newInstance(className, null, null);

        return fragment;
    }

    public Fragment getUpdateContentFragment() {

        Class className = UpdateFragment.class;

        Fragment fragment = BaseFragment.newInstance(className, null, null);

        return fragment;
    }

    public Fragment getTosFragment() {
        Class className = TosFragment.class;

        Fragment fragment = BaseFragment.newInstance(className, null, null);

        return fragment;

    }

    public Fragment getUserSettingsFragment() {
        Class className = UserSettingsFragment.class;

        Fragment fragment = BaseFragment.newInstance(className, null, null);

        return fragment;
    }

    public Fragment getAuthFragment() {
        Class className = AuthenticationFragment.class;

        Fragment fragment = BaseFragment.newInstance(className, null, null);

        return fragment;

    }

    public Fragment getAboutFragment() {
        Class className = HtmlFragment.class;

        Bundle bundle = new Bundle();

        String content = storageHelper.readFileFromAssets("about.html");
        bundle.putString("keyContent", content);

        Fragment fragment = BaseFragment.newInstance(className,
                String.format(application.getString(R.string.menu_about_dynamed), application.getString(R.string.app_name)), bundle);

        return fragment;

    }

    public Fragment getTosContentFragment() {

        Class className = HtmlFragment.class;

        Bundle bundle = new Bundle();

        String content = storageHelper.readFileFromAssets("tos.html");
        bundle.putString("keyContent", content);

        Fragment fragment = BaseFragment.newInstance(className, application.getString(R.string.tos_title_terms_of_service),
                bundle);

        return fragment;
    }

    public Fragment getAboutAppContentFragment() {

        Class className = HtmlFragment.class;

        Bundle bundle = new Bundle();

        String content = storageHelper.readFileFromAssets("about_app.html");
        bundle.putString("keyContent", content);

        Fragment fragment = BaseFragment.newInstance(className, application.getString(R.string.menu_about_app),
                bundle);

        return fragment;
    }

    public Fragment getHelpContentFragment() {

        Class className = HtmlFragment.class;

        Bundle bundle = new Bundle();

        String content = storageHelper.readFileFromAssets("help.html");
        bundle.putString("keyContent", content);

        Fragment fragment = BaseFragment.newInstance(className, application.getString(R.string.menu_help),
                bundle);

        return fragment;
    }

    public Fragment getFeedbackFragment() {
        Class className = FeedBackFragment.class;

        Fragment fragment = BaseFragment.newInstance(className, null, null);

        return fragment;

    }

    public Fragment getUpdateStatutsFragment() {
        Class className = UpdateStatusFragment.class;
        Fragment fragment = BaseFragment.newInstance(className, null, null);

        return fragment;
    }

    public Fragment getDeviceInfromationFragment() {
        Class className = DeviceInformationFragment.class;
        Fragment fragment = BaseFragment.newInstance(className, null, null);

        return fragment;
    }

    public Fragment getSearchFragment() {
        Class className = SearchFragment.class;
        Fragment fragment = BaseFragment.newInstance(className, null, null);

        return fragment;
    }

    public Fragment getSearchFragment(String textToSearch) {
        Class className = SearchFragment.class;
        Bundle bundle = new Bundle();
        if (textToSearch != null) {
            bundle.putString("key_search_text", textToSearch);
        }

        Fragment fragment = BaseFragment.newInstance(className, null, bundle);

        return fragment;
    }

    public Fragment getDocumentArticleFragment(Bundle bundle) {
        return DocumentFragment.newInstance(DocumentFragment.class, null, bundle);
    }
}
