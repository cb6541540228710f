/*
 * Base of the screen fragments. newInstance creates a fragment by reflection and stores its title
 * in the arguments bundle. onAttach injects the subclass's @Inject fields from the application
 * graph.
 */
package com.syvirex.dmp.ui.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syvirex.dmp.DMPApplication;

/**
 * Base of the application screens: creation with a title and arguments, and Dagger injection on attach.
 */
public class BaseFragment extends Fragment {
    private static final String KEY_TITLE = "fragmentTitle";

    protected View mInflateView;
    protected OnFragmentInteractionListener mListener;

    /**
     * The class needs a public no-argument constructor. A caller's args bundle is written to in
     * place, not copied.
     */
    public static BaseFragment newInstance(Class<? extends BaseFragment> fragmentClass, String title, Bundle args) {
        try {
            BaseFragment fragment = fragmentClass.newInstance();
            Bundle arguments = args != null ? args : new Bundle();
            arguments.putString(KEY_TITLE, title);
            fragment.setArguments(arguments);
            return fragment;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, wrapped with the class name.
            throw new IllegalArgumentException("Can't create " + fragmentClass, e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so injected fields are set when subclasses build their views.
        DMPApplication.get(activity).inject(this);
    }

    public String getFragmentTitle() {
        // Throws NullPointerException when the fragment has no arguments, for example when it was
        // not built through newInstance.
        return getArguments().getString(KEY_TITLE);
    }

    public void setFragmentTitle(String title) {
        getArguments().putString(KEY_TITLE, title);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
