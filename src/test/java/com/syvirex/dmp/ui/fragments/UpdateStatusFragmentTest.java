/*
 * Checks the update status screen: the versions, last update, account and whether a newer app
 * exists, and the download progress shown on the force-update button. openStatus opens the screen
 * from the second settings item and waits until the app status text is filled. The progress test
 * sends a progress event on the activity's RxBus, read from its private field. It expects the
 * button to follow that event only while the activity is resumed.
 */
package com.syvirex.dmp.ui.fragments;

import android.widget.ListView;
import android.widget.TextView;

import com.syvirex.dmp.AppTest;
import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.updates.events.DownloadProgressEvent;
import com.syvirex.dmp.utils.rxbus.RxBus;
import com.syvirex.dmp.utils.rxbus.UpdateEvents;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UpdateStatusFragmentTest extends AppTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void openStatus(MainActivity activity) throws Exception {
        shadowOf((ListView) activity.findViewById(R.id.ListViewSettings)).performItemClick(1);
        // The status line fills in after the fragment is shown, so the wait covers both the
        // fragment and a non-empty status.
        waitFor(() -> currentFragment(activity) instanceof UpdateStatusFragment
                && text(activity, R.id.textViewUpdateStatusApp).length() > 0);
    }

    @Test
    public void statusShowsVersionsAndChecksTheAppVersion() throws Exception {
        startServer(2);
        MainActivity activity = startApp();
        openStatus(activity);
        assertEquals("Update Status", text(activity, R.id.fragment_titlebar_titletext));
        assertEquals("v. 1.3-16-R", text(activity, R.id.textViewAppVersion));
        // Before any update the data version reads 0 and the last update reads "Never".
        assertEquals("0", text(activity, R.id.textViewDataVersion));
        assertEquals("Never", text(activity, R.id.textViewlastUpdate));
        assertEquals("no Account", text(activity, R.id.textViewAccountId));
        assertEquals("", text(activity, R.id.textViewAccesThrought));
        assertEquals("Up to date", text(activity, R.id.textViewUpdateStatusApp));

        // Raising the server's latest app version and reopening the screen makes the check run
        // again, and the screen is expected to report a new version.
        server.setLatestAppVersion(17);
        activity.onBackPressed();
        idle();
        openStatus(activity);
        assertEquals("A new version is available", text(activity, R.id.textViewUpdateStatusApp));
    }

    @Test
    public void progressIsShownOnlyWhileTheScreenIsResumed() throws Exception {
        startServer(2);
        MainActivity activity = startApp();
        openStatus(activity);
        UpdateEvents.UpdateDBDownloadProgress progress = new UpdateEvents.UpdateDBDownloadProgress();
        // 40 of 100 is expected to show as "Updating (40%)".
        progress.downloadProgressEvent = new DownloadProgressEvent(40, 100);
        RxBus bus = field(activity, "rxBus");

        // While paused, the event must leave the button at its idle label.
        launcher.pause();
        bus.send(progress);
        idle();
        assertEquals("Force Update Now", text(activity, R.id.buttonForceUpdateNow));

        // After resume the same event is sent again, since the one sent while paused is not
        // expected to be shown later.
        launcher.resume();
        bus.send(progress);
        idle();
        assertEquals("Updating (40%)", text(activity, R.id.buttonForceUpdateNow));
    }
}
