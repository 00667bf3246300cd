/*
 * Shows downloaded photos and videos in a swipeable pager that opens on the file named in the
 * launching intent. onCreate reads a file name, a type and an optional DownloadItem list from the
 * extras. Only when that file exists in the download directory does it build visibleMediaList,
 * find the start index and install the adapter. Each page is a frame holding a PhotoView loaded by
 * Glide, with a play icon added for videos; tapping a video page opens VideoPlayerActivity. The
 * adapter, the share button and the player lookup all index the same visibleMediaList.
 */
package com.drasavik.free.savevideoshd.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DownloadItem;
import unnamed.FileUtils;

public class MediaListActivity extends BaseActivity {

    @BindView(R.id.pager)
    public ViewPager viewPager;
    /**
     * Overwritten by every instantiateItem call. It therefore holds the URI of the last page
     * built, which can be a neighbour of the page on screen.
     */
    public Uri fileUri;
    public String fileName;
    public String mediaType;
    /**
     * Replaced in loadExtras by the "listMedia" extra, which may be null. populateMediaList
     * accepts null.
     */
    public List<DownloadItem> mediaList = new ArrayList<>();
    /**
     * Start index for the pager. It stays 0 when no item matches the file name.
     */
    public int currentPosition;
    public List<DownloadItem> visibleMediaList = new ArrayList<>();
    public DownloadItem currentMedia;
    public String mediaDir;

    @OnClick(R.id.iv_back_white)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_share_photo)
    public void clickSharePhoto() {
        try {
            if (viewPager == null) return;
            int position = viewPager.getCurrentItem();
            // The position comes from the pager, so it indexes visibleMediaList, the adapter's
            // data. The file is resolved from mediaDir and getNameWithType().
            if (visibleMediaList.size() > 0) {
                DownloadItem downloadItem = visibleMediaList.get(position);
                File file = new File(mediaDir, downloadItem.getNameWithType());
                Uri photoUri = FileUtils.getFileUri(this, file);
                FileUtils.shareImage(this, photoUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadExtras();
    }

    public final void loadExtras() {
        try {
            Intent intent = getIntent();
            if (intent == null) return;

            Bundle extras = intent.getExtras();
            if (extras == null) return;

            fileName = extras.getString("data_notify_download_completed");
            mediaType = extras.getString("type_media");
            // Unchecked cast of the serializable extra. A missing extra gives null, which
            // populateMediaList treats like an empty list.
            mediaList = (List) intent.getSerializableExtra("listMedia");

            mediaDir = FileUtils.getDownloadDirectory();

            // Name and type are joined as they are, with no separator added. When this file does
            // not exist, nothing below runs and the pager gets no adapter.
            File fileMedia = new File(mediaDir, fileName + mediaType);
            fileUri = FileUtils.getFileUri(this, fileMedia);

            if (fileMedia.exists()) {
                populateMediaList(mediaList);
                // Open the pager on the item that was passed in
                for (int i = 0; i < visibleMediaList.size(); i++) {
                    // The loop does not break, so if several items match the name (ignoring case),
                    // the last one sets currentPosition.
                    if (visibleMediaList.get(i).createdFileName.equalsIgnoreCase(fileName)) {
                        currentPosition = i;
                    }
                }
                setupPager();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached by tapping any page, but it reads the pager's current item rather than the tapped
     * page's position. Images return early. For a video, the name with type goes under
     * "name_with_type_media", the key VideoPlayerActivity reads.
     */
    public final void openPlayer() {
        int position = viewPager.getCurrentItem();
        DownloadItem downloadItem = visibleMediaList.get(position);
        if (downloadItem == null) return;
        boolean isImage = FileUtils.isImageFile(downloadItem.getNameWithType());
        if (isImage) return;

        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("name_with_type_media", downloadItem.getNameWithType());
        startActivity(intent);
    }

    public final void setupPager() {
        // Keeps one page on each side of the current page alive, so instantiateItem runs ahead for
        // neighbours as the user swipes.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return visibleMediaList.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the FrameLayout itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A position past the end of the list falls back to 0 instead of throwing.
                int realPosition = position >= visibleMediaList.size() ? 0 : position;
                currentMedia = visibleMediaList.get(realPosition);
                File fileMedia = new File(mediaDir, currentMedia.getNameWithType());
                boolean isImage = FileUtils.isImageFile(currentMedia.getNameWithType());

                PhotoView frontView = new PhotoView(MediaListActivity.this);
                frontView.enable();
                frontView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                fileUri = FileUtils.getFileUri(MediaListActivity.this, fileMedia);

                frontView.enable();
                frontView.setMaxScale(4.0f);

                FrameLayout frameLayout = new FrameLayout(MediaListActivity.this);

                ImageView ivPlay = new ImageView(MediaListActivity.this);
                int iconPlay = getResources().getDimensionPixelSize(R.dimen.dp90);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconPlay, iconPlay);
                layoutParams.gravity = Gravity.CENTER;
                ivPlay.setLayoutParams(layoutParams);
                ivPlay.setImageResource(R.drawable.ic_thumb_play);

                frameLayout.addView(frontView);
                // Videos get a play icon on top of the thumbnail
                if (!isImage) {
                    ViewGroup parent = (ViewGroup) ivPlay.getParent();
                    // Video thumbnails get disenable() after the enable() calls above, so only
                    // image pages stay enabled.
                    frontView.disenable();
                    if (parent != null) {
                        parent.removeView(ivPlay);
                    }
                    frameLayout.addView(ivPlay);
                }

                Glide.with(frontView).load(fileUri).placeholder(R.drawable.bg_cover_gray).into(frontView);

                container.addView(frameLayout);
                frameLayout.setOnClickListener(v -> openPlayer());

                return frameLayout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * When the iterator runs out, the method returns, so the single-item fallback below runs only
     * when items is null or empty. Items whose name is neither a video nor an image file are
     * skipped. For example, three items where one is neither kind give two pages.
     */
    public final void populateMediaList(List<DownloadItem> items) {
        try {
            if (items != null && items.size() >= 1) {
                Iterator iterator = items.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    DownloadItem item = (DownloadItem) iterator.next();
                    boolean isVideo = FileUtils.isVideoFile(item.getNameWithType());
                    boolean isImage = FileUtils.isImageFile(item.getNameWithType());
                    if (isVideo || isImage) {
                        visibleMediaList.add(item);
                    }
                }
            }
            // No list passed: show only the file from the extras
            DownloadItem item = new DownloadItem();
            // The fallback item carries the name and type from the extras, so the pager still
            // shows the opened file.
            item.setFileName(fileName);
            item.setMediaType(mediaType);
            visibleMediaList.add(item);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
