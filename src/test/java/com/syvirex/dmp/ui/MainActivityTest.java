/*
 * Checks a first start: the terms screen is shown and "tosAccepted" in the "dmp" preferences is
 * unset, and accepting the terms sets it and leads to AuthenticationFragment.
 */
package com.syvirex.dmp.ui;

import android.content.Context;

import com.syvirex.dmp.AppTest;
import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.fragments.AuthenticationFragment;
import com.syvirex.dmp.ui.fragments.TosFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void firstStartShowsTheTermsOfService() {
        MainActivity activity = startApp();
        assertTrue(currentFragment(activity) instanceof TosFragment);
        // The default false makes a missing key count as not accepted.
        assertFalse(activity.getSharedPreferences("dmp", Context.MODE_PRIVATE).getBoolean("tosAccepted", false));
    }

    @Test
    public void acceptingTheTermsRecordsItAndShowsTheWelcomeScreen() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.tos_button_accept).performClick();
        // Runs the fragment change posted by the click before the checks.
        idle();
        assertTrue(activity.getSharedPreferences("dmp", Context.MODE_PRIVATE).getBoolean("tosAccepted", false));
        assertTrue(currentFragment(activity) instanceof AuthenticationFragment);
    }
}
