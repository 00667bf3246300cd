/*
 * Long-press handler for one list row that hands its stored position and article to the adapter's
 * item listener.
 */
package com.news.center.view;

import android.view.View;

import com.news.center.model.Article;

public class ArticleLongClickListener implements View.OnLongClickListener {

    public final AdapterArticle adapter;
    public final int position;
    public final Article article;

    public ArticleLongClickListener(AdapterArticle adapter, int position, Article article) {
        this.adapter = adapter;
        this.position = position;
        this.article = article;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.onClickItemListener.onItemLongClick(position, article);
        // Returning true marks the long press as handled, so no ordinary click is delivered when
        // the finger lifts.
        return true;
    }
}
