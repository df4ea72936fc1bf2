/*
 * Downloads a URL's response body as a string over HttpURLConnection, with six-second connect and
 * read timeouts.
 */
package com.beldalin.gps.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ParserTextUrl {

	/** 读取网络文本内容，失败时重试一次 */
	public static String getText(final Context ctx, final String urlAddr) {
		int retryCount = 0;
		// Makes at most two attempts: retryCount is 0 on the first check and 1 on the second,
		// which ends the loop. A non-200 status or any exception moves on to the next attempt, and
		// null comes back once both fail.
		do {
			HttpURLConnection conn = null;
			InputStream in = null;
			try {
				URL url = new URL(urlAddr);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(6 * 1000);
				conn.setReadTimeout(6 * 1000);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					in = conn.getInputStream();
					byte[] data = new byte[8192];
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					int len = 0;
					while ((len = in.read(data)) != -1) {
						// The whole body is decoded once with the platform default charset.
						bos.write(data, 0, len);
					}

					return new String(bos.toByteArray());
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every attempt, including the successful return, so each connection is
				// closed before the next try.
				try {
					if (in != null) {
						in.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} while (retryCount++ < 1);
		return null;
	}
}
