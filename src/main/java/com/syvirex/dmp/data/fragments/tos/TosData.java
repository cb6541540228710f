/*
 * Supplies the terms-of-service HTML from the app's assets and keeps the user's acceptance in an
 * injected boolean preference.
 */
package com.syvirex.dmp.data.fragments.tos;

import android.app.Application;

import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.data.anotation.TosAcepted;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.zalnolin.fmslib.plist.util.Stringer;

import java.io.IOException;

import javax.inject.Inject;

public class TosData {
    Application application;
    BooleanPreference tosAccepted;

    @Inject
    public TosData(@ForApplication Application application, @TosAcepted BooleanPreference tosAccepted) {
        this.application = application;
        this.tosAccepted = tosAccepted;
    }

    /**
     * Opens and reads files/tos.html from the assets on every call; nothing is cached.
     */
    public String getTosHtml() {
        Stringer stringer = null;
        try {
            stringer = Stringer.convert(application.getAssets().open("files/tos.html"), "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringer.getBuilder().toString();
    }

    public boolean isTosAccepted() {
        return tosAccepted.get();
    }

    /**
     * The flag is written through the injected preference and is read back by isTosAccepted.
     */
    public void setTosAccepted(Boolean accepted) {
        tosAccepted.set(accepted);
    }
}
