/*
 * Converts an app record to and from a JSON object keyed by single letters, keeping the object it
 * parsed or built in the inherited json field.
 */
package com.zenravex.datasdk.frame.eneity;

import com.zenravex.datasdk.frame.json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo extends JsonModel {
	public String id;
	public String title;
	public String url;
	public String icons;
	public String updateTime;
	public int fullScreen;

	@Override
	public String getShortName() {
		return "u";
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json != null) {
			this.json = json;

			id = getString("a");
			title = getString("b");
			url = getString("c");
			icons = getString("d");
			updateTime = getString("e");
			// fullScreen falls back to 0 when key "f" is absent.
			fullScreen = getInt("f", 0);
		}
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();

			// Only id, title and url are written; icons, updateTime and fullScreen are filled by
			// parseJson but are not sent back.
			put("a", id);
			put("b", title);
			put("c", url);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	
	@Override
	public String toString() {
		return "[id=" + id + " ,title=" + title + " ,url=" + url + " ,icons=" + icons + " ,updatetime=" + updateTime + "]";
	}
}
