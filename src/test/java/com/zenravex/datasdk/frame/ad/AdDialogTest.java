/*
 * Checks AdDialog's two layouts and its empty case. show() copies the ad.png resource kept beside
 * DataServer into the ad file, and saves the click URL and full-screen flag in preferences. It
 * then builds the dialog for the current Activity and shows it. view() finds children by resource
 * name through ResourceHelper. Flag 0 gives the ordinary ad with a close button; flag 1 gives the
 * full-screen image without one.
 */
package com.zenravex.datasdk.frame.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.zenravex.datasdk.frame.SdkTestCase;
import com.zenravex.datasdk.frame.util.PreferenceHelper;
import com.zenravex.datasdk.frame.util.ResourceHelper;
import com.zenravex.datasdk.frame.util.StorageDirs;
import com.zenravex.datasdk.server.DataServer;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

public class AdDialogTest extends SdkTestCase {

    private AdDialog show(int full) throws Exception {
        try (InputStream in = DataServer.class.getResourceAsStream("ad.png")) {
            // REPLACE_EXISTING lets a file left by an earlier test be overwritten.
            Files.copy(in, StorageDirs.getAdFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        PreferenceHelper.putString(activity, "ad_url_file", "ad_url_key", "http://www.play.cn/ad");
        PreferenceHelper.putInt(activity, "ad_full_file", "ad_full_key", full);
        AdDialog dialog = new AdDialog(activity);
        dialog.showAd();
        return dialog;
    }

    private View view(AdDialog dialog, String name) {
        return dialog.findViewById(ResourceHelper.getId(activity, name));
    }

    private void assertOpensAdUrl() {
        // The started intent's data must be the saved ad URL, so clicking the image opens it.
        assertEquals("http://www.play.cn/ad", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void commonAdShowsOpensUrlAndCloses() throws Exception {
        AdDialog dialog = show(0);
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) view(dialog, "xx_ad_img")).getDrawable());
        // The ordinary ad hides the full-screen image view.
        assertEquals(View.GONE, view(dialog, "xx_full_img").getVisibility());
        view(dialog, "xx_ad_img").performClick();
        assertOpensAdUrl();
        // The close button dismisses the dialog.
        view(dialog, "xx_ad_close_btn").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fullScreenAdHasNoCloseButton() throws Exception {
        AdDialog dialog = show(1);
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) view(dialog, "xx_full_img")).getDrawable());
        // The full-screen ad hides the close button, so the image is the only control.
        assertEquals(View.GONE, view(dialog, "xx_ad_close_btn").getVisibility());
        view(dialog, "xx_full_img").performClick();
        assertOpensAdUrl();
    }

    @Test
    public void withoutSavedAdTheDialogClosesAtOnce() {
        // With no saved ad file, showAd closes the dialog straight away.
        StorageDirs.getAdFile().delete();
        AdDialog dialog = new AdDialog(activity);
        dialog.showAd();
        assertFalse(dialog.isShowing());
    }
}
