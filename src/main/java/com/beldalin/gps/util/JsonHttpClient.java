package com.beldalin.gps.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import b.aa;
import b.ab;
import b.ac;
import b.v;
import b.x;

/**
 * JSON格式数据请求
 */
public class JsonHttpClient {
	private ResponseCallback callback;
	/**
	 * One shared instance, so a single callback serves every caller.
	 */
	private final v jsonMediaType = v.a("application/json; charset=utf-8");
	public static JsonHttpClient instance = new JsonHttpClient();

	/**
	 * Each call starts a new thread and client with 60-second timeouts. The callback runs on that
	 * background thread, not the UI thread.
	 */
	public void postJson(final String url, final String json) throws IOException {
		new Thread(new Runnable() {
			@Override
			public void run() {
				x okHttpClient = new x.a_2()
						//设置超时
						.a(60, TimeUnit.SECONDS)
						.b(60, TimeUnit.SECONDS)
						.c(60, TimeUnit.SECONDS).a();

				ab body = null;
				body = body.a(jsonMediaType, json);
				aa request = new aa.a_2()
						.b("Content-Type", "application/json")
						.a(url)
						.a(body)
						.a();

				try {
					ac response = okHttpClient.a(request).b();
					// The callback is read when the response arrives. If none is set, the result
					// is closed and dropped.
					if (callback != null) {
						callback.onResponse(response);
					} else {
						response.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					if (callback != null) {
						callback.onError(e.toString());
					}
				}
			}
		}).start();
	}

	public void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	public interface ResponseCallback {
		void onResponse(ac response);

		void onError(String msg);
	}
}
