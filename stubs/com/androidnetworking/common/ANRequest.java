// Stand-in for Fast Android Networking's request (see com.androidnetworking.AndroidNetworking).
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> queryParameters;
    private final Map<String, String> bodyParameters;
    private final boolean onlyFromNetwork;
    private Class<?> objectClass;
    private Object listener;
    private volatile boolean cancelled;
    private volatile Call call;

    private ANRequest(String method, String url, Object tag, Map<String, String> query, Map<String, String> body,
                      boolean onlyFromNetwork) {
        this.onlyFromNetwork = onlyFromNetwork;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.queryParameters = query;
        this.bodyParameters = body;
    }

    public Object getTag() {
        return tag;
    }

    /** Parses the JSON answer with Gson into the given class. */
    public <T> void getAsObject(Class<T> objectClass, ParsedRequestListener<T> listener) {
        this.objectClass = objectClass;
        submit(listener);
    }

    public void getAsString(StringRequestListener listener) {
        submit(listener);
    }

    public void getAsOkHttpResponse(OkHttpResponseListener listener) {
        submit(listener);
    }

    private void submit(Object listener) {
        this.listener = listener;
        ANRequestQueue.getInstance().addRequest(this);
    }

    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public boolean isCanceled() {
        return cancelled;
    }

    /** Runs the request on the calling (worker) thread and hands the result to the main thread. */
    public void execute() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
            httpUrl.addQueryParameter(parameter.getKey(), parameter.getValue());
        }
        Request.Builder request = new Request.Builder().url(httpUrl.build());
        if (onlyFromNetwork) {
            request.cacheControl(CacheControl.FORCE_NETWORK);
        }
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> parameter : bodyParameters.entrySet()) {
                form.add(parameter.getKey(), parameter.getValue());
            }
            request.post(form.build());
        }
        Object result;
        ANError error = null;
        try {
            call = InternalNetworking.getClient().newCall(request.build());
            Response response = call.execute();
            if (listener instanceof OkHttpResponseListener) {
                result = response;
            } else {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    error = new ANError(response.code(), body, "responseFromServerError");
                    result = null;
                } else {
                    result = objectClass == null ? body : new Gson().fromJson(body, objectClass);
                }
            }
        } catch (IOException | RuntimeException e) {
            result = null;
            error = new ANError(e);
        }
        final Object delivered = result;
        final ANError failure = error;
        MAIN.post(() -> deliver(delivered, failure));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(Object result, ANError error) {
        ANRequestQueue.getInstance().finish(this);
        if (cancelled) {
            // Here a cancelled request calls no listener at all, while Fast Android Networking
            // reports the cancellation to onError with the detail requestCancelledError.
            return;
        }
        if (listener instanceof ParsedRequestListener) {
            if (error != null) ((ParsedRequestListener) listener).onError(error);
            else ((ParsedRequestListener) listener).onResponse(result);
        } else if (listener instanceof StringRequestListener) {
            if (error != null) ((StringRequestListener) listener).onError(error);
            else ((StringRequestListener) listener).onResponse((String) result);
        } else if (listener instanceof OkHttpResponseListener) {
            if (error != null) ((OkHttpResponseListener) listener).onError(error);
            else ((OkHttpResponseListener) listener).onResponse((Response) result);
        }
    }

    public static class GetRequestBuilder {
        final String url;
        Object tag;
        boolean onlyFromNetwork;
        final Map<String, String> queryParameters = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        /** The answer comes from the server, never from the client's response cache. */
        public GetRequestBuilder getResponseOnlyFromNetwork() {
            onlyFromNetwork = true;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("GET", url, tag, queryParameters, new LinkedHashMap<>(), onlyFromNetwork);
        }
    }

    public static class PostRequestBuilder {
        final String url;
        Object tag;
        final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public ANRequest build() {
            return new ANRequest("POST", url, tag, new LinkedHashMap<>(), bodyParameters, true);
        }
    }
}
