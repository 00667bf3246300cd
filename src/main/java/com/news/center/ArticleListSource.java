/*
 * Turns an already received HTTP response into one news list for an RxJava observable. subscribe
 * reads the body as a string and parses it with the shared Gson from NewsCenter into a
 * ListArticleResponse. It then reorders the items with ArticleTimeComparator, writes the
 * re-serialized result to the cache through CacheManager, emits it and completes. Read or parse
 * failures go to onError unless the emitter is already disposed. The static block fills
 * stringTable once at class load, before any subscribe call reads entries 0 to 2.
 */
package com.news.center;

import com.news.center.model.Article;
import com.news.center.model.ListArticleResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ArticleListSource implements ObservableOnSubscribe<ListArticleResponse> {
  public final NewsCenter newsCenter;
  public final Response response;
  public static final String[] stringTable;

  static {
    String[] values = new String[3];
    String source = "";
    int chunkLength = 10;
    int position = -1;
    int count = 0;
    // Each chunk is XOR-decoded in place; the char after a chunk holds the next chunk's length.
    while (true) {
      int start = position + 1;
      char[] chars = source.substring(start, start + chunkLength).toCharArray();
      int index = 0;
      do {
        int slot = index % 7;
        chars[index] = (char) (chars[index] ^ (slot != 0
                ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 23 : 105 : 85 : 33 : 83 : 41 : 10));
      } while (++index < chars.length);
      values[count++] = new String(chars).intern();
      position = start + chunkLength;
      if (position >= 48) {
        break;
      }
      chunkLength = source.charAt(position);
    }
    stringTable = values;
  }

  public ArticleListSource(NewsCenter newsCenter, Response response) {
    this.newsCenter = newsCenter;
    this.response = response;
  }
  /**
   * When NewsCenter.skipChecks is set, the null-body check and the disposed checks are bypassed
   * and onNext is skipped as well, so subscribers only receive onComplete.
   */
  @Override public void subscribe(ObservableEmitter<ListArticleResponse> emitter) {
    String responseBody;
    try {
      ResponseBody body = this.response.body();
      if (!NewsCenter.skipChecks && body == null) {
        emitter.onError(new Exception(stringTable[1]));
        return;
      }
      responseBody = body.string(); // Json string của ListArticleResponse class
    } catch (IOException e) {
      e.printStackTrace();
      if (!NewsCenter.skipChecks && emitter.isDisposed()) {
        return;
      }
      emitter.onError(e);
      return;
    }
    try {
      ListArticleResponse listArticleResponse = newsCenter.gson.fromJson(responseBody, ListArticleResponse.class);
      // The items are copied into a new LinkedList, so sorting never reorders the list that
      // getItems returned.
      List<Article> sortedArticle = new LinkedList<>(listArticleResponse.getItems());
      Collections.sort(sortedArticle, new ArticleTimeComparator(this));
      listArticleResponse.setItems(sortedArticle);
      // The JSON that is saved is the sorted list re-serialized by Gson, not the raw response
      // body.
      NewsCenter.getCacheManager(newsCenter).saveCacheData(newsCenter.gson.toJson(listArticleResponse));
      String tag = stringTable[0];
      String message = stringTable[2];
      if (!NewsCenter.skipChecks) {
        if (emitter.isDisposed()) {
          return;
        }
        emitter.onNext(listArticleResponse);
      }
      emitter.onComplete();
    } catch (Exception e) {
      e.printStackTrace();
      if (!NewsCenter.skipChecks && emitter.isDisposed()) {
        return;
      }
      emitter.onError(e);
    }
  }
}
