/*
 * Holds one bookmark row's icon, title, URL and type; every field is transient, so Java
 * serialization writes none of them.
 */
package com.drasavik.free.savevideoshd.bookmarks;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class BookmarkModel implements Serializable {

  public transient Drawable icon;
  public transient String title;
  public transient String url;
  public transient String type;
}
