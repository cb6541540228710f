package com.zalnolin.fmslib.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnolin.fmslib.bll.ApplicationPDB;

/**
 * Base activity of the fms library: a support FragmentActivity with the framework action bar,
 * kept in portrait on phones.
 */
public abstract class AbsActionBarActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationPDB.configActivity(this);
    }

    public void hideActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void showActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }
}
