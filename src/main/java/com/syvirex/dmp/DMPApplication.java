/*
 * Application object that builds the Dagger object graph at startup and injects its own DbHelper.
 * It then sets up the library's shared instance and the telemetry storage, and finally opens the
 * database connection. Other code reaches the graph through get and inject.
 */
package com.syvirex.dmp;

import android.content.Context;

import com.syvirex.dmp.utils.DbHelper;
import com.syvirex.dmp.utils.TelemetryKeys;
import com.zalnolin.fmslib.bll.ApplicationPDB;
import com.zalnolin.fmslib.telemetry.factory.DataStorageFactory;
import com.zalnolin.fmslib.ui.AbsApplication;

import javax.inject.Inject;

import dagger.ObjectGraph;

public class DMPApplication extends AbsApplication {
    private ObjectGraph objectGraph;

    @Inject
    DbHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        objectGraph = ObjectGraph.create(Modules.list(this));
        // dbHelper stays null until this injection runs, so it must come before
        // initDatabaseConnection at the end of onCreate.
        objectGraph.inject(this);

        ApplicationPDB.getInstance(this);
        DataStorageFactory.getInstance(this).initDataStorage(TelemetryKeys.getHostForTelemetry(this),
                getPackageName(), getString(R.string.app_name));
        dbHelper.initDatabaseConnection();
    }

    public static DMPApplication get(Context context) {
        // Requires the manifest's application class to be DMPApplication; any other class makes
        // this cast throw ClassCastException.
        return (DMPApplication) context.getApplicationContext();
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }
}
