/*
 * Sends one blocking HTTP POST with a fixed form-encoded body to the URL given at construction.
 * post() returns the body on status 200, an empty string on any other status, and null when the
 * request throws.
 */
package com.melbetix.aircraft.fighter;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpPostClient {
	private String url;

	public HttpPostClient(String url) {
		this.url = url;
	}

	public String post() {
		String result = new String();
		HttpParams httpParameters = new BasicHttpParams();
		// Read and connect timeouts are both 50000 ms, 50 seconds; stale checking tests pooled
		// connections before reuse.
		HttpConnectionParams.setSoTimeout(httpParameters, 50000);
		HttpConnectionParams.setConnectionTimeout(httpParameters, 50000);
		HttpConnectionParams.setStaleCheckingEnabled(httpParameters, true);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(this.url);
		// Replaces the client's default parameters with the timeouts set above.
		httpClient.setParams(httpParameters);
		try {
			String content = "a=a";
			byte[] data = content.getBytes();

			ByteArrayEntity reqEntity = new ByteArrayEntity(data);
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			httpPost.setEntity(reqEntity);
			// Blocks until the response arrives or a timeout fires, so post() must not run on the
			// Android main thread.
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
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
