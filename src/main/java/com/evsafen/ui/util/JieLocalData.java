/*
 * Keeps an ordered list of objects in a SharedPreferences file named by the caller, storing each
 * object's Gson JSON as one string in a JSON array under a fixed key. Every operation loads the
 * whole array, changes it and writes it back. Objects are therefore matched by equal JSON text,
 * not by equals, so a changed field makes a stored item unmatchable.
 */
package com.evsafen.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsafen.ui.JieApplication;
import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 本機資料：以 JSON 保存在 SharedPreferences 的有序物件列表，物件以其 JSON 比對
 */
public class JieLocalData {

	private static final String KEY = "dataList";
	private static final Gson gson = new Gson();

	private String name;

	public JieLocalData(String name) {
		this.name = name;
	}

	private SharedPreferences getPreferences() {
		return JieApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	// 讀出每個物件的 JSON
	private ArrayList<String> load() {
		ArrayList<String> list = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(getPreferences().getString(KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (Exception e) {
			JiePrint.print(e);
		}
		return list;
	}

	private void save(ArrayList<String> list) {
		getPreferences().edit().putString(KEY, new JSONArray(list).toString()).apply();
	}

	public boolean contains(Object object) {
		return load().contains(gson.toJson(object));
	}

	/**
	 * Duplicates are allowed, and remove deletes only the first entry with equal JSON.
	 */
	public void insert(Object object) {
		ArrayList<String> list = load();
		list.add(gson.toJson(object));
		save(list);
	}

	public void remove(Object object) {
		ArrayList<String> list = load();
		list.remove(gson.toJson(object));
		save(list);
	}

	public void swap(int fromPosition, int toPosition) {
		ArrayList<String> list = load();
		Collections.swap(list, fromPosition, toPosition);
		save(list);
	}

	public void clear() {
		save(new ArrayList<String>());
	}

	public <T> ArrayList<T> getDataList(Class<T> type) {
		ArrayList<T> dataList = new ArrayList<T>();
		for (String json : load()) {
			dataList.add(gson.fromJson(json, type));
		}
		return dataList;
	}
}
