/*
 * Robolectric tests for the in-app web viewer and the permission landing page. The viewer tests
 * open ProWebViewActivity with url and title extras. They check the page load, the ad-block toggle
 * and AdFilterBlocker, a static singleton that loads its filter list in the background, persists
 * it in ad_filters.dat and decides through the viewer's WebViewClient which requests to intercept.
 * Every test clears that singleton first and waits until its isLoadFilter flag drops. The landing
 * tests build LandingPageActivity from a list of PermissionItem, then check the rows it shows, the
 * request it sends and the result it finishes with.
 */
package com.drasavik.free.savevideoshd;

import static com.drasavik.free.savevideoshd.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.platform.prowebview.ProWebViewActivity;
import com.app.platform.prowebview.blockads.AdFilterBlocker;
import com.app.platform.prowebview.blockads.PrefWeb;
import com.norretor.runtimepermission.landingpage.LandingPageActivity;
import com.norretor.runtimepermission.view.PermissionNotiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import unnamed.PermissionItem;

@RunWith(RobolectricTestRunner.class)
public class WebViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file AdFilterBlocker reads and writes. Tests write it directly to seed it with a stored
     * blocker or to corrupt it.
     */
    private final File store = new File(app.getFilesDir(), "ad_filters.dat");

    @Before
    public void freshBlocker() {
        // The static instance outlives a single test. Clearing it makes the next viewer build a
        // new blocker that loads from the store, so no test sees filters left by an earlier one.
        AdFilterBlocker.instance = null;
    }

    private ProWebViewActivity openViewer() {
        Intent intent = new Intent(app, ProWebViewActivity.class)
                .putExtra("mUrl", "https://page.example/").putExtra("mTitle", "Page title");
        // setup() takes the activity through create, start and resume, so its views exist and the
        // URL has been handed to the WebView.
        return Robolectric.buildActivity(ProWebViewActivity.class, intent).setup().get();
    }

    private static void waitForFilters() throws InterruptedException {
        // Fails the test if loading has not finished after the roughly 5 s that waitFor allows.
        assertTrue(waitFor(() -> !AdFilterBlocker.get().isLoadFilter));
    }

    /**
     * Robolectric's WebView fetches nothing, so the viewer's client is asked directly about a
     * plain sub-frame GET. A non-null response means the request was intercepted, which is the
     * blocking.
     */
    private static boolean blocked(WebView webView, String url) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        return shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request) != null;
    }

    @Test
    public void viewerLoadsUrlShowsTitleAndAdBlockIconFlipsSettingAndReloads() {
        ProWebViewActivity viewer = openViewer();
        WebView webView = viewer.findViewById(R.id.webview_detail);
        assertEquals("https://page.example/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Page title", viewer.titleView.getText().toString());

        ImageView icon = viewer.adBlockIcon;
        // getCreatedFromResId tells the two icons apart. Ad blocking starts on, and one click
        // turns it off.
        assertEquals(R.drawable.ic_web_block_ads, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertFalse(new PrefWeb(app).isAdBlockOn());
        assertEquals(R.drawable.ic_web_ads, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The toggle also reloads the page exactly once, so the new setting takes effect.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void loadDataBlockWritesThenReadsAdFilters() throws Exception {
        // With no file yet, the first load writes the store.
        openViewer();
        waitForFilters();
        assertTrue(store.exists());
        AdFilterBlocker stored = AdFilterBlocker.get();
        // The first load left the list empty, so after this add it holds exactly "ads.example".
        // That is why the assertion at the end can compare the whole list.
        stored.filters.add("ads.example");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store))) {
            out.writeObject(stored);
        }
        // Clearing the instance makes the second viewer deserialize the file instead of reusing
        // the blocker in memory.
        AdFilterBlocker.instance = null;
        openViewer();
        waitForFilters();
        assertEquals(Arrays.asList("ads.example"), AdFilterBlocker.get().filters);
    }

    @Test
    public void unreadableFiltersAreDroppedAndOnlyListedSubResourcesAreBlocked() throws Exception {
        try (FileOutputStream out = new FileOutputStream(store)) {
            // These bytes are not a serialized object, so reading them fails.
            out.write("not a stored list".getBytes());
        }
        ProWebViewActivity viewer = openViewer();
        waitForFilters();
        // The unreadable store is deleted rather than kept.
        assertFalse(store.exists());
        WebView webView = viewer.findViewById(R.id.webview_detail);
        // The fresh list is empty, so nothing is blocked yet.
        assertFalse(blocked(webView, "https://ads.example/banner.js"));
        AdFilterBlocker.get().filters.add("ads.example");
        // Adding the host to the live list takes effect at once. A URL on another host (next line)
        // still passes.
        assertTrue(blocked(webView, "https://ads.example/banner.js"));
        assertFalse(blocked(webView, "https://page.example/app.js"));
        // Turning ad blocking off lets even a listed host through.
        viewer.adBlockIcon.performClick();
        assertFalse(blocked(webView, "https://ads.example/banner.js"));
    }

    private LandingPageActivity landing(String... permissions) {
        ArrayList<PermissionItem> items = new ArrayList<>();
        for (String permission : permissions) {
            items.add(new PermissionItem(permission));
        }
        // The items go in as one serializable ArrayList under the "permission" extra.
        Intent intent = new Intent(app, LandingPageActivity.class).putExtra("permission", items);
        return Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
    }

    /**
     * Reads the text1 label of each row the RecyclerView has laid out as a child.
     */
    private static ArrayList<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_body);
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return shown;
    }

    @Test
    public void landingPageListsDeniedRequestsThemAndFinishesOkWhenGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // CAMERA appears twice, and RECORD_AUDIO is already granted. The expected rows show one
        // CAMERA: granted permissions are dropped and duplicates are merged.
        LandingPageActivity page = landing(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), rows(page));
        assertEquals(app.getString(R.string.rtp_noti), ((TextView) page.findViewById(R.id.tv_noti_permission)).getText().toString());
        // the image style of the same view: its default warning icon
        ImageView icon = new PermissionNotiView(page, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rtp_style, "image").build()).findViewById(R.id.iv_noti_permission);
        assertEquals(R.drawable.rtp_noti_ic_warning, shadowOf(icon.getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.ldp_view_enable).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Tapping enable asks the system for what is still denied, using request code 1000.
        assertEquals(1000, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // The grant is recorded before the result arrives, because the grant array alone is not
        // what this test leans on. 0 is PackageManager.PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        page.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{0});
        assertTrue(page.isFinishing() && shadowOf(page).getResultCode() == Activity.RESULT_OK);
    }

    @Test
    public void landingPageCancelsOnCloseBackAndRefusal() {
        LandingPageActivity page = landing(Manifest.permission.CAMERA);
        page.findViewById(R.id.ldp_view_close).performClick();
        assertTrue(page.isFinishing() && shadowOf(page).getResultCode() == Activity.RESULT_CANCELED);
        // Close sets RESULT_CANCELED and adds click_close=true, which lets the caller tell a close
        // apart from a refusal.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("click_close", false));

        page = landing(Manifest.permission.CAMERA);
        page.onBackPressed();
        assertTrue(page.isFinishing() && shadowOf(page).getResultCode() == Activity.RESULT_CANCELED);

        // the system dialog refused
        page = landing(Manifest.permission.CAMERA);
        // -1 is PackageManager.PERMISSION_DENIED.
        page.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        // The default here is true, so this passes only if the result intent carries click_close
        // set to false.
        assertFalse(shadowOf(page).getResultIntent().getBooleanExtra("click_close", true));

        // nothing left to ask: the page finishes at once with RESULT_OK
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        page = landing(Manifest.permission.CAMERA);
        // With every listed permission already granted, the page finishes during setup and shows
        // nothing.
        assertTrue(page.isFinishing() && shadowOf(page).getResultCode() == Activity.RESULT_OK);
    }
}
