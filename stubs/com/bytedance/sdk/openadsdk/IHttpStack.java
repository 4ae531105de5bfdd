/* Stand-in for the Pangle ad SDK (not the real SDK): a plain replacement so that the toutiao plug-in runs; it serves no ads. */
package com.bytedance.sdk.openadsdk;

import java.io.IOException;
import java.util.Map;

/** A network stack the app may hand to the SDK for its requests. */
public interface IHttpStack {
    /** Fetches url with a GET carrying headers, and returns the response body; an HTTP error status is an IOException. */
    byte[] performRequest(String url, Map<String, String> headers) throws IOException;
}
