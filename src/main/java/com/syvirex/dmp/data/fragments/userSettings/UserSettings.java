/*
 * Wraps the user's cellular-access and font-size preferences. Turning cellular access off while
 * Wi-Fi is not connected also calls updateHelper.destroy() before the new value is saved.
 */
package com.syvirex.dmp.data.fragments.userSettings;

import com.syvirex.dmp.data.anotation.FontSize;
import com.syvirex.dmp.data.anotation.NetworkAccessViaCellular;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.data.pref.IntPreference;
import com.syvirex.dmp.updates.UpdateHelper;
import com.syvirex.dmp.utils.network.NetworkHelper;

import javax.inject.Inject;

public class UserSettings {

    @NetworkAccessViaCellular
    @Inject
    BooleanPreference mAccessNetworkCellular;

    @FontSize
    @Inject
    IntPreference mFontSize;

    @Inject
    NetworkHelper networkHelper;

    @Inject
    UpdateHelper updateHelper;

    public boolean isAccessViaCellularEnable() {
        return mAccessNetworkCellular.get();
    }

    public void setAccessViaCellularEnable(Boolean shouldUse) {
        // Unboxes shouldUse, so a null argument throws NullPointerException. destroy runs only on
        // a change from true to false.
        boolean isPermissionChanged = mAccessNetworkCellular.get() != shouldUse;
        if (isPermissionChanged && !shouldUse && !networkHelper.isWiFiConnected()) {
            updateHelper.destroy();
        }
        mAccessNetworkCellular.set(shouldUse);
    }

    public int getFontSize() {
        int fontSize = mFontSize.get();
        // A stored 0 is treated as unset and gives a font size of 16.
        if (fontSize == 0) {
            return 16;
        }
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        mFontSize.set(fontSize);
    }
}
