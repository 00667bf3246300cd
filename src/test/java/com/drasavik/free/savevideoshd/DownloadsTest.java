/*
 * Covers downloading: a local HttpServer serves fake video bytes, and items are put into the saved
 * DownloadQueues as "download later" leaves them. DownloadActivity is expected to ask for
 * DownloadQueueService, which the test then builds and runs itself from the recorded intent. The
 * gate latch holds /slow responses so the in-progress state can be seen, and tearDown opens it so
 * no handler stays blocked. Other tests cover permission request code 2003, clearing each page,
 * the browser's found-video list, files offered by the WebView, and FastSaveService reacting to
 * the clipboard, with VideoDetector.instance and LinkFetcher.instance swapped for recording
 * subclasses and reset to null afterwards.
 */
package com.drasavik.free.savevideoshd;

import static com.drasavik.free.savevideoshd.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drasavik.free.savevideoshd.browser.BrowserFragment;
import com.drasavik.free.savevideoshd.download.DownloadActivity;
import com.drasavik.free.savevideoshd.download.lists.DownloadQueues;
import com.drasavik.free.savevideoshd.main.MainActivity;
import com.drasavik.free.savevideoshd.service.DownloadQueueService;
import com.drasavik.free.savevideoshd.service.FastSaveService;
import com.drasavik.free.savevideoshd.setting.MoreSettingActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Single;
import unnamed.AppPrefs;
import unnamed.DownloadItem;
import unnamed.FileUtils;
import unnamed.LinkFetcher;
import unnamed.VideoDetector;

