/*
 * Blocking GET that reads the whole body into memory in 4 KB chunks and decodes it as UTF-8,
 * whatever charset the server declares.
 */
package com.dalvevia.greens.kitchen.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * Sends a GET and returns the body as UTF-8 text; throws when the server cannot be reached or
	 * answers with an error.
	 */
	public static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Both limits are 10 seconds: one for setting up the connection and one for each wait on
		// data.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		// getInputStream throws for error statuses, which is how error answers reach the caller.
		// The finally block disconnects on that path too.
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
