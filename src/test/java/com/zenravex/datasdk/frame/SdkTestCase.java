/*
 * Base class for the SDK tests. Before each test, it clears the singletons, resets the paid flag,
 * prepares storage for the ad file, starts DataServer on the manifest URL and builds a fresh
 * Activity. There are two ways to wait. drain() waits on the shared serial executor that sends the
 * SDK's posts. await() idles the main looper, where replies are delivered. awaitRequest combines
 * await with the server's per-requestId record.
 */
package com.zenravex.datasdk.frame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;

import com.zenravex.datasdk.frame.util.ChannelHelper;
import com.zenravex.datasdk.frame.util.ContextHolder;
import com.zenravex.datasdk.frame.util.StorageDirs;
import com.zenravex.datasdk.server.DataServer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the stand-in data server and an Activity for each test, with the SDK's singletons reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    protected DataServer server;
    protected Activity activity;

    @Before
    public void startSdkHost() throws Exception {
        // Clearing the static instance fields makes each test get new singletons bound to its own
        // Activity, not to one from an earlier test.
        reset(RequestFacade.class, "instance");
        reset(XXDataManager.class, "instance");
        reset(ContextHolder.class, "instance");
        // Payments fail until a test sets this flag.
        EgamePay.setPaid(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder is made up front, so saving or copying the ad file can't fail for want of it.
        StorageDirs.getAdFile().getParentFile().mkdirs();
        server = new DataServer(ChannelHelper.getValue(RuntimeEnvironment.getApplication(), "XX_DATA_URL"));
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lets the SDK's queued posts (one serial executor for all tests) finish before the server goes. */
    @After
    public void stopServer() throws Exception {
        // The executor is shared by all tests, so without this, posts still queued could reach a
        // stopped server or the next test's server.
        drain();
        server.stop();
    }

    /** Waits until every post queued so far has been sent and answered. */
    protected static void drain() throws InterruptedException {
        CountDownLatch drained = new CountDownLatch(1);
        // The executor runs tasks one at a time in order, so this countdown runs only after every
        // task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        // Gives up after 30 s without failing the test.
        drained.await(30, TimeUnit.SECONDS);
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        // Needed because the instance fields are private; set(null, null) works because the fields
        // are static.
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Idles the main looper until the condition holds, for at most 15 s. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets server threads post their replies between idles.
            Thread.sleep(20);
        }
    }

    /** Waits until the server has received requestId count times, and returns the last body. */
    protected String awaitRequest(final int requestId, final int count) throws Exception {
        await(() -> server.received(requestId).size() >= count);
        // count is 1-based: count 2 returns the second body, at index 1.
        return server.received(requestId).get(count - 1);
    }
}
