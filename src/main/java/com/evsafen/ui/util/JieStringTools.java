/*
 * Cuts substrings around the first occurrence of markers, returning either the whole string or ""
 * when a marker is absent.
 */
package com.evsafen.ui.util;

/**
 * 字串工具
 */
public class JieStringTools {

	// 第一個 target 之前的部分，找不到時回傳原字串
	public static String substringTo(String s, String target) {
		int index = s.indexOf(target);
		return (index == -1) ? s : s.substring(0, index);
	}

	// 第一個 target 之後的部分，找不到時回傳空字串
	public static String substringAfterFrom(String s, String target) {
		int index = s.indexOf(target);
		return (index == -1) ? "" : s.substring(index + target.length());
	}

	// 第一個 from 與其後第一個 to 之間的部分，找不到時回傳空字串
	public static String substringAfterFromTo(String s, String from, String to) {
		int start = s.indexOf(from);
		if (start == -1) {
			return "";
		}
		start += from.length();
		// The search for to starts after from, so "a[b]c[d]" with "[" and "]" gives "b".
		int end = s.indexOf(to, start);
		return (end == -1) ? "" : s.substring(start, end);
	}

	// 移除所有換行與空白
	public static String removeAllNextLineAndSpaces(String s) {
		return s.replaceAll("\\s", "");
	}
}
