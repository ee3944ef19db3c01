/*
 * Sends asynchronous OkHttp requests and hands every outcome back on the main thread: each public
 * method builds a request whose URL passes through getRequestURL, send enqueues it, and answer
 * posts either onSuccess or onFailure through the shared main-looper handler. Text replies are
 * decoded with the given charset, while a null charset keeps the raw byte array. The client is a
 * shared static that renewClient replaces for later calls.
 */
package com.evsafen.ui.util;

import android.os.Handler;
import android.os.Looper;

import com.evsafen.ui.handler.JieResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 網路工具：非同步請求，結果在主執行緒回傳。
 * 系統屬性 jie.http.server 設為一個基底網址時，每個請求改送到「基底網址/原主機/路徑?查詢」。
 */
public class JieHttpClient {

	private static OkHttpClient client = new OkHttpClient();
	private static Handler handler = new Handler(Looper.getMainLooper());

	// 換一個新的連線
	public static void renewClient() {
		client = new OkHttpClient();
	}

	/**
	 * With base B set, a URL with host H, path /p and query q=1 becomes B/H/p?q=1, dropping the
	 * scheme and port; an unset or empty property or an unparsable URL leaves the URL unchanged.
	 */
	private static String getRequestURL(String url) {
		String server = System.getProperty("jie.http.server");
		HttpUrl httpUrl = HttpUrl.parse(url);
		if (server == null || server.equals("") || httpUrl == null) {
			return url;
		}
		String query = (httpUrl.encodedQuery() != null) ? "?" + httpUrl.encodedQuery() : "";
		return server + "/" + httpUrl.host() + httpUrl.encodedPath() + query;
	}

	public static void get(String url, JieResponse response) {
		get(url, response, "UTF-8");
	}

	// 以指定編碼讀取文字
	public static void get(String url, JieResponse response, String charset) {
		send(new Request.Builder().url(getRequestURL(url)), response, charset);
	}

	// 表單 POST
	public static void post(String url, HashMap<String, String> postData, JieResponse response) {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> entry : postData.entrySet()) {
			body.add(entry.getKey(), entry.getValue());
		}
		send(new Request.Builder().url(getRequestURL(url)).post(body.build()), response, "UTF-8");
	}

	// 讀取檔案，回傳 byte[]
	public static void getFile(String url, JieResponse response) {
		send(new Request.Builder().url(getRequestURL(url)), response, null);
	}

	/**
	 * A malformed URL makes build throw, and that is reported through answer as a failure instead
	 * of reaching the caller.
	 */
	private static void send(Request.Builder builder, final JieResponse response, final String charset) {
		Request request;
		try {
			request = builder.build();
		} catch (Exception e) {
			answer(response, null, e.toString());
			return;
		}
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				answer(response, null, e.toString());
			}

			@Override
			public void onResponse(Call call, Response httpResponse) {
				try {
					// A non-2xx reply becomes the failure text "HTTP " plus the status code, for
					// example "HTTP 404".
					if (!httpResponse.isSuccessful()) {
						answer(response, null, "HTTP " + httpResponse.code());
						return;
					}
					byte[] bytes = httpResponse.body().bytes();
					answer(response, (charset == null) ? bytes : new String(bytes, charset), null);
				} catch (Exception e) {
					answer(response, null, e.toString());
				} finally {
					// Closing in finally releases the response on every path, including the early
					// return and the error path.
					httpResponse.close();
				}
			}
		});
	}

	private static void answer(final JieResponse response, final Object result, final String error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					response.onSuccess(result);
				} else {
					response.onFailure(error);
				}
			}
		});
	}
}
