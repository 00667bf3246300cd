// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which no
// registry serves: the request builder the app calls, on the served OkHttp 3.12 client.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    public static final OkHttpClient client = new OkHttpClient();

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
