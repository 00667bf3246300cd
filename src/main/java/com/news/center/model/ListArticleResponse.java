/*
 * Plain holder that Gson fills from fetched or cached JSON; items stays null when the JSON has no
 * items field.
 */
package com.news.center.model;

import java.util.List;

/**
 * The article list as the news server sends it (JSON "items").
 */
public class ListArticleResponse {

    public List<Article> items;

    public List<Article> getItems() {
        return this.items;
    }

    public void setItems(List<Article> items) {
        this.items = items;
    }
}
