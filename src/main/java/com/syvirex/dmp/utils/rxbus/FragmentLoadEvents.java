package com.syvirex.dmp.utils.rxbus;

public class FragmentLoadEvents {

    /** the splash screen is done, the next screen can be shown */
    public static class StartFragmentNextToSplash {
    }
}
