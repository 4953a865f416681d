/*
 * Blocking HTTP GET helper. For a 200 response it returns the body as UTF-8 text with surrounding
 * whitespace and byte-order marks removed; for any other status it returns an empty string.
 */
package com.dorrorel.net;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public final class HttpUtil {
	public static String httpGet(String uriAPI) throws IOException {
		String result = "";
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet httpRequest = new HttpGet(uriAPI);

			// The connect and read timeouts are both 60000 ms, so a stalled call fails after about
			// a minute in either phase.
			httpclient.getParams().setParameter("http.connection.timeout",
                    60000);

			httpclient.getParams().setParameter("http.socket.timeout", 60000);

			HttpResponse httpResponse = httpclient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

				// 去掉首尾空白和BOM
				if (result != null)
					result = result.trim().replace("\uFEFF", "");

			}

		} catch (Exception e) {
			// Errors reach the caller; HttpRequestThread turns them into a what -100 message.
			throw e;
		} finally {
			// Runs whether the request returned or threw, releasing the connections of the client
			// built for this one call.
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}
}
