/*
 * Describes one custom event (an id, a name and a map of event data) set through setters and
 * turned into JSON; nothing is parsed back.
 */
package com.zenravex.datasdk.frame.eneity;

import java.util.Map;

import com.zenravex.datasdk.frame.json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEvent extends JsonModel {
	private static String TAG = CustomEvent.class.getSimpleName();
	private int eventId; //事件ID
	private Map  eventData;//事件产生的数据
	private String eventName;//事件名
	
	@Override
	public String getShortName() {
		return "m";
	}

	@Override
	public void parseJson(JSONObject json) {
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", eventId); 	//  事件ID
	        // Key b holds a nested object built from the map when one was set, otherwise an empty
	        // string, so a reader must accept either type.
	        if(null!=eventData){
	        	// Goes through json.put directly instead of the put helper used for the other
	        	// keys.
	        	json.put("b", new JSONObject(eventData));  //事件产生的数据
            }else{
            	put("b", "");  //事件产生的数据
            }
			put("c", eventName); //事件名
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	@Override
	public String toString() {
		return "CustomEvent [eventId=" + eventId + ", eventData=" + eventData
				+ ", eventName=" + eventName + "]";
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setEventData(Map eventData) {
		this.eventData = eventData;
	}

	
}
