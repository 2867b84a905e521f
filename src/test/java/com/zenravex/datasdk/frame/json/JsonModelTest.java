/*
 * Checks JsonModelParser.parseModel on short-key replies. Values that are absent, null or of the
 * wrong type leave each model's default, and a numeric string such as "12" is read as the number
 * 12. A reply without the model's top-level object, or an empty text, gives null instead of a
 * model.
 */
package com.zenravex.datasdk.frame.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenravex.datasdk.frame.SdkTestCase;
import com.zenravex.datasdk.frame.eneity.AppInfo;
import com.zenravex.datasdk.frame.eneity.OnOffResult;
import com.zenravex.datasdk.frame.eneity.Result;
import com.zenravex.datasdk.frame.util.JsonModelParser;

import org.junit.Test;

public class JsonModelTest extends SdkTestCase {

    @Test
    public void missingOrUnreadableValuesTakeTheirDefaults() {
        Result result = JsonModelParser.parseModel(Result.class, "{\"r\":{\"b\":null}}");
        assertEquals(1, result.resultCode);
        assertEquals("", result.resultDescr);
        OnOffResult onOff = JsonModelParser.parseModel(OnOffResult.class, "{\"t\":{\"a\":\"abc\"}}");
        assertEquals(1, onOff.getDelayTime());
        assertEquals("", onOff.getOnoff());
        AppInfo ad = JsonModelParser.parseModel(AppInfo.class, "{\"u\":{\"f\":\"12\"}}");
        assertEquals(12, ad.fullScreen);
        assertEquals(0, JsonModelParser.parseModel(AppInfo.class, "{\"u\":{}}").fullScreen);
    }

    @Test
    public void parserGivesNullWithoutTheModelsKey() {
        // Result reads from r, so a reply holding only t gives null.
        assertNull(JsonModelParser.parseModel(Result.class, "{\"t\":{}}"));
        assertNull(JsonModelParser.parseModel(Result.class, ""));
    }
}
