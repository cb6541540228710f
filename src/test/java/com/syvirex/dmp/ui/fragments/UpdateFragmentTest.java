/*
 * Follows a content update on screen, through the update screen's status and progress texts and
 * through the settings update-status button. record attaches a TextWatcher that appends each new
 * text after a change, so a test sees every value shown, not only the last; it has to be attached
 * before the update runs. Both tests start the server and the app with start(true, true).
 * updateBehindTheCheck then begins the update, and runServiceUntil drives it until the expected
 * end state.
 */
package com.syvirex.dmp.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.updates.UpdateTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateFragmentTest extends UpdateTest {

    /**
     * Returns a live list: each afterTextChanged call appends the whole text at that moment,
     * repeats included.
     */
    private static List<String> record(TextView view) {
        final List<String> texts = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        return texts;
    }

    @Test
    public void updateScreenShowsEachPhaseAndItsProgressThenTheHomeScreen() throws Exception {
        startServer(2);
        start(true, true);
        FragmentLoader.replaceFragment(activity, ((FragmentBuilder) field(activity, "fragmentBuilder")).getUpdateContentFragment());
        idle();
        List<String> phases = record((TextView) activity.findViewById(R.id.textViewStatus));
        List<String> progress = record((TextView) activity.findViewById(R.id.textViewProgress));

        updateBehindTheCheck();
        // Reaching the home screen marks the update as finished on this screen.
        runServiceUntil(() -> currentFragment(activity) instanceof HomeFragment);
        // assets zip, (its extraction when it lasts long enough to report), database, assets
        phases.remove("Extracting DMP content…");
        // With the extraction phase removed, exactly these three phases must appear in this order,
        // so a new or reordered phase fails here.
        assertEquals("[Installing DMP content…, Installing DMP database…, Installing DMP content…]", phases.toString());
        // At least one progress value must have reached 100%; the full list is the failure
        // message.
        assertTrue(progress.toString(), progress.contains("100%"));
    }

    @Test
    public void updateStatusButtonShowsTheDatabaseDownload() throws Exception {
        startServer(2);
        start(true, true);
        // Settings item 1 opens the update status screen, where this button lives.
        shadowOf((ListView) activity.findViewById(R.id.ListViewSettings)).performItemClick(1);
        idle();
        TextView button = (TextView) activity.findViewById(R.id.buttonForceUpdateNow);
        List<String> texts = record(button);

        updateBehindTheCheck();
        runServiceUntil(() -> texts.contains("Force Update Now"));
        // The first recorded text must be a percentage such as "Updating (40%)", matched by
        // pattern since the value varies; afterwards the button returns to its idle label.
        assertTrue(texts.toString(), texts.get(0).matches("Updating \\(\\d+%\\)"));
        assertEquals("Force Update Now", button.getText().toString());
    }
}
