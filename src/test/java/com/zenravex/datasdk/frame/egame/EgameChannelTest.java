/*
 * Checks that EgameChannel.getChannel returns the channel id set in the test app's manifest.
 */
package com.zenravex.datasdk.frame.egame;

import static org.junit.Assert.assertEquals;

import com.zenravex.datasdk.frame.SdkTestCase;

import org.junit.Test;

public class EgameChannelTest extends SdkTestCase {

    @Test
    public void channelIsTheManifestSetting() {
        assertEquals("10000000", new EgameChannel(activity).getChannel());
    }
}
