/*
 * Creates the app's screens as fragments through BaseFragment.newInstance, passing the fragment
 * class, an optional title and an optional argument Bundle. Most getters pass null for both the
 * title and the Bundle. The four HTML screens read an assets file through the injected
 * StorageHelper and store its text under HtmlFragment.KEY_CONTENT. They also pass a title resolved
 * from the injected Application. Marked singleton, so one instance with its two injected fields
 * serves all callers.
 */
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

    /**
     * The ForApplication qualifier selects the binding keyed by that annotation. The field is used
     * only for getString when building the HTML screen titles.
     */
    @ForApplication
    @Inject
    Application application;
    @Inject
    StorageHelper storageHelper;

    /**
     * This injectable constructor lets Dagger build the instance, and the fields are set
     * afterwards by member injection. Neither field can therefore be used inside this constructor.
     */
    @Inject
    public FragmentBuilder() {
    }

    /**
     * Screens without arguments pass null for both the title and the Bundle, leaving those
     * defaults to BaseFragment.newInstance.
     */
    public Fragment getSplashScreenFragment() {
        return BaseFragment.newInstance(SplashScreenFragment.class, null, null);
    }

    public Fragment getBookmarkFragment() {
        return BaseFragment.newInstance(BookmarksFragment.class, null, null);
    }

    public Fragment getHomePageFragment() {
        return BaseFragment.newInstance(HomeFragment.class, null, null);
    }

    public Fragment getUpdateContentFragment() {

        return BaseFragment.newInstance(UpdateFragment.class, null, null);
    }

    public Fragment getTosFragment() {
        return BaseFragment.newInstance(TosFragment.class, null, null);

    }

    public Fragment getUserSettingsFragment() {
        return BaseFragment.newInstance(UserSettingsFragment.class, null, null);
    }

    public Fragment getAuthFragment() {
        return BaseFragment.newInstance(AuthenticationFragment.class, null, null);

    }

    public Fragment getAboutFragment() {
        Bundle bundle = new Bundle();

        // The title is menu_about_dynamed formatted with app_name. That string needs a format slot
        // such as %s; without one, String.format ignores the extra argument and the name is
        // dropped.
        String content = storageHelper.readFileFromAssets("about.html");
        bundle.putString(HtmlFragment.KEY_CONTENT, content);
        return BaseFragment.newInstance(HtmlFragment.class,
                String.format(application.getString(R.string.menu_about_dynamed), application.getString(R.string.app_name)), bundle);

    }

    public Fragment getTosContentFragment() {
        Bundle bundle = new Bundle();

        // Same pattern as getAboutFragment, but the title is taken from the string resource
        // directly, with no formatting.
        String content = storageHelper.readFileFromAssets("tos.html");
        bundle.putString(HtmlFragment.KEY_CONTENT, content);

        return BaseFragment.newInstance(HtmlFragment.class, application.getString(R.string.tos_title_terms_of_service),
                bundle);
    }

    public Fragment getAboutAppContentFragment() {
        Bundle bundle = new Bundle();

        String content = storageHelper.readFileFromAssets("about_app.html");
        bundle.putString(HtmlFragment.KEY_CONTENT, content);

        return BaseFragment.newInstance(HtmlFragment.class, application.getString(R.string.menu_about_app),
                bundle);
    }

    public Fragment getHelpContentFragment() {
        Bundle bundle = new Bundle();

        String content = storageHelper.readFileFromAssets("help.html");
        bundle.putString(HtmlFragment.KEY_CONTENT, content);

        return BaseFragment.newInstance(HtmlFragment.class, application.getString(R.string.menu_help),
                bundle);
    }

    public Fragment getFeedbackFragment() {
        return BaseFragment.newInstance(FeedBackFragment.class, null, null);

    }

    public Fragment getUpdateStatusFragment() {
        return BaseFragment.newInstance(UpdateStatusFragment.class, null, null);
    }

    public Fragment getDeviceInformationFragment() {
        return BaseFragment.newInstance(DeviceInformationFragment.class, null, null);
    }

    public Fragment getSearchFragment() {
        return BaseFragment.newInstance(SearchFragment.class, null, null);
    }

    /**
     * A null textToSearch leaves the Bundle empty rather than storing null. An empty Bundle is
     * still passed, whereas getSearchFragment() passes null.
     */
    public Fragment getSearchFragment(String textToSearch) {
        Bundle bundle = new Bundle();
        if (textToSearch != null) {
            bundle.putString(SearchFragment.KEY_SEARCH_TEXT, textToSearch);
        }
        return BaseFragment.newInstance(SearchFragment.class, null, bundle);
    }

    /**
     * The caller's Bundle goes through as arguments with no title, and the factory is called on
     * DocumentFragment instead of BaseFragment.
     */
    public Fragment getDocumentArticleFragment(Bundle bundle) {
        return DocumentFragment.newInstance(DocumentFragment.class, null, bundle);
    }
}
