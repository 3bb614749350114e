/*
 * Sends a GET through HttpURLConnection, rejects any status outside 200–299, and reads the whole
 * body into memory before decoding it. The two-argument get turns its map into a query string and
 * delegates to the one-argument get, which owns the connection and disconnects it in every case
 * once it is opened.
 */
package com.jalretor.radiolib.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking HTTP GET returning the body as UTF-8 text. An answer outside 2xx throws.
 */
public class HttpHelper {

    /** Connect and read timeout, in milliseconds. */
    public int timeout = 10000;

    public String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // getResponseCode sends the request and waits for the status; e.g. a 404 throws "HTTP
            // 404 for <url>" and the body is never read.
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new Exception("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1, and decodes only once at the end, so a
            // multi-byte UTF-8 character split across two chunks stays whole.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The params are URL-encoded and added to the query string. */
    public String get(String url, HashMap<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Every entry after the first is preceded by &, in the map's own iteration order; e.g.
            // {q: "a b"} gives q=a+b.
            query.append(query.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        // An empty map leaves the URL unchanged.
        if (query.length() == 0) {
            return get(url);
        }
        // Appends with & when the URL already has a query, else with ?; e.g. ".../list?x=1" plus
        // q=a gives ".../list?x=1&q=a".
        return get(url + (url.contains("?") ? "&" : "?") + query);
    }
}
