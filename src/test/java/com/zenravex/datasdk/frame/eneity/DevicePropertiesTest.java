/*
 * Checks that DeviceProperties stores screen size portrait-wise. On a landscape display it expects
 * the display's pixel height as displayScreenWidth and its pixel width as displayScreenHeight.
 */
package com.zenravex.datasdk.frame.eneity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import com.zenravex.datasdk.frame.SdkTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class DevicePropertiesTest extends SdkTestCase {

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void sizesAreStoredPortraitWise() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Without a wider-than-tall display, a swap could not be told from a plain copy.
        assertTrue(metrics.widthPixels > metrics.heightPixels);
        DeviceProperties device = new DeviceProperties(activity);
        assertEquals(metrics.heightPixels, device.displayScreenWidth);
        assertEquals(metrics.widthPixels, device.displayScreenHeight);
    }
}
