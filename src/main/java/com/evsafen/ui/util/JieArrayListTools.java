/*
 * Filters and sorts lists of any objects by the text of a public field read through reflection, so
 * every comparison is between strings.
 */
package com.evsafen.ui.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * ArrayList 工具：以物件的公開欄位篩選與排序
 */
public class JieArrayListTools {

	/**
	 * A missing or non-public field, or any reflection failure, is logged and yields "", the same
	 * as a null field value.
	 */
	private static String getValue(Object object, String key) {
		try {
			Object value = object.getClass().getField(key).get(object);
			return (value == null) ? "" : value.toString();
		} catch (Exception e) {
			JiePrint.print(e);
			return "";
		}
	}

	// 欄位值等於 value 的物件
	public static <T> ArrayList<T> getObjectArrayListByKey(String key, String value, ArrayList<T> list) {
		ArrayList<T> resultList = new ArrayList<T>();
		for (T object : list) {
			if (getValue(object, key).equals(value)) {
				resultList.add(object);
			}
		}
		return resultList;
	}

	// 依欄位值排序（相同時保持原順序）
	public static <T> ArrayList<T> orderByKeyList(final String key, ArrayList<T> list) {
		// Sorts a copy, so the caller's list keeps its order; the comparison is lexicographic, so
		// "10" sorts before "9".
		ArrayList<T> resultList = new ArrayList<T>(list);
		Collections.sort(resultList, new Comparator<T>() {
			@Override
			public int compare(T a, T b) {
				return getValue(a, key).compareTo(getValue(b, key));
			}
		});
		return resultList;
	}

	public static void swap(ArrayList<?> list, int i, int j) {
		Collections.swap(list, i, j);
	}
}
