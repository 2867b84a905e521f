/*
 * Builds a JsonModel subclass from a JSON string whose top-level object wraps the model's data
 * under the key given by getShortName. The class is made through its no-argument constructor, then
 * parses that nested object itself. Every failure returns null.
 */
package com.zenravex.datasdk.frame.util;

import android.text.TextUtils;

import com.zenravex.datasdk.frame.config.DebugConfig;
import com.zenravex.datasdk.frame.json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonModelParser
{
    @SuppressWarnings("unchecked")
    public static <T> T parseModel(Class<T> cls, String json)
    {
        // Null or empty input returns null before any parsing.
        if (TextUtils.isEmpty(json))
        {
            return null;
        }

        JSONObject object;
        JsonModel model = null;
        try
        {
            object = new JSONObject(json);

            // cls must be a JsonModel with an accessible no-argument constructor; a failed cast is
            // not among the caught exceptions and propagates to the caller.
            model = (JsonModel) cls.newInstance();

            // A missing or JSON-null key gives null; for example, {"user":{...}} with the short
            // name "item" returns null.
            if (!object.isNull(model.getShortName()))
            {
                model.parseJson(object.getJSONObject(model.getShortName()));
                return (T) model;
            }

        }
        catch (JSONException e)
        {
            // Errors are printed only in debug mode; the caller just sees null.
            if (DebugConfig.getInstance().isDebug())
            {
                e.printStackTrace();
            }
        }
        catch (IllegalAccessException e)
        {
            if (DebugConfig.getInstance().isDebug())
            {
                e.printStackTrace();
            }
        }
        catch (InstantiationException e)
        {
            if (DebugConfig.getInstance().isDebug())
            {
                e.printStackTrace();
            }
        }

        return null;
    }
}
