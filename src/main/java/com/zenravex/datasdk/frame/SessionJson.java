/*
 * A JSONObject with one key "a" set to the given string. RequestFacade.wrapProductIds nests it
 * under "s", so ids "-1" contribute {"s":{"a":"-1"}}.
 */
package com.zenravex.datasdk.frame;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于"s"参数的构建
 */
class SessionJson extends JSONObject {
    final RequestFacade owner;
    final String value;

    SessionJson(RequestFacade facade, String v) throws JSONException {
        super();
        owner = facade;

        this.value = v;

        this.put("a", value);
    }
}
