/*
 * Fetches a URL with the given request headers and returns the whole response body as bytes; any
 * status outside 2xx ends in IOException.
 */
package com.brineria.gameworks_adsdk.gwadsdk_toutiao.downloader;

import com.bytedance.sdk.openadsdk.IHttpStack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The network stack handed to the Pangle SDK: plain HttpURLConnection requests. */
public class HttpStack implements IHttpStack {
    /**
     * The connect and the read each wait at most 15 seconds, so a stalled server gives a
     * SocketTimeoutException and not a hang.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    @Override
    public byte[] performRequest(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // getResponseCode sends the request; a status outside 200 to 299, such as 304 or 404,
            // throws before any body is read.
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the body in 8 KB chunks until read returns -1, so a body of any length is
                // collected.
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                return body.toByteArray();
            }
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
