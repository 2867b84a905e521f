/*
 * Reads a result code, its description and an extension string from keys a, b and c, and can write
 * the same three back.
 */
package com.zenravex.datasdk.frame.eneity;

import com.zenravex.datasdk.frame.json.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Result extends JsonModel
{
	private static String TAG = Result.class.getSimpleName();
	public int resultCode; // 返回码
	public String resultDescr; // 返回码描述
	public String ext; // 扩展字段

	@Override
	public String getShortName()
	{
		return "r";
	}

	@Override
	public void parseJson(JSONObject json)
	{
		if (json != null)
		{
			// Kept first, since the getters below are given only a key and read from this stored
			// object.
			this.json = json;

			resultCode = getInt("a", 1);
			resultDescr = getString("b");
			ext = getString("c");
		}
	}

	@Override
	public JSONObject buildJson()
	{
		try
		{
			json = new JSONObject();
			put("a", resultCode); //  返回码
			put("b", resultDescr); //  返回码描述
			put("c", ext); //  扩展字段

			return json;
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public String toString()
	{
		return "Result [resultCode=" + resultCode + ", resultDescr=" + resultDescr + ", ext=" + ext + "]";
	}

}
