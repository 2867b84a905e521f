/*
 * Drives the SDK end to end the way a game would. It starts DataServer at the manifest's
 * XX_DATA_URL and inits the singleton from a Robolectric Activity. It then shows an ad, checks a
 * cd-key, reports a charge and a custom event, pays, exits through the confirm dialog and opens
 * more games. Between steps, run() lets replies posted to the main looper be handled and moves the
 * clock forward, so timers the SDK posted come due. The server's received(requestId) lists show
 * what the SDK sent. The server must be started before init and stopped last.
 */
package com.zenravex.datasdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.zenravex.datasdk.frame.RequestFacade;
import com.zenravex.datasdk.frame.XXDataManager;
import com.zenravex.datasdk.frame.ad.AdDialog;
import com.zenravex.datasdk.frame.eneity.ChargeData;
import com.zenravex.datasdk.frame.eneity.CustomEvent;
import com.zenravex.datasdk.frame.listener.OnCheckCdkeyListener;
import com.zenravex.datasdk.frame.listener.OnExitListener;
import com.zenravex.datasdk.frame.listener.OnSMSPurchaseListener;
import com.zenravex.datasdk.frame.util.ChannelHelper;
import com.zenravex.datasdk.server.DataServer;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A game's part, run under Robolectric as the Android host: it starts the stand-in data server,
 * calls the SDK from its Activity and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // External storage must read as mounted, or the saved ad file can't be written or read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server listens at the same manifest value that DebugConfig.getUrl gives the SDK, so
        // the SDK's requests reach it.
        DataServer server = new DataServer(ChannelHelper.getValue(activity, "XX_DATA_URL"));
        server.start();
        XXDataManager sdk = XXDataManager.getInstance();

        sdk.init(activity);
        // Lets the launch reply, the switch poll and the ad request be answered, and moves the
        // clock six seconds so delayed work such as the activation report can come due.
        run(6);
        System.out.println("launch reported:     " + server.received(1));
        System.out.println("activation reported: " + server.received(2));
        System.out.println("switch value:        " + sdk.getOpenId());
        // Only the count is printed; requestId 8 is the ad request.
        System.out.println("ad requests:         " + server.received(8).size());

        AdDialog ad = new AdDialog(activity);
        // showAd keeps the dialog open only when an ad image has been saved, so isShowing tells
        // whether the earlier ad reply led to a download.
        ad.showAd();
        System.out.println("ad dialog showing:   " + ad.isShowing());
        ad.dismiss();

        // The key was never added to the server, so the listener gets a refusal status (-2 in
        // RequestFacadeTest) and no products; the answer arrives on the main looper during a later
        // run().
        RequestFacade.getInstance(activity).checkCdkey("NO-SUCH-KEY", new OnCheckCdkeyListener() {
            public void onCheck(int status, List cdkeys) {
                System.out.println("cd-key check:        " + status + " " + cdkeys);
            }
        });
        ChargeData charge = new ChargeData();
        charge.setOrderId(1001);
        charge.setMoney(600);
        sdk.submitChargeData(charge);
        CustomEvent event = new CustomEvent();
        event.setEventId(7);
        event.setEventName("level_up");
        sdk.submitCustomEvent(event);
        // One second of looping lets both queued posts reach the server before received(5) and
        // received(6) are read.
        run(1);
        System.out.println("charge report:       " + server.received(5));
        System.out.println("event report:        " + server.received(6));

        sdk.pay("1", 1, "gold", true, new OnSMSPurchaseListener() {
            public void onFail(String msg) {
                System.out.println("pay failed:          " + msg);
            }

            public void onSuccess(String payCode) {
                System.out.println("paid:                " + payCode);
            }
        });

        sdk.exit(new OnExitListener() {
            public void onExitSuccess() {
                System.out.println("exit:                success");
            }

            public void onExitFail() {
                System.out.println("exit:                failed");
            }
        });
        // Lets the posted confirm dialog show, so getLatestDialog finds it.
        run(0);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1);
        System.out.println("exit reported:       " + server.received(3).size());

        sdk.moreGames();
        run(0);
        // moreGames posts to the UI thread; after run(0) the started VIEW intent carries the page
        // address as its data.
        System.out.println("more games opens:    " + shadowOf(activity).getNextStartedActivity().getData());
        server.stop();
    }

    /** The host's main loop: lets replies arrive, then moves the clock on by the given seconds. */
    private static void run(int seconds) throws InterruptedException {
        // Fifty idles with 20 ms sleeps give server replies, which arrive on other threads, about
        // one second to be posted and handled on the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Advances only the looper's clock, so delayed messages due within the span run without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // A second round handles the replies to any requests those delayed messages just sent.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
