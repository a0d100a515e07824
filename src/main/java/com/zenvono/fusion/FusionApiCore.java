/*
 * Each call starts its own thread, so concurrent requests may finish in any order. Only the
 * delivery is serialized, through a Handler on the main looper. The base URL is read anew on every
 * call, so setting fusion.api.core before a request is enough to redirect it.
 */
package com.zenvono.fusion;

import android.os.Handler;
import android.os.Looper;

import com.zhangyou.sdk.libx.HttpX;
import com.zy.fusion.BuildConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;

/**
 * Requests to the fusion core API. The base is BuildConfig.API_CORE_URL unless the system property
 * fusion.api.core names another.
 */
public class FusionApiCore {

    /**
     * POSTs params as a form to the core API base + path off the main thread, and hands the body,
     * or the HTTP status or I/O error with its message, to result on the main thread.
     */
    public static void coreRequest(IBridge bridge, String path, Map<String, String> params, HttpX.IPlainTextResult result) {
        // Created on the calling thread but bound to the main looper, so callers on any thread get
        // their callback on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        // The path is appended by plain concatenation, with no slash added or removed between base
        // and path.
        String url = System.getProperty("fusion.api.core", BuildConfig.API_CORE_URL) + path;
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Pairs are joined with & in the map's iteration order, and a null value is
                    // sent as an empty string. For example, {openid=42, session_id=null} gives
                    // openid=42&session_id=.
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(Objects.toString(e.getValue(), ""), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = conn.getResponseCode();
                // Statuses of 400 and up carry their body on the error stream, which may be null;
                // a null stream gives an empty body.
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (status == HttpURLConnection.HTTP_OK) {
                    main.post(() -> result.onResult(body));
                } else {
                    // Any status other than 200, including other 2xx codes, counts as an error. An
                    // empty body is replaced by text such as "HTTP 404".
                    main.post(() -> result.onError(status, body.isEmpty() ? "HTTP " + status : body));
                }
            } catch (IOException e) {
                // Network failures report code -1 with the exception's message, which may itself
                // be null.
                main.post(() -> result.onError(-1, e.getMessage()));
            }
        }).start();
    }
}
