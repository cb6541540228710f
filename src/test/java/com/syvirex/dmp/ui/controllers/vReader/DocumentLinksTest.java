/*
 * Checks how the document page's web client routes tapped links. A link in the app's own scheme
 * opens another document scrolled to its anchor, a web address opens the in-app browser activity,
 * and mailto and tel links hand off to the system's mail chooser and dialer. Each link goes
 * through follow, which calls the client directly as a tap would and then drains the main looper.
 * That way the new fragment or started intent is in place before the asserts read it. The steps
 * share one activity and run in order, each reading the next started intent.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.content.Intent;
import android.webkit.WebView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.WebComponentActivity;
import com.syvirex.dmp.ui.fragments.DocumentFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentLinksTest extends DocumentTest {

    /**
     * A true result means the client took the URL itself instead of letting the web view load it;
     * idle then runs the fragment change or activity start the client posted.
     */
    private void follow(String url) {
        WebView page = page();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
        idle();
    }

    @Test
    public void linksOpenDocumentsAtTheirSectionWebPagesMailAndPhone() throws Exception {
        installContentAndOpenHome();
        openDocument(67108865, null);
        assertTrue(pageHtml().contains("href=\"syvirex:dmp-003#dosing\""));
        follow("syvirex:dmp-003#dosing");
        assertTrue(currentFragment(activity) instanceof DocumentFragment);
        assertEquals("Albuterol", text(R.id.document_title_textview));
        // the page has loaded
        shadowOf(page()).getWebViewClient().onPageFinished(page(), "file:///");
        assertEquals("Dosing", text(R.id.document_article_currentsection_tview));

        follow("https://example.com/guidelines");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebComponentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/guidelines", web.getStringExtra("urlToShow"));

        follow("mailto:editor@example.com");
        // The mail intent arrives wrapped in a chooser, so it is read from the chooser's
        // EXTRA_INTENT extra, while the dial intent below is started directly.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:editor@example.com", mail.getDataString());

        follow("tel:5550100");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }
}
