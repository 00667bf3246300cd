/*
 * Receives the raw OkHttp result of a network call and routes it into an outer RxJava emitter. A
 * successful response goes to NewsCenter.parseResponse, which is subscribed on the io scheduler
 * and observed by an ArticleObserver that forwards results to this emitter. A null or unsuccessful
 * response, or a network error, goes to NewsCenter.handleLoadError along with cacheData. The
 * string table is filled at class load and supplies the error message texts.
 */
package com.news.center;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import okhttp3.Response;

import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class NewsResponseListener implements OkHttpResponseListener{
  public final CacheManagerOwner owner;
  /**
   * Raw-typed, so the compiler does not check what is emitted through it; ArticleObserver emits
   * ListArticleResponse values into it.
   */
  public final ObservableEmitter emitter;
  public final String cacheData;
  public static final String[] stringTable;

  static {
    String[] values = new String[3];
    String source = "";
    int chunkLength = 13;
    int position = -1;
    int count = 0;
    // Each chunk is XOR-decoded in place; the char after a chunk holds the next chunk's length.
    while (true) {
      int start = position + 1;
      char[] chars = source.substring(start, start + chunkLength).toCharArray();
      int index = 0;
      do {
        int slot = index % 7;
        int mask = slot != 0
                ? slot != 1 ? (slot != 2 && slot != 3) ? slot != 4 ? slot != 5 ? 10 : 105 : 65 : 59 : 86
                : 11;
        chars[index] = (char) (chars[index] ^ mask);
      } while (++index < chars.length);
      values[count++] = new String(chars).intern();
      position = start + chunkLength;
      if (position >= 43) {
        break;
      }
      chunkLength = source.charAt(position);
    }
    stringTable = values;
  }

  public NewsResponseListener(CacheManagerOwner owner, ObservableEmitter emitter, String cacheData) {
    this.owner = owner;
    this.emitter = emitter;
    this.cacheData = cacheData;
  }

  /**
   * When skipChecks is set, this method does nothing: neither parsing nor error handling runs.
   */
  @Override public void onResponse(Response response) {
    if (!NewsCenter.skipChecks) {
      if (response != null && response.isSuccessful()) {
        NewsCenter.parseResponse(owner.newsCenter, response).subscribeOn(Schedulers.io()).subscribe(new ArticleObserver(this));
        return;
      }
      /* Unsuccessful */
      owner.newsCenter.handleLoadError(this.emitter, cacheData, new Exception(stringTable[0]));
    }
  }

  /**
   * The cause is passed on rather than the ANError itself, so the detail text built into message
   * does not reach handleLoadError. Throwable.getCause returns null when there is no underlying
   * cause.
   */
  @Override public void onError(ANError anError) {
    String tag = stringTable[2];
    String message = stringTable[1] + anError.getErrorDetail();
    owner.newsCenter.handleLoadError(this.emitter, cacheData, anError.getCause());
  }
}
