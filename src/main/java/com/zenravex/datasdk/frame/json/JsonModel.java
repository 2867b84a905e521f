/*
 * Base for models mapped to and from the JSONObject held in the protected json field. Subclasses
 * supply parseJson, buildJson and a short name, and they use the typed getters and put helpers,
 * all of which skip empty keys. The getters never throw: a null json, an empty key, or a missing
 * or JSON-null value yields the default. A value of the wrong type prints a stack trace and also
 * yields the default.
 */
package com.zenravex.datasdk.frame.json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel {

    /**
     * When this is null, every getter returns its default. The put helpers dereference it, so it
     * must be set before they run.
     */
    protected JSONObject json;

    public abstract void parseJson(JSONObject json);

    public abstract JSONObject buildJson();

    public abstract String getShortName();

    protected String getString(String key) {
        // The default is the empty string. JSONObject.getString returns any present non-null value
        // in its string form.
        String value = "";
        try {
            if (isNullKey(key)) {
                return value;
            }
            value = json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    protected int getInt(String key, int defaultV) {
        int value = defaultV;
        try {
            if (isNullKey(key)) {
                return value;
            }
            // A string such as "12" is coerced to 12, and a double is truncated, e.g. 3.9 becomes
            // 3. A non-numeric string throws, is caught below and leaves defaultV.
            value = json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    protected boolean getBoolean(String key, boolean defaultV) {
        boolean value = defaultV;
        try {
            if (isNullKey(key)) {
                return value;
            }
            // Android's getBoolean also accepts the strings "true" and "false" in any letter case.
            value = json.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    protected long getLong(String key, long defaultV) {
        long value = defaultV;
        try {
            if (isNullKey(key)) {
                return value;
            }
            value = json.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    protected double getDouble(String key, double defaultV) {
        double value = defaultV;
        try {
            if (isNullKey(key)) {
                return value;
            }
            value = json.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    protected void put(String key, String value) throws JSONException {
        try {
            // Empty or null values are skipped here as well as empty keys, so the key keeps any
            // earlier mapping.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void put(String key, int value) throws JSONException {
        // The numeric overloads skip only empty keys, so zero and negative values are always
        // written.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        json.put(key, value);
    }

    protected void put(String key, long value) throws JSONException {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        json.put(key, value);
    }

    protected void put(String key, float value) throws JSONException {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The float widens to double. Android's JSONObject rejects NaN and infinities with a
        // JSONException, which propagates to the caller.
        json.put(key, value);
    }

    protected void put(String key, double value) throws JSONException {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        json.put(key, value);
    }

    boolean isNullKey(String key) {
        // JSONObject.isNull is true both for an absent key and for an explicit JSON null, so both
        // cases give the caller's default.
        if (json == null || TextUtils.isEmpty(key) || json.isNull(key)) {
            return true;
        }
        return false;
    }
}
