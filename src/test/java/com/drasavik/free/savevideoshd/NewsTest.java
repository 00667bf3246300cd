/*
 * Robolectric tests for the home screen's news feed and for the floating news bubble service.
 * startHome builds MainActivity through setup() and takes HomeFragment by its tag. Each feed test
 * first waits for the retry view, because the first load fails and logs a LinkageError under
 * "ArticleListView". The slider test then pushes a response straight through
 * ArticleLoadSubscriber. The service tests set the overlay permission before create(), because
 * creation decides whether a bubble is added at all.
 */
package com.drasavik.free.savevideoshd;

import static com.drasavik.free.savevideoshd.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.free.savevideoshd.main.MainActivity;
import com.drasavik.free.savevideoshd.main.adapter.SlideHomeAdapter;
import com.drasavik.free.savevideoshd.main.fragment.HomeFragment;
import com.drasavik.free.savevideoshd.others.SplashActivity;
import com.news.center.floatingservice.FloatingNewsService;
import com.news.center.model.Article;
import com.news.center.model.ListArticleResponse;
import com.news.center.view.ArticleListView;
import com.news.center.view.ArticleLoadSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Kept in a field so the slider test can reach the browser manager after a slider page is
     * tapped.
     */
    private MainActivity main;

    private HomeFragment startHome() {
        // setup() runs create, start and resume, so the fragment is attached and findable by tag
        // by the time the lookup runs.
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("fragmentHome");
    }

    @Test
    public void homeAsksNewsAndShowsRetryWhenHiddenTableStopsIt() throws Exception {
        HomeFragment home = startHome();
        ArticleListView list = home.articleListView;
        // The load runs asynchronously, so asserting before waitFor from Ui reports the retry view
        // would race it.
        assertTrue(waitFor(() -> home.viewEmpty.getVisibility() == View.VISIBLE));
        // the load reached the news source and failed on its hidden table
        Throwable error = ShadowLog.getLogsForTag("ArticleListView").get(0).throwable;
        assertTrue(String.valueOf(error), error instanceof LinkageError);
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        // The slider stays hidden while no articles have arrived.
        assertEquals(View.GONE, home.vSlideQuick.getVisibility());
        // retry asks again and fails the same way
        home.getView().findViewById(R.id.tv_refresh).performClick();
        // A log count of 2 proves the retry click ran a second load, rather than only leaving the
        // old retry view up.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("ArticleListView").size() == 2));
        assertEquals(View.VISIBLE, home.viewEmpty.getVisibility());
    }

    @Test
    public void responseFillsListFromIndexFourAndSliderWithFirstFour() throws Exception {
        HomeFragment home = startHome();
        ArticleListView list = home.articleListView;
        assertTrue(waitFor(() -> home.viewEmpty.getVisibility() == View.VISIBLE));
        List<Article> articles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Article article = new Article();
            article.setArticleUrl("https://news.example/" + i);
            articles.add(article);
        }
        ListArticleResponse response = new ListArticleResponse();
        response.setItems(articles);
        // Calling onNext directly skips the failing source and delivers the response with the
        // list's own startIndex.
        new ArticleLoadSubscriber(list, list.startIndex).onNext(response);
        idle();

        // With ten articles, indices 0 to 3 go to the slider and 4 to 9, six items, go to the list
        // adapter.
        assertEquals(articles.subList(4, 10), list.adapter.items);
        // ItemArticleStyle's hidden table gives no row layout: no rows, the failure goes to the retry view
        assertEquals(0, list.adapter.getItemCount());
        assertTrue(ShadowLog.getLogsForTag("ArticleListView").get(1).throwable instanceof LinkageError);

        SlideHomeAdapter slider = (SlideHomeAdapter) home.mVpSlider.getAdapter();
        assertEquals(articles.subList(0, 4), slider.articles);
        // The response hides the empty view even though the list rows themselves failed.
        assertEquals(View.GONE, home.viewEmpty.getVisibility());

        // page 0 is the ad slot; no ad fills, so it shows its article and a tap opens it in a tab
        RecyclerView pages = (RecyclerView) home.mVpSlider.getChildAt(0);
        assertTrue(waitFor(() -> pages.getChildCount() > 0));
        View page = pages.getChildAt(0);
        click(page);
        // Exactly one tab means the tap opened a single new tab, whose "url" argument must be
        // article 0.
        assertEquals(1, MainActivity.getBrowserManager(main).getTabCount());
        assertEquals("https://news.example/0",
                MainActivity.getBrowserManager(main).getCurrentFragment().getArguments().getString("url"));
    }

    private static void touch(View view, int action, float x, float y) {
        // Every event gets downTime and eventTime 0 and metaState 0, so no elapsed time can turn a
        // press into a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void floatingNewsServiceAddsBubbleAndStops() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FloatingNewsService> controller = Robolectric.buildService(FloatingNewsService.class).create();
        FloatingNewsService service = controller.get();
        // An attached container shows that create() added the bubble to the window.
        assertTrue(service.container.isAttachedToWindow());
        // a tap opens the app, then the bubble plays its exit and the service stops itself
        touch(service.contentView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(service.contentView, MotionEvent.ACTION_UP, 10, 10);
        Intent launch = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // One second of main-looper time lets the exit animation finish, after which the service
        // calls stopSelf.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // destroy() must take the content view off the window.
        assertFalse(service.contentView.isAttachedToWindow());
    }

    @Test
    public void bubbleNeedsOverlayAndStaysWhereDroppedWhenSnapFails() {
        // no overlay permission: no bubble, the service stops itself
        ShadowSettings.setCanDrawOverlays(false);
        FloatingNewsService denied = Robolectric.buildService(FloatingNewsService.class).create().get();
        idle();
        // With no overlay permission, create() leaves container unset and adds nothing.
        assertNull(denied.container);
        assertTrue(shadowOf(denied).isStoppedBySelf());

        // a drag: MoveAnimator's hidden table stops the snap, the bubble stays where dropped
        ShadowSettings.setCanDrawOverlays(true);
        FloatingNewsService service = Robolectric.buildService(FloatingNewsService.class).create().get();
        // Start position recorded so the drag delta can be checked exactly.
        int x = service.layoutParams.x;
        int y = service.layoutParams.y;
        touch(service.contentView, MotionEvent.ACTION_DOWN, 10, 10);
        // The move from (10,10) to (110,210) is a delta of +100, +200, which must land one for one
        // on the layout params.
        touch(service.contentView, MotionEvent.ACTION_MOVE, 110, 210);
        touch(service.contentView, MotionEvent.ACTION_UP, 110, 210);
        assertEquals(x + 100, service.layoutParams.x);
        assertEquals(y + 200, service.layoutParams.y);
        // A drag, unlike a tap, does not stop the service.
        assertFalse(shadowOf(service).isStoppedBySelf());
    }
}
