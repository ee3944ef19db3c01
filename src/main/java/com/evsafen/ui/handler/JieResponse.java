/*
 * Success and failure callbacks; the one-argument overloads forward to the abstract two-argument
 * ones with a JiePassObject built with no arguments.
 */
package com.evsafen.ui.handler;

import com.evsafen.ui.util.JiePassObject;

/**
 * 非同步結果：成功或失敗
 */
public abstract class JieResponse {

	public abstract void onSuccess(Object object, JiePassObject passObject);

	public abstract void onFailure(String error, JiePassObject passObject);

	public void onSuccess(Object object) {
		onSuccess(object, new JiePassObject());
	}

	public void onFailure(String error) {
		onFailure(error, new JiePassObject());
	}
}
