/*
 * Robolectric tests of the two media screens: VideoPlayerActivity for one downloaded file and
 * MediaListActivity for paging through several. Before each test the download directory gets two
 * small JPEGs and a 16-byte .mp4 of zeros. Files are named through intent extras and looked up in
 * that directory. Video metadata and frames come from Robolectric's ShadowMediaMetadataRetriever,
 * and sharing is checked through the chooser intent that the list screen starts.
 */
package com.drasavik.free.savevideoshd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderClient;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import cn.jzvd.Jzvd;

import com.drasavik.free.savevideoshd.player.MediaListActivity;
import com.drasavik.free.savevideoshd.player.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import unnamed.DownloadItem;
import unnamed.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Download directory from FileUtils, set again before every test.
     */
    String dir;

    @Before
    public void files() throws Exception {
        // FileProvider keeps its roots in a static cache, which would still name an earlier test's
        // storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so access is forced and get(null) reads the class-level
        // map.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        dir = FileUtils.getDownloadDirectory();
        // Fresh files for each test: a.jpg and b.jpg are 4x4 JPEGs and c.mp4 is 16 zero bytes, so
        // any video details come only from metadata that a test registers.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.mp4"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                if (name.endsWith(".jpg")) {
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    out.write(new byte[16]);
                }
            }
        }
    }

    static VideoPlayerActivity player(String name) {
        // The player takes the full file name with its extension.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("name_with_type_media", name);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    static MediaListActivity mediaList(String fileName, String type, ArrayList<DownloadItem> list) {
        // The list screen takes the base name and the type separately, and the file opened is the
        // two joined: "b" and ".jpg" give b.jpg.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaListActivity.class)
                .putExtra("data_notify_download_completed", fileName).putExtra("type_media", type);
        // Without a list, the extra is left out entirely, which gives the single-file case.
        if (list != null) intent.putExtra("listMedia", list);
        return Robolectric.buildActivity(MediaListActivity.class, intent).setup().get();
    }

    static DownloadItem item(String name, String type) {
        DownloadItem item = new DownloadItem();
        item.setFileName(name);
        item.setMediaType(type);
        return item;
    }

    @Test
    public void playerShowsVideoWithPoster() {
        String path = dir + "/c.mp4";
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Metadata is keyed by the full path the player opens, so it must match dir + "/c.mp4".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2");
        ShadowMediaMetadataRetriever.addFrame(path, 1000, frame);  // the middle of a 2 ms video
        VideoPlayerActivity a = player("c.mp4");
        assertEquals(View.VISIBLE, a.viewVideo.getVisibility());
        assertEquals(View.GONE, a.photoView.getVisibility());
        // The player is pointed at the file's path in the download directory.
        assertEquals(path, a.videoPlayer.jzDataSource.getCurrentUrl());
        // The video is set up but not played, so the player stays in its preparing state.
        assertEquals(Jzvd.STATE_PREPARING, a.videoPlayer.state);
        // A width of 8 shows the poster is the registered 8x8 frame and was not decoded from the
        // file.
        assertEquals(8, ((BitmapDrawable) a.videoPlayer.posterImageView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void playerShowsImageInPhotoView() throws Exception {
        // The platform starts Picasso's provider (which hands Picasso.get() its context) at launch;
        // Robolectric starts a manifest provider on first use.
        ContentProviderClient picasso = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.drasavik.free.savevideoshd.com.squareup.picasso");
        // The message names the cause if the provider lookup finds nothing.
        assertNotNull("PicassoProvider is not in the manifest", picasso);
        // Starting the provider is all that is needed, so the client is released.
        picasso.close();
        VideoPlayerActivity a = player("a.jpg");
        // An image goes to the photo view, and the video area is hidden.
        assertEquals(View.VISIBLE, a.photoView.getVisibility());
        assertEquals(View.GONE, a.viewVideo.getVisibility());
        // Picasso decodes on its own threads and batches its results on the clock.
        assertTrue(Ui.waitFor(() -> a.photoView.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void mediaListPagesAndSharesCurrentFile() {
        ArrayList<DownloadItem> list = new ArrayList<>();
        list.add(item("a", ".jpg"));
        list.add(item("b", ".jpg"));
        list.add(item("c", ".mp4"));
        // Opens on "b", the second item, so the pager starts at index 1.
        MediaListActivity a = mediaList("b", ".jpg", list);
        assertEquals(3, a.viewPager.getAdapter().getCount());
        assertEquals(1, a.viewPager.getCurrentItem());
        assertTrue(shared(a).endsWith("/AllDownload/b.jpg"));
        // Sharing follows the page being shown: after moving to index 2 it sends c.mp4.
        a.viewPager.setCurrentItem(2);
        assertTrue(shared(a).endsWith("/AllDownload/c.mp4"));
    }

    /** Taps share and returns the path of the content URI the share intent carries. */
    static String shared(MediaListActivity a) {
        a.findViewById(R.id.iv_share_photo).performClick();
        // Runs the click's posted work, so the chooser has been started before it is read.
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI under the app's FileProvider authority, not as a file
        // path.
        assertEquals("content://com.drasavik.free.savevideoshd.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        // The path ends with the AllDownload folder and the file name, which is what callers match
        // on.
        return uri.getPath();
    }

    @Test
    public void mediaListWithoutListShowsTheOneFileAndMatchesNameIgnoringCase() {
        MediaListActivity single = mediaList("c", ".mp4", null);
        // Without a list, the pager holds exactly the named file.
        assertEquals(1, single.viewPager.getAdapter().getCount());
        assertTrue(shared(single).endsWith("/AllDownload/c.mp4"));

        ArrayList<DownloadItem> list = new ArrayList<>();
        list.add(item("a", ".jpg"));
        list.add(item("B", ".jpg"));
        // "b" finds the item named "B" at index 1, so the name match ignores case.
        assertEquals(1, mediaList("b", ".jpg", list).viewPager.getCurrentItem());
    }

    @Test
    public void missingFileLeavesScreensEmpty() {
        VideoPlayerActivity p = player("gone.mp4");
        // A missing file closes neither screen.
        assertFalse(p.isFinishing());
        // No data source is set on the player when the file is absent.
        assertNull(p.videoPlayer.jzDataSource);
        assertEquals(View.GONE, p.photoView.getVisibility());
        MediaListActivity m = mediaList("gone", ".jpg", null);
        assertFalse(m.isFinishing());
        // The list screen sets no adapter at all.
        assertNull(m.viewPager.getAdapter());
        m.findViewById(R.id.iv_share_photo).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping share with nothing shown starts no activity.
        assertNull(shadowOf(m).getNextStartedActivity());
    }
}
