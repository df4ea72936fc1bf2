package com.beldalin.gps.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON格式数据请求
 */
public class JsonHttpClient {
	private ResponseCallback callback;
	/**
	 * One shared instance, so a single callback serves every caller.
	 */
	private final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
	public static JsonHttpClient instance = new JsonHttpClient();

	/**
	 * Each call starts a new thread and client with 60-second timeouts. The callback runs on that
	 * background thread, not the UI thread.
	 */
	public void postJson(final String url, final String json) throws IOException {
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpClient okHttpClient = new OkHttpClient.Builder()
						//设置超时
						.connectTimeout(60, TimeUnit.SECONDS)
						.readTimeout(60, TimeUnit.SECONDS)
						.writeTimeout(60, TimeUnit.SECONDS).build();

				RequestBody body = RequestBody.create(jsonMediaType, json);
				Request request = new Request.Builder()
						.header("Content-Type", "application/json")
						.url(url)
						.post(body)
						.build();

				try {
					Response response = okHttpClient.newCall(request).execute();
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
		void onResponse(Response response);

		void onError(String msg);
	}
}
