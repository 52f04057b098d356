/*
 * Checks that the first content view of the Info activity is a WebView that has loaded the bundled
 * info.html asset, and that this asset exists and starts with a nonzero byte.
 */
package com.bravotix.android.QuizScolaireCam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    @Test
    public void infoShowsTheShippedPageInAWebView() throws IOException {
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        WebView page = (WebView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/info.html", shadowOf(page).getLastLoadedUrl());
        // read returns -1 at the end of the stream, so an empty asset fails here.
        assertTrue(info.getAssets().open("info.html").read() > 0);
    }
}
