/*
 * Builds its layout, adapter and refresh listener in the constructor and loads the articles
 * through NewsCenter. The Observable is subscribed on the io scheduler and observed on the main
 * thread, so ArticleLoadSubscriber and the failure view run on the UI thread. The start index of
 * the last load is kept, so reload and a tap on the empty view repeat the same request.
 */
package com.news.center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.news.center.NewsCenter;
import com.news.center.R;
import com.news.center.listener.OnClickItemListener;
import com.news.center.listener.OnLoadDataListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pull-to-refresh list of news articles; shows a retry view when loading fails.
 */
public class ArticleListView extends FrameLayout {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public AdapterArticle adapter;
    public OnLoadDataListener onLoadDataListener;
    /**
     * Index passed to the last load, reused by reload.
     */
    public int startIndex;

    public ArticleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.nc_view_article_list, this);
        swipeRefreshLayout = findViewById(R.id.nc_swipe_refresh);
        recyclerView = findViewById(R.id.nc_rv_articles);
        emptyView = findViewById(R.id.nc_tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AdapterArticle(context, this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new ArticleRefreshListener(this));
        emptyView.setOnClickListener(v -> reload());
    }

    public void setLoadDataListener(OnLoadDataListener listener) {
        this.onLoadDataListener = listener;
    }

    public void setItemClickListener(Context context, OnClickItemListener listener) {
        adapter.onClickItemListener = listener;
    }

    /**
     * Loads the articles; the list shows them from startIndex on.
     */
    public void loadDataFromIndex(int startIndex) {
        this.startIndex = startIndex;
        // A new attempt hides the retry view left by an earlier failure.
        emptyView.setVisibility(View.GONE);
        if (onLoadDataListener != null) {
            onLoadDataListener.onLoading();
        }
        // Each call subscribes anew, and NewsCenter's Observable is cold, so every load reads the
        // cache or the server again.
        NewsCenter.getInstance(getContext()).loadArticles()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::showLoadFailed)
                .subscribeWith(new ArticleLoadSubscriber(this, startIndex));
    }

    public void reload() {
        loadDataFromIndex(startIndex);
    }

    public void showLoadFailed(Throwable error) {
        // The warning keeps the stack trace, which helps tell a network failure from a layout
        // lookup failure.
        Log.w("ArticleListView", "articles not loaded", error);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so listener classes that hold only this view can toggle the refresh spinner.
     */
    public static void setRefreshing(ArticleListView articleListView, boolean refreshing) {
        articleListView.swipeRefreshLayout.setRefreshing(refreshing);
    }
}
