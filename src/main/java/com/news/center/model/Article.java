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

    @SerializedName("longTime")
    public String longTime;

    @SerializedName("timeStr")
    public String timeStr;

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

    public void setTitle(String title2) {
        this.title = title2;
    }

    public void setShortDescription(String shortDescription2) {
        this.shortDescription = shortDescription2;
    }

    public void setSource(String source2) {
        this.source = source2;
    }

    public void setSourceFavicon(String sourceFavicon2) {
        this.sourceFavicon = sourceFavicon2;
    }

    public void setImageUrl(String imageUrl2) {
        this.imageUrl = imageUrl2;
    }

    public void setArticleUrl(String articleUrl2) {
        this.articleUrl = articleUrl2;
    }

    public void setLongTime(String longTime2) {
        this.longTime = longTime2;
    }

    public void setTimeStr(String timeStr2) {
        this.timeStr = timeStr2;
    }
}
