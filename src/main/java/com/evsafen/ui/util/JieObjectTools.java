/*
 * Serializes an object's fields with Gson, leaving characters such as < and & unescaped.
 */
package com.evsafen.ui.util;

import com.google.gson.GsonBuilder;

/**
 * 物件工具
 */
public class JieObjectTools {

	// 物件的欄位轉成 JSON
	public static String objectToJSON(Object object) {
		return new GsonBuilder().disableHtmlEscaping().create().toJson(object);
	}
}
