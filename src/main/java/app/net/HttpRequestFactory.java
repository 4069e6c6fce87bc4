/*
 * Each call creates a new HttpRequest, passing the url and query map through unchanged.
 */
package app.net;

import java.util.Map;

public class HttpRequestFactory {
	public HttpRequest newRequest(String url, Map<String, String> queryParams) {
		return new HttpRequest(url, queryParams);
	}
}
