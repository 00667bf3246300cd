// Stand-in for Fast Android Networking's ANRequest (and Rx2ANRequest's getJsonObjectSingle): a GET
// request run on the served OkHttp client. Listener callbacks come on the main thread, as in the library.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import org.json.JSONObject;

import java.io.IOException;

import io.reactivex.Single;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private final Request request;

    public ANRequest(Request request) {
        this.request = request;
    }

    public void getAsOkHttpResponse(OkHttpResponseListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        AndroidNetworking.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onError(new ANError("connectionError", e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                mainHandler.post(() -> listener.onResponse(response));
            }
        });
    }

    public Single<JSONObject> getJsonObjectSingle() {
        return Single.create(emitter -> {
            try (Response response = AndroidNetworking.client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // On a non-2xx status this stub fails with an ANError that holds only the
                    // detail text, with no status code or error body, unlike Fast Android
                    // Networking, whose error also carries the server's code and body.
                    emitter.tryOnError(new ANError("responseFromServerError", null));
                    return;
                }
                emitter.onSuccess(new JSONObject(response.body().string()));
            } catch (Exception e) {
                emitter.tryOnError(new ANError("connectionError", e));
            }
        });
    }

    public static class GetRequestBuilder {

        private final HttpUrl.Builder urlBuilder;
        private final Request.Builder requestBuilder = new Request.Builder();

        public GetRequestBuilder(String url) {
            urlBuilder = HttpUrl.get(url).newBuilder();
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            urlBuilder.addQueryParameter(key, value);
            return this;
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            requestBuilder.addHeader(key, value);
            return this;
        }

        public GetRequestBuilder setUserAgent(String userAgent) {
            requestBuilder.header("User-Agent", userAgent);
            return this;
        }

        public ANRequest build() {
            return new ANRequest(requestBuilder.url(urlBuilder.build()).get().build());
        }
    }
}
