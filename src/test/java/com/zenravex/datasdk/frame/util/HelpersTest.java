/*
 * Exercises the SDK's utility helpers under Robolectric: two-colour button and gradient drawables,
 * the key=value file reader, external storage paths, fetching and decoding the ad image, carrier
 * lookup from the subscriber ID, and the host name check when TLS is layered over an already
 * connected socket.
 */
package com.zenravex.datasdk.frame.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.zenravex.datasdk.frame.SdkTestCase;
import com.zenravex.datasdk.frame.http.network.NetworkImpl;
import com.zenravex.datasdk.frame.http.network.TrustAllSocketFactory;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class HelpersTest extends SdkTestCase {

    @Test
    public void buttonPressedAndSelectedStatesReverseTheNormalGradient() {
        StateListDrawable drawable = (StateListDrawable) ButtonDrawables.createStateDrawable(Color.RED, Color.BLUE, 7, 0);
        // Pressed expects RED then BLUE, the reverse of the BLUE-then-RED order that the plain
        // enabled state shows below.
        drawable.setState(new int[] { android.R.attr.state_pressed });
        assertArrayEquals(new int[] { Color.RED, Color.BLUE }, ((GradientDrawable) drawable.getCurrent()).getColors());
        drawable.setState(new int[] { android.R.attr.state_enabled });
        assertArrayEquals(new int[] { Color.BLUE, Color.RED }, ((GradientDrawable) drawable.getCurrent()).getColors());
    }

    @Test
    public void gradientCornersFollowTheTypeAndAlphaZeroKeepsTheDefault() {
        GradientDrawable top = GradientDrawables.createGradientDrawable(Color.RED, Color.BLUE, 1, 0);
        // GradientDrawable radii come as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so type 1 rounds only the two top corners.
        assertArrayEquals(new float[] { 12, 12, 12, 12, 0, 0, 0, 0 }, top.getCornerRadii(), 0);
        // An alpha of 0 leaves the default full opacity of 255 rather than making the drawable
        // invisible.
        assertEquals(255, top.getAlpha());
        GradientDrawable square = GradientDrawables.createGradientDrawable(Color.RED, Color.BLUE, 8, 100);
        assertNull(square.getCornerRadii());
        assertEquals(100, square.getAlpha());
    }

    @Test
    public void keyValueFileTakesTheSecondFieldAndFailsWholeOnABadLine() throws Exception {
        File file = File.createTempFile("keyvalue", ".txt");
        // The line c=d=e checks that only the second '=' field, d, is kept and e is dropped.
        Files.write(file.toPath(), "a=b\nc=d=e\n".getBytes(StandardCharsets.UTF_8));
        HashMap map = StorageDirs.parseKeyValueFile(file.getPath());
        assertEquals("b", map.get("a"));
        assertEquals("d", map.get("c"));
        Files.write(file.toPath(), "a=b\nnothing\n".getBytes(StandardCharsets.UTF_8));
        // One line without '=' makes the whole parse give null, not a partial map holding a=b.
        assertNull(StorageDirs.parseKeyValueFile(file.getPath()));
        assertNull(StorageDirs.parseKeyValueFile(file.getPath() + ".missing"));
    }

    @Test
    public void storageFilesExistOnlyOnAMountedCard() throws Exception {
        // The Debug folder is made beside the ad file's parent folder first; getDebugLogFile is
        // then expected to name an existing debug.txt inside it.
        new File(StorageDirs.getAdFile().getParentFile().getParentFile(), "Debug").mkdirs();
        String log = StorageDirs.getDebugLogFile();
        assertTrue(log.endsWith("Debug/debug.txt") && new File(log).isFile());
        // Once external storage reads as removed, getAdFile gives null instead of a path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(StorageDirs.getAdFile());
    }

    @Test
    public void networkImageIsSavedAsTheAdFileAndDecodes() throws Exception {
        // A path starting with / replaces the whole path of XX_DATA_URL while keeping its scheme,
        // host and port, so the image is fetched from the root of the same server.
        String icon = new URL(new URL(ChannelHelper.getValue(activity, "XX_DATA_URL")), "/ad.png").toString();
        // Deleting the file first makes the decode below prove that saveNetworkImage wrote it, not
        // that an earlier run left one behind.
        StorageDirs.getAdFile().delete();
        assertTrue(BitmapLoader.saveNetworkImage(activity, icon));
        Bitmap bitmap = BitmapLoader.decodeBitmapFile(StorageDirs.getAdFile().getPath());
        assertEquals(160, bitmap.getWidth());
        assertNull(BitmapLoader.decodeBitmapFile(StorageDirs.getAdFile().getPath() + ".missing"));
        assertNull(BitmapLoader.downloadBitmap(activity, icon + ".missing"));
    }

    @Test
    public void providerComesFromTheSubscriberPrefix() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(-1, NetworkImpl.getProviderCode(activity));
        assertNull(NetworkImpl.getProviderName(activity));
        // Only the digits after 460 differ between the two IDs, and they choose code 1 here and
        // code 2 below.
        shadowOf(tm).setSubscriberId("460011234567890");
        assertEquals(1, NetworkImpl.getProviderCode(activity));
        assertEquals("中国联通", NetworkImpl.getProviderName(activity));
        shadowOf(tm).setSubscriberId("460031234567890");
        assertEquals(2, NetworkImpl.getProviderCode(activity));
        assertEquals("中国电信", NetworkImpl.getProviderName(activity));
    }

    @Test
    public void tlsOverATunnelChecksTheHostName() throws Exception {
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) initialises an empty key store to serve as the factory's trust store.
        trustStore.load(null, null);
        TrustAllSocketFactory factory = new TrustAllSocketFactory(trustStore);
        factory.setHostnameVerifier(new X509HostnameVerifier() {
            public boolean verify(String host, SSLSession session) {
                return false;
            }

            public void verify(String host, SSLSocket ssl) throws SSLException {
                throw new SSLException("not for " + host);
            }

            public void verify(String host, X509Certificate cert) throws SSLException {
                throw new SSLException("not for " + host);
            }

            public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
                throw new SSLException("not for " + host);
            }
        });
        // Port 0 takes any free loopback port; the connected client socket stands for a proxy
        // tunnel, though the listener never accepts it.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                Socket tunnel = new Socket(InetAddress.getLoopbackAddress(), proxy.getLocalPort())) {
            factory.createSocket(tunnel, "other.example", 443, true);
            fail("the tunnelled host was not checked");
        } catch (SSLException e) {
            // The message shows the check used the name passed to createSocket, not the loopback
            // address the socket is connected to.
            assertEquals("not for other.example", e.getMessage());
        }
    }
}
