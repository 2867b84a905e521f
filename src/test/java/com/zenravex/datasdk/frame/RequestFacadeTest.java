/*
 * Checks RequestFacade's cd-key check against keys added to DataServer, and checks its query
 * string. check() starts the asynchronous check, then idles the main looper until the listener
 * stores an answer. It removes that answer, so the next call waits for a fresh one. Status 0 comes
 * with products. The refusals are -2 for an unknown key, -3 for a list signed with another key,
 * and -1 for an empty list or an unreachable server.
 */
package com.zenravex.datasdk.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenravex.datasdk.frame.eneity.Product;
import com.zenravex.datasdk.frame.listener.OnCheckCdkeyListener;
import com.zenravex.datasdk.frame.util.AppKeyProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RequestFacadeTest extends SdkTestCase {

    private final List<Object[]> answers = new ArrayList<Object[]>();

    private Object[] check(String key) throws Exception {
        RequestFacade.getInstance(activity).checkCdkey(key, new OnCheckCdkeyListener() {
            public void onCheck(int status, List cdkeys) {
                answers.add(new Object[] { status, cdkeys });
            }
        });
        await(() -> !answers.isEmpty());
        return answers.remove(0);
    }

    @Test
    public void knownKeySignedWithAppKeyGivesItsProducts() throws Exception {
        // The product list is signed with the manifest's xxkey, which the SDK checks; in the JSON,
        // "a" becomes Product.id and "b" becomes Product.count.
        server.addCdkey("GIFT-1", "[{\"a\":\"gold\",\"b\":\"100\"}]", AppKeyProvider.getValue(activity, "xxkey"));
        Object[] answer = check("GIFT-1");
        assertEquals(0, answer[0]);
        Product product = (Product) ((List) answer[1]).get(0);
        assertEquals("gold", product.id);
        assertEquals("100", product.count);
    }

    @Test
    public void unsignedWronglySignedEmptyOrUnansweredKeysAreRefused() throws Exception {
        assertEquals(-2, check("UNKNOWN")[0]);
        server.addCdkey("FORGED", "[{\"a\":\"gold\",\"b\":\"100\"}]", "other-key");
        assertEquals(-3, check("FORGED")[0]);
        server.addCdkey("EMPTY", "[]", AppKeyProvider.getValue(activity, "xxkey"));
        assertEquals(-1, check("EMPTY")[0]);
        // With the server stopped, the request gets no answer, and that too is reported as -1.
        server.stop();
        assertEquals(-1, check("EMPTY")[0]);
    }

    @Test
    public void queryParamsCarryRequestIdAndCommonValues() {
        String url = RequestFacade.getInstance(activity).appendQueryParams("http://host/data", 8);
        assertTrue(url.startsWith("http://host/data?"));
        List<String> params = java.util.Arrays.asList(url.substring(url.indexOf('?') + 1).split("&"));
        // Exactly three parameters in any order: the requestId passed in, plus two fixed common
        // values.
        assertEquals(3, params.size());
        assertTrue(params.containsAll(java.util.Arrays.asList("requestId=8", "a=1", "b=1")));
    }
}
