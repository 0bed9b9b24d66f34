/*
 * Holds one static HTTP helper that sends a request, with a form body when there are params, and
 * reads the whole answer into a UTF-8 string.
 */
package com.zenlavik.util;

import com.zenlavik.exception.AppRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class Utility {

	/**
	 * Sends the request with the params as a form-encoded body and returns the answer's body as
	 * UTF-8 text. Any failure, an answer other than 200 included, is thrown as
	 * AppRuntimeException.
	 */
	public static String doRESTcall(String method, String url, Map<String, String> params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			// Output mode, Content-Type and body are set only when there are params, so a call
			// with null or empty params sends no body.
			if (params != null && !params.isEmpty()) {
				StringBuilder body = new StringBuilder();
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					// String.valueOf turns a null value into the text null rather than failing.
					body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			// Reads in 8 KB chunks until read returns -1, so an empty body yields an empty string.
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				answer.write(buf, 0, len);
			}
			in.close();
			conn.disconnect();
			return new String(answer.toByteArray(), "UTF-8");
		} catch (Exception e) {
			throw new AppRuntimeException(e);
		}
	}
}
