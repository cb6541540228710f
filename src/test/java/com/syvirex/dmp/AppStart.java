package com.syvirex.dmp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import publisher.PublisherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the host's part only. It starts the publisher's server stand-in where the app's
 * resources point, then the launcher activity of the manifest with the real application in Robolectric, lets the main looper run, prints the screen shown with its visible texts and
 * writes a picture of it to target/screen.png. Not part of the test run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PublisherServer server = new PublisherServer(app.getString(R.string.server_host), 2);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // One hundred rounds of idle plus a 30 ms sleep give background work about three seconds
        // to post its results to the main looper before the screen is read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }

        String screen = activity.getClass().getSimpleName();
        if (activity instanceof FragmentActivity) {
            // When the container holds no fragment, only the activity name is printed.
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.mainFragmentOverlay);
            screen += fragment != null ? " / " + fragment.getClass().getSimpleName() : "";
        }
        System.out.println("Screen: " + screen);
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        // Native graphics mode makes draw produce real pixels; the size is what layout gave the
        // decor view during setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory is absent.
        File png = new File("target/screen.png");
        OutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * TextView is tested before ViewGroup, so buttons and edit fields print their text, and empty
     * texts print nothing. A WebView's children are not walked; it prints the HTML last given to
     * loadDataWithBaseURL, as plain text.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            if (page != null) {
                // Each run of whitespace around a line break becomes one break plus a two-space
                // indent; "A\n\nB" prints as "A" then "  B".
                System.out.println("  " + Html.fromHtml(page.data).toString().trim().replaceAll("\\s*\n\\s*", "\n  "));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
