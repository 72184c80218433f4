// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which the
// package registry does not serve: only the members the app calls, doing real requests on OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Makes every request go through the given client (its cache, timeouts). */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        // The library adds a disk cache in the app's cache folder to a client that has none and
        // also starts its image loader. This stub passes the client on unchanged and leaves
        // context unused.
        InternalNetworking.setClient(okHttpClient);
        ANRequestQueue.initialize();
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    /** Cancels every pending request with this tag; none of them calls its listener any more. */
    public static void forceCancel(Object tag) {
        ANRequestQueue.getInstance().cancelRequestWithGivenTag(tag, true);
    }
}
