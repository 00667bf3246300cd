/*
 * Click handler bound to one list row: it keeps the row's position and article and, on tap, passes
 * them to whatever listener the adapter holds at that moment.
 */
package com.news.center.view;

import android.view.View;

import com.news.center.model.Article;

public class ArticleClickListener implements View.OnClickListener {

    public final AdapterArticle adapter;
    public final int position;
    public final Article article;

    public ArticleClickListener(AdapterArticle adapter, int position, Article article) {
        this.adapter = adapter;
        this.position = position;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        adapter.onClickItemListener.onItemClick(position, article);
    }
}
