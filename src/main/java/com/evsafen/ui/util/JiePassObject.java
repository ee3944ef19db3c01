/*
 * Carries a fixed sequence of objects by position; a null varargs array becomes empty, and indexes
 * out of range give null.
 */
package com.evsafen.ui.util;

/**
 * 傳遞物件：依序保存多個物件
 */
public class JiePassObject {

	private Object[] objects;

	public JiePassObject(Object... objects) {
		this.objects = (objects != null) ? objects : new Object[0];
	}

	// 取得第 i 個物件，沒有時回傳 null
	public Object getObject(int i) {
		return (i >= 0 && i < objects.length) ? objects[i] : null;
	}
}
