/*
 * Checks what the document screen shows for each kind of content in the installed test data. For
 * an article it checks the title, the HTML body and its font size. For an image page it checks the
 * caption and credits, and that the image file was copied to the reader data folder. For a
 * calculator it checks that its downloaded page is loaded by file URL. Each test installs content
 * and opens home first, then opens a document by id through the shared helpers and reads the web
 * view's last load.
 */
package com.syvirex.dmp.ui.controllers.vReader;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.syvirex.dmp.R;
import com.syvirex.dmp.utils.StorageHelper;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentViewTest extends DocumentTest {

    @Test
    public void articleShowsItsTitleAndBodyAtTheFontSize() throws Exception {
        installContentAndOpenHome();
        openDocument(67108865, null);
        assertEquals("Asthma", text(R.id.document_title_textview));
        assertTrue(pageHtml().contains("Asthma is a chronic disease of the airways"));
        // With the settings untouched, the article's style is expected to carry a 16px font size.
        assertTrue(pageHtml().contains("font-size: 16px"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.document_button_sections).getVisibility());
    }

    @Test
    public void imageShowsThePictureWithItsCredits() throws Exception {
        installContentAndOpenHome();
        openDocument(33554433, null);
        assertEquals("Heart", text(R.id.document_title_textview));
        assertTrue(pageHtml().contains("<img src=\"image/heart.png\">"));
        assertTrue(pageHtml().contains("Anterior view of the heart."));
        assertTrue(pageHtml().contains("Syvirex"));
        assertTrue(pageHtml().contains("Source: Anatomy atlas"));
        assertTrue(new File(StorageHelper.getvReaderDataPath(activity), "image/heart.png").exists());

        // This second image has no source, so the test expects the source line to be left out
        // entirely rather than shown empty.
        openDocument(33554434, null);
        assertTrue(pageHtml().contains("<img src=\"image/lung.png\">"));
        assertFalse(pageHtml().contains("Source:"));
    }

    @Test
    public void calculatorLoadsItsDownloadedPageWithoutShare() throws Exception {
        installContentAndOpenHome();
        // The load URL is read while the activity is paused; the share button is checked only
        // after resume has been processed.
        launcher.pause();
        openDocument(50331649, null);
        File page = new File(StorageHelper.getvReaderDataPath(activity), "calculator/resources/bmi.htm");
        // The calculator is loaded by URL, not by HTML data, so its file path is compared with the
        // last loaded URL instead of using pageHtml.
        assertEquals("file://" + page.getPath(), shadowOf(page()).getLastLoadedUrl());
        assertTrue(page.exists());
        launcher.resume();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.document_button_share).getVisibility());
    }

    @Test
    public void fontSizeFromTheSettingsAppliesWhenThePageResumes() throws Exception {
        installContentAndOpenHome();
        openDocument(67108865, null);
        // Settings item 0 leads to the font size seek bar. The test expects progress 10 to reach
        // the page as setFontSize(20) through a javascript URL when back returns to it, with no
        // reload of the article.
        shadowOf((ListView) activity.findViewById(R.id.ListViewSettings)).performItemClick(0);
        idle();
        ((SeekBar) activity.findViewById(R.id.settings_font_size_seekbar)).setProgress(10);
        activity.onBackPressed();
        idle();
        assertEquals("javascript:setFontSize(20);", shadowOf(page()).getLastLoadedUrl());
    }
}
