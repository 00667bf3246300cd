/*
 * Holds one browsing-history record: id, title, URL, day label, favicon bitmap and timestamp. The
 * three-argument constructor stamps the time with the current epoch milliseconds and the day with
 * DateFormatter.getCurrentDay(). The empty constructor leaves every field at its default for the
 * setters to fill.
 */
package com.drasavik.free.savevideoshd.history.model;

import android.graphics.Bitmap;

import unnamed.BaseHistory;
import unnamed.DateFormatter;

public class HistoryItem extends BaseHistory {

  public int id;
  public String title;
  public String url;
  public String day;
  public Bitmap favicon;
  public long time;

  public HistoryItem(String title, String url, Bitmap bitmap) {
    super(1);
    this.title = title;
    this.url = url;
    this.time = System.currentTimeMillis();
    this.day = DateFormatter.getCurrentDay();
    this.favicon = bitmap;
  }

  /**
   * Until the setters run, id and time stay 0 and title, url, day and favicon stay null.
   */
  public HistoryItem() {
    super(1);
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setFavicon(Bitmap favicon) {
    this.favicon = favicon;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public void setTime(long time) {
    this.time = time;
  }

  @Override
  public String toString() {
    // The favicon appears through Bitmap's own toString, so only an object description is printed,
    // not pixel data.
    return "HistoryItem{"
        + "id="
        + id
        + ", title='"
        + title
        + '\''
        + ", url='"
        + url
        + '\''
        + ", day='"
        + day
        + '\''
        + ", favicon="
        + favicon
        + ", type="
        + type
        + '}';
  }
}
