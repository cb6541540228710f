/*
 * Tests the settings screen on top of UpdateTest. Each test opens the screen from the first item
 * of the settings list, works the cellular-download checkbox and the font-size seek bar, and then
 * checks what lands in the "dmp" preferences and whether an intent for the download service was
 * queued.
 */
package com.syvirex.dmp.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.updates.UpdateTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserSettingsFragmentTest extends UpdateTest {

    /**
     * Clicks position 0 of the settings list and lets idle() run before looking up the checkbox,
     * which only exists once the click has opened the screen. Each call opens the screen again, so
     * callers use the view it returns.
     */
    private CheckBox openSettings() {
        shadowOf((ListView) activity.findViewById(R.id.ListViewSettings)).performItemClick(0);
        idle();
        return (CheckBox) activity.findViewById(R.id.settings_cellular_checkbox);
    }

    @Test
    public void settingsShowAndStoreCellularDownloadsAndFontSize() throws Exception {
        // Wi-Fi is the active network and storage stats are registered, so the cellular setting
        // alone decides what is stored.
        start(true, true);
        CheckBox cellular = openSettings();
        assertFalse(cellular.isChecked());
        assertEquals("16", ((TextView) activity.findViewById(R.id.settings_font_size_text)).getText().toString());

        cellular.performClick();
        ((SeekBar) activity.findViewById(R.id.settings_font_size_seekbar)).setProgress(12);
        SharedPreferences preferences = activity.getSharedPreferences("dmp", Context.MODE_PRIVATE);
        assertTrue(preferences.getBoolean("NetworkAccessViaCellular", false));
        // A progress of 12 gives a stored size of 22, and the default text reads 16. So in both
        // checks the size shown and stored is the progress plus 10.
        assertEquals(22, preferences.getInt("FontSize", 0));
        assertEquals("22", ((TextView) activity.findViewById(R.id.settings_font_size_text)).getText().toString());

        // Leaving the screen and opening it again shows that the checkbox and seek bar are filled
        // from what was stored, not left over from the last visit.
        activity.onBackPressed();
        idle();
        assertTrue(openSettings().isChecked());
        assertEquals(12, ((SeekBar) activity.findViewById(R.id.settings_font_size_seekbar)).getProgress());
        // on Wi-Fi, turning cellular downloads off leaves the update alone
        openSettings().performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void cellularDownloadsTurnedOffWithoutWifiStopTheUpdate() throws Exception {
        // No Wi-Fi this time. The checkbox starts unchecked, as the first test shows, so the first
        // click turns cellular downloads on and queues nothing. The second click turns them off,
        // and with only a mobile network it queues a service intent with key_event 8346, the same
        // code the update tests send to stop a download.
        start(false, true);
        CheckBox cellular = openSettings();
        cellular.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        cellular.performClick();
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(8346, stop.getIntExtra("key_event", 0));
    }
}