/** Finding videos, the download queue and its screen, fast save. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    Application app = RuntimeEnvironment.getApplication();
    File dir = new File(FileUtils.getDownloadDirectory());
    /**
     * One count: a single countDown releases every /slow request waiting on it.
     */
    CountDownLatch gate = new CountDownLatch(1);
    HttpServer server;
    String base;

    /** /slow waits for the gate, /missing is 404, anything else 1234 bytes of video. */
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the port it got.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/slow")) {
                // Waits at most 10 seconds; an interruption is ignored and the response is sent
                // anyway.
                try { gate.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            }
            // /slow sends 3000 bytes and everything else 1234, so the saved files can be told
            // apart by length.
            byte[] body = new byte[path.startsWith("/slow") ? 3000 : 1234];
            ex.getResponseHeaders().add("Content-Type", "video/mp4");
            // /missing still sends its body, but with status 404 so the download fails.
            ex.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Opening the gate first lets any handler still waiting at it return before the server
        // stops.
        gate.countDown();
        server.stop(0);
    }

    DownloadItem video(String path, String size) {
        // The file name is the path without its slash plus ".mp4", so "/clip" is saved as
        // clip.mp4; size may be null when unknown.
        return new DownloadItem(size, ".mp4", base + path, path.substring(1), base, null, false);
    }

    /** Main-thread time runs with real time (the in-progress page refreshes each second). */
    void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The wait's result is not checked; the 1100 ms afterwards let the page's once-a-second
        // refresh run at least once.
        waitFor(done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The queue as "download later" leaves it. */
    void queue(DownloadItem... items) {
        // Loading, appending and saving keeps any items already queued.
        DownloadQueues queues = DownloadQueues.load(app);
        queues.addAll(Arrays.asList(items));
        queues.save(app);
    }

    Intent nextService() {
        // Each call takes the next recorded start, and null means no service was started.
        return shadowOf(app).getNextStartedService();
    }

    DownloadActivity openDownloads() {
        return Robolectric.buildActivity(DownloadActivity.class).setup().get();
    }

    static long notificationThreads() {
        // Threads are counted by name, so a test compares the count before and after its
        // downloads.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("downloadNotificationThread")).count();
    }

    void confirmClearAll(DownloadActivity activity) {
        tap(activity.ivDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save));
    }

    BrowserFragment openTab() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/page"));
        // Starting Main with a VIEW intent for a URL opens a tab on it, the tab returned here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        idle();
        return main.browserManager.getCurrentFragment();
    }

    @Test
    public void queueServiceDownloadsTwoItemsShownInBothPages() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        queue(video("/slow", "3000"), video("/clip", null));
        long threads = notificationThreads();
        DownloadActivity activity = openDownloads();
        // With items queued and storage granted, opening the screen asks for the queue service.
        Intent start = nextService();
        assertEquals(DownloadQueueService.class.getName(), start.getComponent().getClassName());
        // The service is built and started by hand, since the recorded start does not run it.
        Robolectric.buildService(DownloadQueueService.class, start).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        click(activity.tvInProgress);
        // Notification 77777 appears once the service is downloading.
        idleUntil(() -> shadowOf(nm).getNotification(77777) != null);
        assertNotNull(shadowOf(nm).getNotification(77777));
        // Both items are listed while /slow is held at the gate.
        assertEquals(2, activity.inProgressFragment.recyclerView.getAdapter().getItemCount());

        // Opening the gate lets /slow finish, and the queue then reaches /clip.
        gate.countDown();
        idleUntil(() -> !DownloadQueueService.isRunning);
        assertEquals(3000, new File(dir, "slow.mp4").length());
        assertEquals(1234, new File(dir, "clip.mp4").length());
        // The in-progress notification is gone, and a separate one names the finished clip.mp4.
        assertNull(shadowOf(nm).getNotification(77777));
        assertTrue(shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> "clip.mp4".equals(shadowOf(n).getContentText().toString())));
        // The in-progress page is empty and the completed page lists both files.
        assertEquals(0, activity.inProgressFragment.getItemCount());
        click(activity.tvDownload);
        assertEquals(2, activity.completedFragment.recyclerView.getAdapter().getItemCount());
        // Each notification's update thread ends with it.
        assertTrue(waitFor(() -> notificationThreads() == threads));
    }

    @Test
    public void failedItemStaysListedAsFailedAndTheQueueGoesOn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // /missing fails first and /clip still downloads after it.
        queue(video("/missing", null), video("/clip", null));
        DownloadActivity activity = openDownloads();
        Robolectric.buildService(DownloadQueueService.class, nextService()).create().startCommand(0, 1);
        idleUntil(() -> !DownloadQueueService.isRunning);
        assertEquals(1234, new File(dir, "clip.mp4").length());
        assertFalse(new File(dir, "missing.mp4").exists());
        click(activity.tvInProgress);
        // The failed item stays on the in-progress page with the failed status text.
        assertEquals(1, activity.inProgressFragment.getItemCount());
        TextView status = activity.inProgressFragment.recyclerView.getChildAt(0).findViewById(R.id.tv_queue_status);
        assertEquals(activity.getString(R.string.download_failed), status.getText().toString());
        openDownloads(); // a failed item is not tried again
        assertNull(nextService());
    }

    @Test
    public void inProgressPageStartsQueueOnlyAfterStorageIsGranted() {
        // Storage is not granted in this test, so opening the screen requests it with code 2003.
        queue(video("/clip", null));
        DownloadActivity activity = openDownloads();
        assertEquals(2003, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(nextService());
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(2003, permission, new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal starts nothing; only the grant starts the service, with the queued item in
        // link_model.
        assertNull(nextService());
        activity.onRequestPermissionsResult(2003, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(base + "/clip", ((DownloadItem) nextService().getSerializableExtra("link_model")).url);
    }

    @Test
    public void clearAllEmptiesOnlyTheCurrentPage() throws Exception {
        // Both files count as completed although one is a video and one an image.
        new File(dir, "one.mp4").createNewFile();
        new File(dir, "two.jpg").createNewFile();
        queue(video("/clip", null));
        // Made again, as after a rotation: the pages shown are the restored ones.
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().recreate().get();
        assertEquals(2, activity.completedFragment.getItemCount());
        assertEquals(activity.ivBack.getHeight(), activity.ivDelete.getHeight());
        confirmClearAll(activity);
        // Clearing the completed page deletes the files, hides the delete icon on the now empty
        // page and leaves the queue alone.
        assertEquals(0, activity.completedFragment.getItemCount());
        assertEquals(0, dir.listFiles(File::isFile).length);
        assertEquals(View.GONE, activity.ivDelete.getVisibility());
        assertEquals(1, activity.inProgressFragment.getItemCount());

        click(activity.tvInProgress);
        // The in-progress page has an item, so delete shows again; clearing it also empties the
        // saved queue.
        assertEquals(View.VISIBLE, activity.ivDelete.getVisibility());
        confirmClearAll(activity);
        assertEquals(0, activity.inProgressFragment.getItemCount());
        assertTrue(DownloadQueues.load(app).getList().isEmpty());
    }

    @Test
    public void foundVideosDownloadLaterQueuesAndDownloadNowStartsService() {
        BrowserFragment tab = openTab();
        tab.updateVideoList(Arrays.asList(video("/a", "10"), video("/b", null))); // as detection hands them on
        assertEquals(2, tab.rvVideo.getAdapter().getItemCount());
        // Tapping the found-videos layout opens the panel listing the two items.
        tap(tab.getView().findViewById(R.id.layout_browser_videos)); // above the bottom bar
        assertEquals(View.VISIBLE, tab.viewVideoFound.getVisibility());
        // Download later queues both items and empties the list without starting a service.
        click(tab.getView().findViewById(R.id.tv_download_video_later));
        assertEquals(2, DownloadQueues.load(app).getList().size());
        assertEquals(0, tab.rvVideo.getAdapter().getItemCount());
        assertNull(nextService());

        tab.updateVideoList(Arrays.asList(video("/c", null)));
        click(tab.getView().findViewById(R.id.tv_download_video_now));
        // Storage first: nothing starts before the grant, nor after a refusal.
        assertEquals(2003, shadowOf(tab.getActivity()).getLastRequestedPermission().requestCode);
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        tab.getActivity().onRequestPermissionsResult(2003, permission, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // After the refusal nothing starts; a second tap asks again, and the grant starts the
        // service with /c.
        assertNull(nextService());
        click(tab.getView().findViewById(R.id.tv_download_video_now));
        tab.getActivity().onRequestPermissionsResult(2003, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        Intent start = nextService();
        assertEquals(DownloadQueueService.class.getName(), start.getComponent().getClassName());
        assertEquals(base + "/c", ((DownloadItem) start.getSerializableExtra("link_model")).url);
        // The item downloaded now is queued as well, making three.
        assertEquals(3, DownloadQueues.load(app).getList().size());
    }

    @Test
    public void fileOfferedByWebViewDownloadsAfterItsDialog() throws Exception {
        BrowserFragment tab = openTab();
        // The file name comes from the content-disposition header, and the size given is 1234.
        shadowOf(tab.webView).getDownloadListener().onDownloadStart(base + "/doc", "UA",
                "attachment; filename=\"doc.pdf\"", "application/pdf", 1234);
        idle();
        assertEquals(2003, shadowOf(tab.getActivity()).getLastRequestedPermission().requestCode);
        tab.getActivity().onRequestPermissionsResult(2003, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        File file = new File(dir, "doc.pdf");
        // Nothing is written until the dialog's positive button is pressed.
        assertFalse(file.exists());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // mediaName is set when the download finishes, as Main's completion popup shows.
        idleUntil(() -> "doc.pdf".equals(((MainActivity) tab.getActivity()).mediaName));
        assertEquals(1234, file.length());
        assertEquals("doc.pdf", ((MainActivity) tab.getActivity()).mediaName); // Main's completion popup
    }

    @Test
    public void detectionOfPageUrlFailsAtHiddenTableAndTheTabRuns() throws Exception {
        Throwable[] failure = new Throwable[1];
        // The subclass runs the real detection and only records its error, so the tab sees the
        // normal failure.
        VideoDetector.instance = new VideoDetector() {
            @Override
            public Single<List<DownloadItem>> detect(String url, String pageUrl, String pageTitle) {
                return super.detect(url, pageUrl, pageTitle).doOnError(e -> failure[0] = e);
            }
        };
        BrowserFragment tab = openTab();
        // Reporting a resource load for the page URL starts detection.
        shadowOf(tab.webView).getWebViewClient().onLoadResource(tab.webView, base + "/page");
        idleUntil(() -> failure[0] != null);
        // Reset so later tests use the default detector.
        VideoDetector.instance = null;
        assertTrue(failure[0] instanceof LinkageError);
        // The detection error leaves no videos listed and the tab's activity still running.
        assertEquals(0, tab.videoAdapter.getVideoCount());
        assertFalse(tab.getActivity().isFinishing());
    }

    @Test
    public void fastSaveSendsCopiedLinkToLinkFetcherAndStopEndsIt() throws Exception {
        String[] fetched = new String[1];
        Throwable[] failure = new Throwable[1];
        LinkFetcher.instance = new LinkFetcher() {
            @Override
            public Single<List<DownloadItem>> fetchLinks(String text) {
                fetched[0] = text;
                return super.fetchLinks(text).doOnError(e -> failure[0] = e);
            }
        };
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // Turning the fast save switch on records a start of FastSaveService.
        click(settings.findViewById(R.id.view_fast_save));
        // Started twice, as two taps on the switch do.
        ServiceController<FastSaveService> controller = Robolectric.buildService(FastSaveService.class, nextService())
                .create().startCommand(0, 1).startCommand(0, 2);
        FastSaveService service = controller.get();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", base + "/clip.mp4"));
        idleUntil(() -> failure[0] != null);
        LinkFetcher.instance = null;
        assertEquals(base + "/clip.mp4", fetched[0]);
        assertTrue(failure[0] instanceof LinkageError); // the hidden table; nothing queued
        assertTrue(DownloadQueues.load(app).getList().isEmpty());

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("STOP", notification.actions[0].title.toString());
        // Sending the STOP action turns the fast save setting off and stops the service.
        notification.actions[0].actionIntent.send();
        idle();
        assertFalse(AppPrefs.getInstance(app).isFastSaveEnabled());
        assertEquals(FastSaveService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Once destroyed, the service hears no more copies.
        controller.destroy();
        // lastClipTime is set to 0 and must stay 0 after another copy, so the destroyed service
        // handled no clip.
        service.lastClipTime = 0;
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", base + "/other.mp4"));
        assertEquals(0, service.lastClipTime);
    }
}
