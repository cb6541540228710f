/*
 * Opens the device information screen from the third settings item and checks its fields, then
 * taps send log and checks the mail intent. The log is prepared off the main flow, so the test
 * polls with waitFor until an activity has been started. It captures that activity through a
 * one-element array, which the lambda can write to. The mail intent is expected to carry two
 * attachments: the debug log first, then a user-info file whose text includes the device model.
 */
package com.syvirex.dmp.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import com.syvirex.dmp.AppTest;
import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.MainActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceInformationFragmentTest extends AppTest {

    @Test
    public void deviceInformationIsShownAndTheLogSentByEmail() throws Exception {
        MainActivity activity = startApp();
        shadowOf((ListView) activity.findViewById(R.id.ListViewSettings)).performItemClick(2);
        idle();
        assertEquals("Device Information", ((TextView) activity.findViewById(R.id.fragment_titlebar_titletext)).getText().toString());
        // Only the id's length of 36 characters is checked, not its value.
        assertEquals(36, ((TextView) activity.findViewById(R.id.device_id_text)).getText().length());
        assertEquals(Build.MODEL, ((TextView) activity.findViewById(R.id.device_model_text)).getText().toString());
        assertEquals("v. 1.3-16-R", ((TextView) activity.findViewById(R.id.device_app_version_text)).getText().toString());

        activity.findViewById(R.id.device_button_send_log).performClick();
        final Intent[] chooser = new Intent[1];
        // Each poll takes the next started activity and stores it, ending as soon as one exists.
        waitFor(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent email = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertEquals("[support@example.com]", Arrays.toString(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        ArrayList<Uri> files = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The order matters: the first attachment is the log, the second the user-info file read
        // below.
        assertEquals(2, files.size());
        assertTrue(files.get(0).getPath().endsWith("/debugLog.txt"));
        File userInfo = new File(files.get(1).getPath());
        assertTrue(new String(Files.readAllBytes(userInfo.toPath()), "UTF-8").contains("Model:" + Build.MODEL));
    }
}
