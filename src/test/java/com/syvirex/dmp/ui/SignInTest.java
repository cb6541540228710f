package com.syvirex.dmp.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.syvirex.dmp.AppTest;
import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.account.AccountHelper;
import com.syvirex.dmp.ui.fragments.AuthenticationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    /**
     * The "\\A" delimiter makes Scanner return the whole stream as one token; an empty body would
     * throw NoSuchElementException.
     */
    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return page;
    }

    @Test
    public void tokenFromTheWelcomePageIsSentAndTheRefusalShown() throws Exception {
        startServer(2);
        MainActivity activity = startApp();
        activity.findViewById(R.id.tos_button_accept).performClick();
        idle();
        activity.findViewById(R.id.auth_button_sign_in).performClick();
        final ShadowActivity shadow = shadowOf(activity);
        // A one-element array lets the lambda store the intent it finds.
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The start for result can come after posted work has run, so the looper is idled until it
        // shows up.
        waitFor(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        Intent webIntent = started[0].intent;
        assertEquals(activity.getString(R.string.server_host) + "/token", webIntent.getStringExtra("urlToShow"));

        // the user follows the token link of the page
        Activity web = Robolectric.buildActivity(WebComponentActivity.class, webIntent).setup().get();
        // The first href value of the served page is taken, up to its closing double quote.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(get(webIntent.getStringExtra("urlToShow")));
        assertTrue(link.find());
        WebView webView = (WebView) web.findViewById(R.id.web_webview);
        // The client is called directly, as on a tap on the link; the activity must then be
        // finishing with its result set.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1));
        assertTrue(web.isFinishing());
        // Robolectric does not route the result back by itself; receiveResult passes the web
        // activity's code and intent to the main activity.
        shadow.receiveResult(webIntent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No active subscription was found for this account.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(currentFragment(activity) instanceof AuthenticationFragment);
        // field reads the injected accountHelper; after the refusal the account must not count as
        // unexpired.
        assertFalse(((AccountHelper) field(activity, "accountHelper")).isAccountNotExpiered());
    }

    @Test
    public void webPageButtonsNavigateReloadAndClose() {
        // Nothing listens on this URL; the shadow web view records loads without fetching them.
        Intent intent = new Intent().putExtra("urlToShow", "http://localhost:8089/token");
        Activity web = Robolectric.buildActivity(WebComponentActivity.class, intent).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.web_webview);
        ShadowWebView shadowWebView = shadowOf(webView);
        // Back starts disabled because the web view has no history yet.
        assertFalse(web.findViewById(R.id.web_button_back).isEnabled());

        // Two pushed entries give back something to go to; redraw refreshes the button states from
        // that history.
        shadowWebView.pushEntryToHistory("http://localhost:8089/token");
        shadowWebView.pushEntryToHistory("http://localhost:8089/welcome");
        ((WebComponentActivity) web).redraw();
        assertTrue(web.findViewById(R.id.web_button_back).isEnabled());
        web.findViewById(R.id.web_button_back).performClick();
        idle();
        assertTrue(web.findViewById(R.id.web_button__next).isEnabled());
        web.findViewById(R.id.web_button__next).performClick();
        idle();
        web.findViewById(R.id.web_button_refresh).performClick();
        idle();
        // Each click reaches the web view exactly once.
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertEquals(1, shadowWebView.getGoForwardInvocations());
        assertEquals(1, shadowWebView.getReloadInvocations());

        web.findViewById(R.id.web_button_close).performClick();
        assertTrue(web.isFinishing());
    }
}
