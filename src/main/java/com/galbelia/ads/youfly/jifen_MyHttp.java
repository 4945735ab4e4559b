/*
 * Wraps one fixed URI with blocking HTTP calls built on Apache HttpClient: a GET that returns the
 * raw body bytes, and two form-encoded POSTs that return the body as text. Each call builds its
 * own client with 50-second socket and connect timeouts and stale-connection checking, so the
 * calls share only the URI. A non-200 status or a thrown exception becomes a return value and is
 * not propagated.
 */
package com.galbelia.ads.youfly;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class jifen_MyHttp {

	/**
	 * Target of every request; set once by the constructor.
	 */
	private String uri;

	public jifen_MyHttp(String uri) {
		this.uri = uri;
	}

	/**
	 * Returns the response body for status 200. Returns null for any other status, or when
	 * executing or reading throws, since every exception is caught.
	 */
	public byte[] httpGet() {
		byte[] b = null;
		HttpParams params = new BasicHttpParams();
		params.setIntParameter("http.socket.timeout", 50000)
				.setIntParameter("http.connection.timeout", 50000)
				.setBooleanParameter("http.connection.stalecheck", true);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(uri);
		// Sends the request URI itself as the Referer header.
		httpGet.setHeader("Referer", uri);
		httpClient.setParams(params);
		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				b = EntityUtils.toByteArray(httpResponse.getEntity());
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}

		return b;
	}

	

	/**
	 * Returns the body decoded by EntityUtils.toString for status 200, an empty string for any
	 * other status, and null on any exception. A null params throws at the length check inside the
	 * try, so it also yields null.
	 */
	public String httpPost(byte[] params) {

		String result = new String();

		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setIntParameter("http.socket.timeout", 50000)
				.setIntParameter("http.connection.timeout", 50000)
				.setBooleanParameter("http.connection.stalecheck", true);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(uri);
		httpClient.setParams(httpParameters);
		HttpResponse httpResponse = null;

		try {

			ByteArrayEntity vv;

			// an empty body is replaced by a dummy form field
			if (params.length <= 0) {
				params = "a=a".getBytes();
			}
			vv = new ByteArrayEntity(params);
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");

			httpPost.setEntity(vv);

			httpResponse = httpClient.execute(httpPost);

			int code = httpResponse.getStatusLine().getStatusCode();
			// For a non-200 code the result stays the empty string set at the start, not null.
			if (code == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}

		} catch (ClientProtocolException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Behaves like httpPost(byte[]) given an empty array, so the body is always the fixed form
	 * field.
	 */
	public String httpPost() {

		String result = new String();

		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setIntParameter("http.socket.timeout", 50000)
				.setIntParameter("http.connection.timeout", 50000)
				.setBooleanParameter("http.connection.stalecheck", true);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(uri);
		httpClient.setParams(httpParameters);
		HttpResponse httpResponse = null;

		try {

			ByteArrayEntity vv;

			byte[] params = "a=a".getBytes();

			vv = new ByteArrayEntity(params);
			httpPost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");

			httpPost.setEntity(vv);

			httpResponse = httpClient.execute(httpPost);

			int code = httpResponse.getStatusLine().getStatusCode();
			if (code == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}

		} catch (ClientProtocolException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

}
