package com.ralnevio.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Runs the HTTP requests the native core asks for. The reply has command 0 and the body in buffer
 * when the server answers 2xx, command 1 otherwise; json holds the HTTP status.
 */
public final class HttpRequestHelper {
    private HttpRequestHelper() {
    }

    public static RequestResponseData get(String url, Map<String, String> headers) {
        return request("GET", url, null, headers);
    }

    public static RequestResponseData post(String url, byte[] body, Map<String, String> headers) {
        return request("POST", url, body, headers);
    }

    private static RequestResponseData request(String method, String url, byte[] body, Map<String, String> headers) {
        RequestResponseData response = new RequestResponseData();
        response.command = 1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            response.json = ("{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8);
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            response.buffer = in != null ? readAll(in) : new byte[0];
            response.command = status >= 200 && status < 300 ? 0 : 1;
        } catch (IOException e) {
            response.buffer = new byte[0];
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = input.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        }
    }
}
