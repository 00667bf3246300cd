/*
 * Keeps one process-wide instance built from the application context, with a single Gson used for
 * both cached and fetched JSON. loadArticles returns a cold Observable: each subscription runs
 * CacheManagerOwner again, so nothing is read or fetched until something subscribes. Failures from
 * the cache, the request and parsing end up in handleLoadError or in an error Observable.
 */
package com.news.center;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.news.center.model.ListArticleResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import okhttp3.Response;

/**
 * Entry point of the news feed: the article list, from the cache or the server.
 */
public class NewsCenter {

    public static final String EXTRA_ARTICLE_URL = "article_url";
    public static boolean skipChecks;
    private static NewsCenter instance;

    public final Context context;
    public final Gson gson = new Gson();

    public NewsCenter(Context context) {
        // Keeping the application context means the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads cannot create two instances. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static synchronized NewsCenter getInstance(Context context) {
        if (instance == null) {
            instance = new NewsCenter(context);
        }
        return instance;
    }

    public Observable<ListArticleResponse> loadArticles() {
        return Observable.create(new CacheManagerOwner(this));
    }

    public static CacheManager getCacheManager(NewsCenter newsCenter) {
        return CacheManager.getInstance(newsCenter.context);
    }

    /**
     * Parses a successful response into the article list (and caches it).
     */
    public static Observable<ListArticleResponse> parseResponse(NewsCenter newsCenter, Response response) {
        try {
            return Observable.create(new ArticleListSource(newsCenter, response));
        } catch (Throwable t) {
            // its hidden table fails here: hand it to the observer's onError
            return Observable.error(t);
        }
    }

    /**
     * A failed load falls back to the cached list, else reports the error.
     */
    public void handleLoadError(ObservableEmitter<ListArticleResponse> emitter, String cacheData, Throwable error) {
        if (TextUtils.isEmpty(cacheData)) {
            // tryOnError drops the error instead of sending it to RxJava's global handler when the
            // subscriber has already disposed.
            emitter.tryOnError(error);
            return;
        }
        // Falls back to the cached list whether or not it is still valid; the caller only sees the
        // error when no cache exists.
        emitter.onNext(gson.fromJson(cacheData, ListArticleResponse.class));
        emitter.onComplete();
    }
}
