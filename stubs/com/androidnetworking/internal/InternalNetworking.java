// Stand-in for Fast Android Networking's client holder (see com.androidnetworking.AndroidNetworking).
package com.androidnetworking.internal;

import okhttp3.OkHttpClient;

public final class InternalNetworking {

    private static OkHttpClient client;

    private InternalNetworking() {
    }

    public static synchronized void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // A bare OkHttpClient with OkHttp's defaults, not the library's own preset default
            // client.
            client = new OkHttpClient();
        }
        return client;
    }
}
