/*
 * Callback base whose no-argument onComplete passes a null result, along with the objects captured
 * at construction, to the abstract two-argument onComplete.
 */
package com.evsafen.ui.handler;

import com.evsafen.ui.util.JiePassObject;

/**
 * 回呼：建構時傳入的物件成為它的 JiePassObject
 */
public abstract class JieCallback {

	private JiePassObject passObject;

	public JieCallback() {
		passObject = new JiePassObject();
	}

	public JieCallback(Object... objects) {
		passObject = new JiePassObject(objects);
	}

	public abstract void onComplete(Object data, JiePassObject passObject);

	public void onComplete() {
		onComplete(null, passObject);
	}
}
