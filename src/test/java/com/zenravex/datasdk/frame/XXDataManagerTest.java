/*
 * Runs XXDataManager against DataServer, whose values properties shape the replies. Results are
 * read from the server's per-requestId record, from SharedPreferences, and from dialogs and
 * started intents. advance() drives timed behaviour by moving the main looper's clock, so delayed
 * messages fire without real waiting. The requestIds are 1 launch, 2 activation, 3 exit, 5 charge,
 * 6 custom event, 7 switch poll and 8 ad.
 */
package com.zenravex.datasdk.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;

import com.zenravex.datasdk.frame.eneity.ChargeData;
import com.zenravex.datasdk.frame.eneity.CustomEvent;
import com.zenravex.datasdk.frame.listener.OnExitListener;
import com.zenravex.datasdk.frame.listener.OnSMSPurchaseListener;
import com.zenravex.datasdk.frame.ui.MessageDialog;
import com.zenravex.datasdk.frame.util.PreferenceHelper;
import com.zenravex.datasdk.frame.util.StorageDirs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class XXDataManagerTest extends SdkTestCase {

    private final List<String> answers = new ArrayList<String>();

    private static void advance(int seconds) {
        // Runs every message that falls due within the given seconds of looper clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private boolean activated() {
        // The saved flag that marks activation as already reported.
        return PreferenceHelper.getBoolean(activity, "activate_flag", "activate_flag_key");
    }

    @Test
    public void initReportsLaunchAndActivationAfterTheRepliedSeconds() throws Exception {
        // The launch reply will carry a three-second activation delay.
        server.values.setProperty("activate.seconds", "3");
        XXDataManager.getInstance().init(activity);

        JSONObject launch = new JSONObject(awaitRequest(1, 1));
        // "i"."a" carries the action flag, "1" for launch, and "a"."o" carries the package name.
        assertEquals("1", launch.getJSONObject("i").getString("a"));
        assertEquals(activity.getPackageName(), launch.getJSONObject("a").getString("o"));
        // Waiting for the poll and ad requests first leaves the activation timer as the only
        // pending work.
        await(() -> !server.received(7).isEmpty() && !server.received(8).isEmpty());
        // Two of the three seconds is too early, so nothing has been sent yet.
        advance(2);
        assertTrue(server.received(2).isEmpty());
        // The third second brings the timer due, so activation goes out with flag "2" and the flag
        // is then saved.
        advance(1);
        assertEquals("2", new JSONObject(awaitRequest(2, 1)).getJSONObject("i").getString("a"));
        await(this::activated);
    }

    @Test
    public void activationIsReportedOnlyOnce() throws Exception {
        // With the flag preset, the launch still goes out, but activation must not, even after 60
        // s and a drained executor.
        PreferenceHelper.putBoolean(activity, "activate_flag", "activate_flag_key", true);
        XXDataManager.getInstance().init(activity);
        awaitRequest(1, 1);
        await(() -> !server.received(8).isEmpty());
        advance(60);
        drain();
        assertTrue(server.received(2).isEmpty());
    }

    @Test
    public void switchPollKeepsValueAndDescrAndPollsAgainAfterDelay() throws Exception {
        XXDataManager.getInstance().init(activity);
        awaitRequest(7, 1);
        // The server's default switch value "1" is saved and read back through getOpenId; the
        // reply also leads to the address below being saved.
        await(() -> "1".equals(XXDataManager.getInstance().getOpenId()));
        assertEquals("127.0.0.1", PreferenceHelper.getString(activity, "ip_address_file", "ip_address_key"));
        // With the default delay, 29 s brings no second poll and the 30th second does.
        advance(29);
        assertEquals(1, server.received(7).size());
        advance(1);
        awaitRequest(7, 2);
    }

    @Test
    public void switchPollWithNoDelayOrValueRepollsAfterTenSecondsAndReadsMinusOne() throws Exception {
        server.values.setProperty("switch.delay", "0");
        server.values.setProperty("switch.value", "");
        XXDataManager.getInstance().init(activity);
        awaitRequest(7, 1);
        // Something gets stored, yet getOpenId reads "-1", and a delay of 0 makes the next poll
        // come after 10 s.
        await(() -> PreferenceHelper.getString(activity, "open_id_file", "open_id_key") != null);
        assertEquals("-1", XXDataManager.getInstance().getOpenId());
        advance(10);
        awaitRequest(7, 2);
    }

    @Test
    public void newAdIsDownloadedAndItsUrlTimeAndFlagKept() throws Exception {
        // Asks the server to mark the ad as full screen.
        server.values.setProperty("ad.full", "1");
        XXDataManager.getInstance().init(activity);
        // The saved update time shows that the download finished; the image file, click URL and
        // full flag (1) are kept as well.
        await(() -> "2026-12-01".equals(PreferenceHelper.getString(activity, "ad_file", "ad_key")));
        assertTrue(StorageDirs.getAdFile().isFile());
        assertEquals("http://www.play.cn/ad", PreferenceHelper.getString(activity, "ad_url_file", "ad_url_key"));
        assertEquals(1, PreferenceHelper.getInt(activity, "ad_full_file", "ad_full_key"));
    }

    @Test
    public void adWithKnownUpdateTimeIsNotDownloadedAgain() throws Exception {
        // The file is removed and the same update time is already saved, so any download would
        // recreate the file.
        StorageDirs.getAdFile().delete();
        PreferenceHelper.putString(activity, "ad_file", "ad_key", "2026-12-01");
        XXDataManager.getInstance().init(activity);
        awaitRequest(8, 1);
        // A fixed idle loop is used instead of await, because the test checks for something that
        // must not happen.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(StorageDirs.getAdFile().exists());
        assertNull(PreferenceHelper.getString(activity, "ad_url_file", "ad_url_key"));
    }

    @Test
    public void chargeAndCustomEventAreReportedWithDeviceInfo() throws Exception {
        XXDataManager sdk = XXDataManager.getInstance();
        sdk.init(activity);
        ChargeData charge = new ChargeData();
        charge.setOrderId(42);
        charge.setMoney(600);
        sdk.submitChargeData(charge);
        CustomEvent event = new CustomEvent();
        event.setEventId(3);
        event.setEventName("level_up");
        sdk.submitCustomEvent(event);

        JSONObject sent = new JSONObject(awaitRequest(5, 1));
        // Charge body: "g"."a" is the order id 42 and "g"."b" the money 600; "a" holds the device
        // info.
        assertEquals(42, sent.getJSONObject("g").getInt("a"));
        assertEquals(600, sent.getJSONObject("g").getInt("b"));
        assertTrue(sent.has("a"));
        sent = new JSONObject(awaitRequest(6, 1));
        // In the event body, the name sits under "m"."c".
        assertEquals("level_up", sent.getJSONObject("m").getString("c"));
        assertTrue(sent.has("a"));
    }

    private OnSMSPurchaseListener payListener() {
        return new OnSMSPurchaseListener() {
            public void onFail(String msg) {
                answers.add("fail " + msg);
            }

            public void onSuccess(String payCode) {
                answers.add("success");
            }
        };
    }

    @Test
    public void payThroughChannelFailsUnpaidAndSucceedsPaid() throws Exception {
        XXDataManager sdk = XXDataManager.getInstance();
        sdk.init(activity);
        sdk.pay("1", 1, "gold", true, payListener());
        EgamePay.setPaid(true);
        sdk.pay("1", 1, "gold", true, payListener());
        // The results are asserted without waiting, so the channel answers synchronously: a
        // failure with its message while unpaid, then success once paid.
        assertEquals("[fail 支付失败, success]", answers.toString());
    }

    private OnExitListener exitListener() {
        return new OnExitListener() {
            public void onExitSuccess() {
                answers.add("exit");
            }

            public void onExitFail() {
                answers.add("stay");
            }
        };
    }

    private AlertDialog askedDialog() {
        // The confirm dialog is posted to the main looper, so the looper must idle before the
        // dialog becomes the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void exitAskedThenReportedUnderMessageThenSucceeds() throws Exception {
        XXDataManager sdk = XXDataManager.getInstance();
        sdk.init(activity);
        sdk.exit(exitListener());
        // Confirming sends the exit report with flag "3"; the listener is called only after that.
        askedDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", new JSONObject(awaitRequest(3, 1)).getJSONObject("i").getString("a"));
        await(() -> !answers.isEmpty());
        assertEquals("[exit]", answers.toString());
        // A MessageDialog was shown while reporting and is hidden by the time success arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitCancelledFailsWithoutReport() throws Exception {
        XXDataManager sdk = XXDataManager.getInstance();
        sdk.init(activity);
        sdk.exit(exitListener());
        // Cancelling answers "stay" at once and sends nothing.
        askedDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[stay]", answers.toString());
        assertTrue(server.received(3).isEmpty());
    }

    @Test
    public void lifecycleActivityIsKeptByTheChannelForExit() throws Exception {
        XXDataManager sdk = XXDataManager.getInstance();
        sdk.init(activity);
        Activity resumed = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.onResume(resumed);
        sdk.exit(exitListener());
        // The dialog's context wraps an Activity, which getBaseContext exposes; it is the one last
        // passed to onResume.
        assertEquals(resumed, ((ContextWrapper) askedDialog().getContext()).getBaseContext());
        Activity paused = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.onPause(paused);
        sdk.exit(exitListener());
        // onPause also replaces the kept Activity.
        assertEquals(paused, ((ContextWrapper) askedDialog().getContext()).getBaseContext());
    }

    @Test
    public void moreGamesOpensPlayCn() throws Exception {
        XXDataManager sdk = XXDataManager.getInstance();
        sdk.init(activity);
        sdk.moreGames();
        // moreGames runs through runOnUiThread, so idling the looper starts the intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The page is opened with a VIEW intent whose data is its address.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.play.cn", intent.getDataString());
    }
}
