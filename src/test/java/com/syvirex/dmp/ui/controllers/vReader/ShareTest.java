/*
 * Checks the share dialog of an article. E-mail builds a send intent inside a chooser that carries
 * the page text, or for a large article a file in the print cache. Print hands the print manager a
 * job named after the article. The class's Config swaps the print manager for ShadowPrintManager,
 * whose static list of job names is shared across tests, so a test clears it before printing.
 * shareByEmail goes through share, and both reach the dialog through the share button.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import com.syvirex.dmp.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = ShareTest.ShadowPrintManager.class)
public class ShareTest extends DocumentTest {

    /** The print service of the host: it keeps the names of the jobs it is handed. */
    @Implements(PrintManager.class)
    public static class ShadowPrintManager {
        /**
         * Static, so names recorded by earlier tests stay until cleared.
         */
        static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobs.add(printJobName);
            // No job object is returned; the tests check only the recorded name.
            return null;
        }
    }

    /** Taps a button of the share dialog; the dialog ignores taps within a second of the device's start. */
    private void share(int button) {
        click(R.id.document_button_share);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    private Intent shareByEmail() {
        share(R.id.document_button_email);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent must come wrapped in a chooser, and the wrapped intent is what the
        // caller gets back.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void articleIsSentByEmailAndPrinted() throws Exception {
        installContentAndOpenHome();
        openDocument(67108865, null);
        Intent email = shareByEmail();
        assertEquals("DMP: Asthma", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text.contains("Asthma is a chronic disease of the airways"));
        // the page's head holds no style or script text
        assertFalse(text.contains("font-family") || text.contains("setFontSize"));
        // A short article goes as text alone, with nothing attached.
        assertNull(email.getParcelableExtra(Intent.EXTRA_STREAM));

        // The list is static and shared with other tests, so it is emptied before the print is
        // counted.
        ShadowPrintManager.jobs.clear();
        share(R.id.document_button_print);
        assertEquals("[Asthma]", ShadowPrintManager.jobs.toString());
    }

    @Test
    public void articleOverHundredKilobytesIsSentAsItsFile() throws Exception {
        installContentAndOpenHome();
        openDocument(16777218, null);
        Intent email = shareByEmail();
        // For this document the test expects the body to be left out of the mail text and sent as
        // an attached file instead.
        assertFalse(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Dose by weight."));
        Uri file = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attached file is named after the document id inside the printCache folder and holds
        // the full body that the text lacks.
        assertTrue(file.getPath().endsWith("/printCache/16777218.html"));
        assertTrue(new String(Files.readAllBytes(new File(file.getPath()).toPath()), "UTF-8").contains("Dose by weight."));
    }
}
