/*
 * Plain data holder for one news article, filled from JSON by Gson through the @SerializedName
 * keys and read or changed through its getters and setters. It implements Serializable, so
 * instances can be written with Java serialization.
 */
package com.news.center.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Parse JSon to Article
 */
public class Article implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName(value = "shortDescription")
    public String shortDescription;

    @SerializedName("source")
    public String source;

    @SerializedName("sourceFavicon")
    public String sourceFavicon;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("articleUrl")
    public String articleUrl;

    /**
     * Kept as a String, so any numeric use needs a parse by the caller; a key missing from the
     * JSON leaves this and every other field null.
     */
    @SerializedName("longTime")
    public String longTime;

    @SerializedName("timeStr")
    public String timeStr;

    /**
     * Static, so it belongs to the class rather than to any one article: Gson skips static fields
     * by default, and Java serialization does not write them.
     */
    public static boolean enabled;

    public String getTitle() {
        return this.title;
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public String getSource() {
        return this.source;
    }

    public String getSourceFavicon() {
        return this.sourceFavicon;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getArticleUrl() {
        return this.articleUrl;
    }

    public String getLongTime() {
        return this.longTime;
    }

    public String getTimeStr() {
        return this.timeStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceFavicon(String sourceFavicon) {
        this.sourceFavicon = sourceFavicon;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
