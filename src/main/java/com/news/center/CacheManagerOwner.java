/*
 * Runs once for each subscription to the Observable from NewsCenter.loadArticles, on whichever
 * thread it is subscribed on. The cached JSON it reads is kept in cacheData, so that the listener
 * and the error path can both fall back to it.
 */
package com.news.center;

import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.news.center.model.ListArticleResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Source of the article list: a valid cache answers at once, otherwise the list is requested and
 * {@link NewsResponseListener} hands the response on. Any failure, the hidden tables' included,
 * goes to {@link NewsCenter#handleLoadError}.
 */
public class CacheManagerOwner implements ObservableOnSubscribe<ListArticleResponse> {
    public final NewsCenter newsCenter;

    public CacheManagerOwner(NewsCenter newsCenter) {
        this.newsCenter = newsCenter;
    }

    @Override public void subscribe(ObservableEmitter<ListArticleResponse> emitter) {
        // Starts out empty, so a failure before the cache is read reports the error instead of
        // falling back.
        String cacheData = "";
        try {
            CacheManager cacheManager = NewsCenter.getCacheManager(newsCenter);
            cacheData = cacheManager.getCacheData();
            // A stale or empty cache is not emitted here, but a stale one still travels to the
            // listener as its fallback.
            if (cacheManager.isCacheValid() && !TextUtils.isEmpty(cacheData)) {
                emitter.onNext(newsCenter.gson.fromJson(cacheData, ListArticleResponse.class));
                emitter.onComplete();
                // Returning here skips the network request when the cache answers.
                return;
            }
            // The request is asynchronous: subscribe returns straight away, and
            // NewsResponseListener later completes or fails the emitter.
            AndroidNetworking.get(NewsConstants.FIRST_VALUE + NewsConstants.SECOND_VALUE + NewsConstants.THIRD_VALUE)
                    .build()
                    .getAsOkHttpResponse(new NewsResponseListener(this, emitter, cacheData));
        } catch (Throwable t) {
            // LinkageError too: RxJava would rethrow it instead of reaching onError
            newsCenter.handleLoadError(emitter, cacheData, t);
        }
    }
}
