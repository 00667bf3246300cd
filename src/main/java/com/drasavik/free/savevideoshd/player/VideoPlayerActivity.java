/*
 * Plays or shows one downloaded file named by the "name_with_type_media" extra, which
 * MediaListActivity sends. loadMedia resolves the name in the download directory. If the file
 * exists, it either shows the file in a zoomable PhotoView through Picasso, or hands the path and
 * a generated thumbnail to the bound MyVideoPlayer and starts playback. Only one of photoView and
 * viewVideo is made visible. Playback is released in onPause, and a back press goes to
 * Jzvd.backPress() first.
 */
package com.drasavik.free.savevideoshd.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bm.library.PhotoView;
import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.base.BaseActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import unnamed.FileUtils;

public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.video_player)
    public MyVideoPlayer videoPlayer;

    @BindView(R.id.iv_photo_view)
    public PhotoView photoView;

    @BindView(R.id.view_video)
    public ViewGroup viewVideo;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @OnClick(R.id.iv_back)
    public void clickBack() {
        onBackPressed();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMedia();
    }

    public final void loadMedia() {
        try {
            Intent intent = getIntent();
            if (intent == null) return;

            Bundle bundle = intent.getExtras();
            if (bundle == null) return;

            String nameMedia = bundle.getString("name_with_type_media");
            if (TextUtils.isEmpty(nameMedia)) return;

            String mediaDir = FileUtils.getDownloadDirectory();
            // The same location is built twice: a string path for the player and thumbnail calls,
            // and a File for the existence check and the URI.
            String mediaPath = mediaDir + "/" + nameMedia;

            File fileMedia = new File(mediaDir, nameMedia);
            if (fileMedia.exists()) {
                Uri mediaUri = FileUtils.getFileUri(this, fileMedia);
                // Image detection is a substring test on the whole path, not an extension check.
                // For example, "clip.mp4" plays as a video, while "a.png" shows as an image, as
                // does any path with "jpg" anywhere in it.
                boolean isImage = mediaPath.contains("jpg") ||
                        mediaPath.contains("png") ||
                        mediaPath.contains("jpeg");

                photoView.setVisibility(isImage ? View.VISIBLE : View.GONE);
                viewVideo.setVisibility(isImage ? View.GONE : View.VISIBLE);
                if (isImage) {
                    photoView.enable();
                    photoView.setMaxScale(4.0f);
                    RequestCreator imageRequest = Picasso.get().load(mediaUri);
                    imageRequest.placeholder(R.drawable.ic_photo);
                    imageRequest.into(photoView);
                    // Returning here skips the player setup below for images.
                    return;
                }

                videoPlayer.setUp(mediaPath, "");
                // The MINI_KIND frame is placed on the player's poster view before startVideo
                // begins playback.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mediaPath, MediaStore.Video.Thumbnails.MINI_KIND);
                videoPlayer.posterImageView.setImageBitmap(bitmap);
                videoPlayer.startVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Releasing every Jzvd video stops playback when the screen leaves the foreground.
            // Failures are printed and ignored.
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        try {
            // When Jzvd.backPress() returns true, the back press is consumed and the activity stays
            // open.
            if (Jzvd.backPress()) {
                return;
            }
        } catch (Exception e) {
            // If Jzvd.backPress() throws, the normal back behaviour runs anyway.
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
    }
}
