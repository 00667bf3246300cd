/*
 * Callbacks for a tap and a long press on an article row, with its position.
 */
package com.news.center.listener;

import com.news.center.model.Article;

public interface OnClickItemListener {

    void onItemClick(int position, Article article);

    void onItemLongClick(int position, Article article);
}
