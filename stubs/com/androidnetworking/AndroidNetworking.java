// Stand-in for Fast Android Networking's com.androidnetworking.AndroidNetworking (the library is not
// on Maven Central): the entry points the app calls. Requests are made by common.ANRequest; the
// system property backend.url points them at this machine (see there).
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ConnectionQuality;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Nothing to set up: each request opens its own HttpURLConnection. */
    public static void initialize(Context context) {
    }

    /** No traffic is measured, so the quality is unknown. */
    public static ConnectionQuality getCurrentConnectionQuality() {
        return ConnectionQuality.UNKNOWN;
    }

    /** No traffic is measured, so no bandwidth is known. */
    public static int getCurrentBandwidth() {
        return 0;
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }
}
