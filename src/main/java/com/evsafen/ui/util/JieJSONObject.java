/*
 * Wraps parsed JSON whose top level is either an array or an object, choosing by a leading '['
 * after trimming. The other holder stays empty, so array lookups on object text and key lookups on
 * array text return empty results instead of throwing. Parse failures are only logged, which
 * leaves both holders empty.
 */
package com.evsafen.ui.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * JSON 物件：最上層可以是物件或陣列
 */
public class JieJSONObject {

	private JSONObject jsonObject = new JSONObject();
	private JSONArray jsonArray = new JSONArray();

	public JieJSONObject(String jsonString) {
		try {
			String text = jsonString.trim();
			if (text.startsWith("[")) {
				jsonArray = new JSONArray(text);
			} else {
				jsonObject = new JSONObject(text);
			}
		} catch (Exception e) {
			JiePrint.print(e);
		}
	}

	private JieJSONObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	/**
	 * Elements that are not objects, such as numbers or nested arrays, are skipped, so the list
	 * can be shorter than the array.
	 */
	private static ArrayList<JieJSONObject> toList(JSONArray array) {
		ArrayList<JieJSONObject> list = new ArrayList<JieJSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			if (object != null) {
				list.add(new JieJSONObject(object));
			}
		}
		return list;
	}

	// 最上層陣列
	public ArrayList<JieJSONObject> getJSONArrayList() {
		return toList(jsonArray);
	}

	public ArrayList<JieJSONObject> getJSONArrayList(String key) {
		return toList(jsonObject.optJSONArray(key));
	}

	// 沒有這個鍵或值為 null 時回傳空字串
	public String getString(String key) {
		return jsonObject.isNull(key) ? "" : jsonObject.optString(key);
	}

	public boolean getBoolean(String key) {
		return jsonObject.optBoolean(key);
	}

	public boolean contains(String key) {
		return jsonObject.has(key);
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}
}
