/*
 * Builds and runs a single HTTPS GET. The base URL gets the query map appended with URL-encoded
 * values, and headers from addHeader are copied onto the connection. The whole response body is
 * read as UTF-8 text and returned in an HttpResponse with the status code. execute blocks the
 * calling thread, and in its finally block it closes the stream and disconnects whether the
 * request succeeded or threw.
 */
package app.net;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.network.HttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {
	private final String url;
	/**
	 * Must be non-null, because buildQuery iterates its entries directly.
	 */
	private final Map<String, String> queryParams;
	private final Map<String, String> headers;

	public HttpRequest(String url, Map<String, String> queryParams) {
		this.url = url;
		this.queryParams = queryParams;
		this.headers = new HashMap<String, String>();
	}

	/**
	 * Only values are URL-encoded; keys are appended as given, and a null value yields key= with
	 * nothing after it. Pairs follow the map's iteration order, e.g. a value of x y becomes a=x+y.
	 */
	private String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

		// No params: empty query
		if (!iterator.hasNext()) {
			return "";
		}

		// Always add the first parameter
		Map.Entry<String, String> entry = iterator.next();
		builder.append(entry.getKey())
			.append("=")
			.append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");

		// Build with the possibly empty rest of the set
		// E.g. &p2=v&p3=&p4=v
		while (iterator.hasNext()) {
			entry = iterator.next();
			builder.append("&")
			.append(entry.getKey())
			.append("=")
			.append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
		}

		return builder.toString();
	}

	private String appendQuery(String url, Map<String, String> params)
			throws UnsupportedEncodingException {

		String str = buildQuery(params);

		// No params present?
		if (str.isEmpty()) {
			return url;
		}

		// If there's already some params
		if (url.contains("?")) {
			// Make sure current url ends with the parameters separator
			if (!url.endsWith("&")) {
				str = "&" + str;
			}
		} else {
			str = "?" + str;
		}

		return url + str;
	}

	/**
	 * Reads in chunks of up to 8192 chars until the end of the stream. execute closes the
	 * underlying stream afterwards.
	 */
	private String readStream(InputStream is) throws IOException {
		Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		char[] rawBuffer = new char[8192];
		StringBuilder buffer = new StringBuilder();
		int read;
		while ((read = reader.read(rawBuffer)) != -1) {
			buffer.append(rawBuffer, 0, read);
		}
		return buffer.toString();
	}

	public HttpResponse execute() throws IOException {
		// Runs before any network work; Crashlytics checks here that it is on its blocking worker.
		CrashlyticsWorkers.checkBlockingThread();

		InputStream is = null;
		HttpsURLConnection conn = null;
		int responseCode;
		String body = null;
		try {
			String url = appendQuery(this.url, queryParams);

			Logger.getLogger().d("GET Request URL: " + url);

			conn = (HttpsURLConnection) new URL(url).openConnection();
			conn.setReadTimeout(10_000 /* milliseconds */);
			conn.setConnectTimeout(10_000 /* milliseconds */);
			conn.setRequestMethod("GET");
			// Each stored header is added as a request property. The map holds one value per name,
			// so each name is sent once from here.
			for (String key : headers.keySet()) {
				conn.addRequestProperty(key, headers.get(key));
			}

			conn.connect();
			// With HttpURLConnection, a status of 400 or more makes the next getInputStream call
			// throw IOException, so such responses leave execute through the exception instead of
			// returning a body.
			responseCode = conn.getResponseCode();
			is = conn.getInputStream();

			if (is != null) {
				body = readStream(is);
			}
		} finally {
			if (is != null) {
				is.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return new HttpResponse(responseCode, body);
	}

	/**
	 * Returns this so calls can be chained. Adding the same header name again replaces the earlier
	 * value in the map.
	 */
	public HttpRequest addHeader(String header, String value) {
		headers.put(header, value);
		return this;
	}
}
