/*
 * Pairs a product id with a purchase count, both kept as strings and mapped to keys a and b when
 * parsing and building.
 */
package com.zenravex.datasdk.frame.eneity;

import com.zenravex.datasdk.frame.json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Product extends JsonModel {
	public String id;		// 产品id
	public String count;	// 购买数量
	
	@Override
	public String getShortName() {
		return "p";
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null object is ignored, leaving the fields and the stored json as they were.
		if (json != null) {
			this.json = json;
			
			id = getString("a");
			count = getString("b");
		}
	}

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			
			put("a", id);
			put("b", count);
			
			return json;
		} catch (JSONException e) {
			e.printStackTrace();					
		}
		
		return null;
	}
	
	@Override
	public String toString() {	
		return "Product" + " = [ id=" + id + ", count=" + count + "]." ;
	}
	
	
	
}
