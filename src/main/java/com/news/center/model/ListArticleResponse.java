package com.news.center.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parse JSon to the list of articles
 */
public class ListArticleResponse {

    @SerializedName("items")
    public List<Article> items;

    public List<Article> getItems() {
        return this.items;
    }

    public void setItems(List<Article> items2) {
        this.items = items2;
    }
}
