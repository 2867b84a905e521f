/*
 * Carries a cdkey, its products and a signature, read and written under the same JSON keys a, b
 * and c.
 */
package com.zenravex.datasdk.frame.eneity;

import com.zenravex.datasdk.frame.json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CdKey extends JsonModel {
	public String cdkey; // cdkey
	public String products; // 产品
	public String sign; // 签名

	@Override
	public String getShortName() {
		return "k";
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			this.json = json;

			products = getString("b");
			cdkey = getString("a");
			sign = getString("c");
		}
	}

	@Override
	public JSONObject buildJson() {
		try {
			// Each call replaces the json field with a new object; if a put throws, the trace is
			// printed and null is returned, so callers must handle null.
			json = new JSONObject();
			put("a", cdkey); //  Cdkey
			put("b", products); //  产品
			put("c", sign); //  签名
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public String toString() {
		return "Cdkey = [cdkey = " + cdkey + " , products = " + products+ " , sign = " + sign + "].";
	}
}
