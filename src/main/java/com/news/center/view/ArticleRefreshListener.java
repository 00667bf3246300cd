/*
 * Handles a swipe-to-refresh by showing the spinner and reloading the list; ArticleLoadSubscriber
 * turns the spinner off when the load reports back.
 */
package com.news.center.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ArticleListView articleListView;

    public ArticleRefreshListener(ArticleListView articleListView) {
        this.articleListView = articleListView;
    }

    @Override
    public void onRefresh() {
        ArticleListView.setRefreshing(articleListView, true);
        articleListView.reload();
    }
}
