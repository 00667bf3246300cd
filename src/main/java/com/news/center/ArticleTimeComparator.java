/*
 * Orders articles by their getLongTime strings parsed as long values, largest first.
 */
package com.news.center;

import com.news.center.model.Article;

import java.util.Comparator;

public class ArticleTimeComparator implements Comparator<Article> {
  public final ArticleListSource source;

  public ArticleTimeComparator(ArticleListSource source) {
    this.source = source;
  }

  /**
   * The arguments to Long.compare are swapped to reverse the order. For example, times 100 and 200
   * give a positive result, which places 200 first. A non-numeric time throws
   * NumberFormatException out of the sort.
   */
  @Override public int compare(Article firstArticle, Article secondArticle) {
    long secondTime = Long.parseLong(secondArticle.getLongTime());
    long firstTime = Long.parseLong(firstArticle.getLongTime());
    return Long.compare(secondTime, firstTime);
  }
}
