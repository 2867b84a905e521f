/*
 * Drives the SDK's HTTP reply callbacks with unusable replies through one DataListener, which
 * counts onCancel calls and collects onResult values. The base, game and sent-data callbacks must
 * cancel on every failure. The CD-key callback cancels when there is no reply, but still delivers
 * a CdKey when r.a is 0 and no key object came.
 */
package com.zenravex.datasdk.frame.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenravex.datasdk.frame.SdkTestCase;
import com.zenravex.datasdk.frame.eneity.CdKey;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.listener.StatusListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CallbacksTest extends SdkTestCase {

    /**
     * JUnit builds a new test instance for each test, so both tallies start empty every time.
     */
    private final List<Object> results = new ArrayList<Object>();
    private int cancels;

    private final DataListener listener = new DataListener() {
        public void onCancel() {
            cancels++;
        }

        public void onResult(Object result, int code) {
            results.add(result);
        }
    };

    @Test
    public void noReplyBadReplyOrFailedResultEndsInCancel() {
        StatusListener[] callbacks = { new BaseDataCallback(null, listener), new GameDataCallback(null, listener),
                new SentDataCallback(null, listener) };
        for (StatusListener callback : callbacks) {
            callback.onError();
            callback.onComplete(null);
            callback.onComplete("not json");
            // This reply has no r object at all.
            callback.onComplete("{\"u\":{}}");
            // This reply has an r object, but its code a is 1.
            callback.onComplete("{\"r\":{\"a\":1}}");
        }
        // Three callbacks times five inputs gives 15, so each failure must cancel exactly once and
        // nothing may reach onResult.
        assertEquals(15, cancels);
        assertEquals(0, results.size());
    }

    @Test
    public void cdkeyReplyWithoutKeyGivesAnEmptyKey() {
        SimpleRequesterCallback callback = new SimpleRequesterCallback(null, listener);
        callback.onComplete(null);
        assertEquals(1, cancels);
        callback.onComplete("{\"r\":{\"a\":0}}");
        assertNull(((CdKey) results.get(0)).sign);
    }
}
