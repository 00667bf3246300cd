/*
 * Callbacks for article-list loading; ArticleLoadSubscriber reports the parsed response or the
 * thrown error through them.
 */
package com.news.center.listener;

import com.news.center.model.ListArticleResponse;

public interface OnLoadDataListener {

    void onLoading();

    void onDataLoaded(ListArticleResponse listArticleResponse);

    void onDataLoadFailed(Throwable th);
}
