/*
 * Checks the feedback screen, reached as the seventh settings item. When filled in and sent, its
 * e-mail, message and three ratings are expected to reach the test server; an empty or malformed
 * e-mail is refused with an alert and nothing is sent. openFeedback starts the app and opens the
 * screen. send types the e-mail, taps send and returns the newest alert dialog, so tests read the
 * refusal messages from it. Both tests start the test server before the app.
 */
package com.syvirex.dmp.ui.fragments;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.syvirex.dmp.AppTest;
import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackFragmentTest extends AppTest {

    private MainActivity openFeedback() {
        MainActivity activity = startApp();
        shadowOf((ListView) activity.findViewById(R.id.ListViewSettings)).performItemClick(6);
        idle();
        assertTrue(currentFragment(activity) instanceof FeedBackFragment);
        return activity;
    }

    /**
     * Returns whichever alert is newest right after the tap; a refusal is already shown by then,
     * but a success message comes later and must be polled for.
     */
    private static AlertDialog send(MainActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.editTextEmail)).setText(email);
        activity.findViewById(R.id.fragment_titlebar_button_send).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        startServer(2);
        MainActivity activity = openFeedback();
        ((RatingBar) activity.findViewById(R.id.starContent)).setRating(4);
        ((RatingBar) activity.findViewById(R.id.starPresentation)).setRating(3);
        ((RatingBar) activity.findViewById(R.id.starTimeliness)).setRating(5);
        ((EditText) activity.findViewById(R.id.editTextMsg)).setText("More calculators, please.");
        send(activity, "reader@example.com");

        // The confirmation appears only once the request has completed, so the newest alert's
        // message is polled until it matches.
        waitFor(() -> "Your feedback has been sent.".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The server keeps each received body as JSON with the fields nested under "feedback"; the
        // ratings set to 4, 3 and 5 come back as ints under their own names.
        JsonObject feedback = server.feedbacks.get(0).getAsJsonObject("feedback");
        assertEquals("reader@example.com", feedback.get("sender_email").getAsString());
        assertEquals("More calculators, please.", feedback.get("additional_feedback").getAsString());
        assertEquals(4, feedback.get("content_rating").getAsInt());
        assertEquals(3, feedback.get("presentation_rating").getAsInt());
        assertEquals(5, feedback.get("timeliness_rating").getAsInt());
    }

    @Test
    public void emptyOrMalformedEmailIsRefusedWithoutSending() throws Exception {
        startServer(2);
        MainActivity activity = openFeedback();
        assertEquals("Please enter your e-mail address.", shadowOf(send(activity, "")).getMessage().toString());
        // An address without a top-level domain gets a different message from the empty case; both
        // are refused before any request.
        assertEquals("Please enter a valid e-mail address.", shadowOf(send(activity, "reader@example")).getMessage().toString());
        // The pause and idle give any stray request time to arrive, so the empty list really shows
        // nothing was sent.
        Thread.sleep(200);
        idle();
        assertTrue(server.feedbacks.isEmpty());
    }
}
