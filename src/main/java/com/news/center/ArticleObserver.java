/*
 * Links the inner parse observable to the outer emitter held by a NewsResponseListener. A parsed
 * list is forwarded and the outer stream is completed. Errors go to NewsCenter.handleLoadError
 * together with the listener's cacheData.
 */
package com.news.center;

import com.news.center.model.ListArticleResponse;

import io.reactivex.observers.DisposableObserver;

public class ArticleObserver extends DisposableObserver<ListArticleResponse> {
  public final NewsResponseListener listener;

  public ArticleObserver(NewsResponseListener listener) {
    this.listener = listener;
  }

  @Override public void onComplete() {

  }
  @Override public void onError(Throwable e) {
    listener.owner.newsCenter.handleLoadError(listener.emitter, listener.cacheData, e);
  }
  @Override public void onNext(ListArticleResponse data) {
    if (!NewsCenter.skipChecks) {
      if (listener.emitter.isDisposed()) {
        return;
      }
      listener.emitter.onNext(data);
    }
    listener.emitter.onComplete();
  }
}
