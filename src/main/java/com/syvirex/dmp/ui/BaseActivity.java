package com.syvirex.dmp.ui;

import android.os.Bundle;

import com.syvirex.dmp.DMPApplication;
import com.zalnolin.fmslib.ui.AbsActionBarActivity;

/**
 * Abstract Activity for all other Activities to extend.
 * <p>
 * Initializes Dagger injection
 */
public abstract class BaseActivity extends AbsActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs after super.onCreate, so injected fields are set only once a subclass has
        // called super.onCreate.
        super.onCreate(savedInstanceState);

        // Initialize Dagger
        DMPApplication.get(this).inject(this);
    }
}
