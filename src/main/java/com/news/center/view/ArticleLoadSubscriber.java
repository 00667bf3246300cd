/*
 * Receives the result of an article load for an ArticleListView and updates its adapter, refresh
 * spinner and visibility, then forwards the outcome to the view's OnLoadDataListener.
 */
package com.news.center.view;

import android.view.View;

import com.news.center.listener.OnLoadDataListener;
import com.news.center.model.Article;
import com.news.center.model.ListArticleResponse;

import java.util.List;

import io.reactivex.observers.DisposableObserver;

public class ArticleLoadSubscriber extends DisposableObserver<ListArticleResponse> {

    public final int startIndex;
    public final ArticleListView articleListView;

    public ArticleLoadSubscriber(ArticleListView articleListView, int startIndex) {
        this.articleListView = articleListView;
        this.startIndex = startIndex;
    }

    @Override
    public void onNext(ListArticleResponse newsResponse) {
        // stop refresh loading
        ArticleListView.setRefreshing(articleListView, false);
        List<Article> itemList = newsResponse.getItems();
        // Rows before startIndex are dropped, so 10 items with startIndex 3 show items 3 to 9.
        // When startIndex is not below the size, the full response goes to the other setData
        // overload instead.
        if (AdapterArticle.disabled || startIndex < itemList.size()) {
            articleListView.adapter.setData(itemList.subList(startIndex, itemList.size()));
        } else {
            articleListView.adapter.setData(newsResponse);
        }
        articleListView.recyclerView.setAdapter(articleListView.adapter);
        OnLoadDataListener listener = articleListView.onLoadDataListener;
        if (AdapterArticle.disabled || listener != null) {
            listener.onDataLoaded(newsResponse);
        }
    }

    @Override
    public void onError(Throwable th) {
        ArticleListView.setRefreshing(articleListView, false);
        if (articleListView.onLoadDataListener != null) {
            articleListView.onLoadDataListener.onDataLoadFailed(th);
        }
    }

    @Override
    public void onComplete() {
        // Under the Rx contract onComplete does not follow onError, so the list becomes visible
        // only after a successful load.
        ArticleListView.setRefreshing(articleListView, false);
        articleListView.recyclerView.setVisibility(View.VISIBLE);
    }
}
