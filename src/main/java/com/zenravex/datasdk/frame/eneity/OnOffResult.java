/*
 * Parses a server switch response of delay time, mode, description and host from keys a to d,
 * exposing all but the host through getters.
 */
package com.zenravex.datasdk.frame.eneity;

import com.zenravex.datasdk.frame.json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OnOffResult extends JsonModel {
	private int delayTime; // 延迟时间
	private String onoff; // 当前模式
	private String descr; // 备注
	private String iphost; // host

	
	 
	public int getDelayTime() {
		return delayTime;
	}

	public String getOnoff() {
		return onoff;
	}

	
	

	@Override
	public String getShortName() {
		return "t";
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null argument leaves every field and the stored json unchanged.
		if (json != null) {
			this.json = json;

			delayTime = getInt("a", 1);
			onoff = getString("b");
			descr = getString("c");
			iphost = getString("d");
		}
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			// The host read from key d is not written back; only a, b and c are built, and a
			// JSONException yields null.
			put("a", delayTime); 
			put("b", onoff); 
			put("c", descr); 
	 
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

 
	@Override
	public String toString() {
		return "OnOffResult [DelayTime=" + delayTime + ", onoff=" + onoff + ", descr="
				+ descr+"iphost="+iphost+"]";
	}

	public String getDescr() {
		
		return descr;
	}

	
}
