// Stand-in for Fast Android Networking's request and request builder (the library is not on Maven
// Central). A request is sent with HttpURLConnection on a background thread: a POST carries its body
// parameters form-encoded (UTF-8, in the order added), a GET carries none. A 2xx reply whose body is
// a JSON object goes to onResponse; anything else goes to onError with an ANError whose code is the
// HTTP status, or 0 when no reply came or the body was not a JSON object. Both run on the main looper,
// unless the application that sent the request is no longer the running one, or none runs yet (a host
// that starts the app again, test by test, gets no reply of an earlier run).
// When the system property backend.url is set (for example http://127.0.0.1:8089), it replaces the
// scheme, host and port of the request URL; the path and query are kept.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "ANRequest");
        t.setDaemon(true);
        return t;
    });

    private final String method;
    private final String url;
    private final List<String[]> bodyParameters;

    private ANRequest(Builder builder) {
        method = builder.method;
        url = builder.url;
        bodyParameters = new ArrayList<>(builder.bodyParameters);
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Object application = android.app.ActivityThread.currentApplication();
        EXECUTOR.execute(() -> {
            JSONObject response = null;
            ANError error;
            try {
                response = send();
                error = null;
            } catch (ANError e) {
                error = e;
            }
            final JSONObject result = response;
            final ANError failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                android.app.ActivityThread thread = android.app.ActivityThread.currentActivityThread();
                // Fast Android Networking has no such check; a reply sent under an earlier
                // application reaches neither callback here.
                if (thread == null || application != thread.getApplication()) {
                    return;
                }
                if (failure == null) {
                    listener.onResponse(result);
                } else {
                    listener.onError(failure);
                }
            });
        });
    }

    private JSONObject send() throws ANError {
        String body;
        int code;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(target(url)).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod(method);
            if (method.equals("POST")) {
                StringBuilder form = new StringBuilder();
                for (String[] parameter : bodyParameters) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(parameter[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(parameter[1] == null ? "" : parameter[1], "UTF-8"));
                }
                byte[] bytes = form.toString().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            code = connection.getResponseCode();
            body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
        } catch (IOException e) {
            throw new ANError(e.toString(), 0, null);
        }
        if (code < 200 || code >= 300) {
            throw new ANError("HTTP " + code, code, body);
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new ANError(e.getMessage(), 0, body);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The URL to call: with backend.url set, its scheme, host and port take the place of the URL's own. */
    static String target(String url) {
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        String rest = path < 0 ? "" : url.substring(path);
        return (backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend) + rest;
    }

    public static class Builder {

        private final String method;
        private final String url;
        private final List<String[]> bodyParameters = new ArrayList<>();

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        /** A null value is sent as an empty one. */
        public Builder addBodyParameter(String key, String value) {
            bodyParameters.add(new String[]{key, value});
            return this;
        }

        /** Accepted for the callers; the stand-in does not cancel requests by tag. */
        public Builder setTag(Object tag) {
            return this;
        }

        /** Accepted for the callers; the stand-in does not order requests by priority. */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
