/*
 * Keeps the list of found videos on screen and hands them to the download queue. The constructor
 * attaches a VideoListAdapter that reads straight from the shared videos list, so every change to
 * that list must be followed by a notify call. The adapter also tracks one expanded row through
 * selectedPosition. setVideos and clearVideos replace or empty the list, queueAllVideos only saves
 * it to DownloadQueues, and downloadAll and downloadInBackground save it and start
 * DownloadQueueService when it is not running. Subclasses supply onDownloadsQueued, which is
 * called after a background download is queued or a row is removed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.download.lists.DownloadQueues;
import com.drasavik.free.savevideoshd.service.DownloadQueueService;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoListController {

    /**
     * Shared with the adapter; this class only clears and refills the same list object and never
     * replaces it.
     */
    public List<DownloadItem> videos;
    public VideoListAdapter adapter;
    public Activity activity;

    public VideoListController(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.adapter = new VideoListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(5);
        videos = new ArrayList<>();
    }

    public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

        public final RequestOptions thumbnailOptions = new RequestOptions()
                .placeholder(R.drawable.bg_cover_gray)
                .error(R.drawable.ic_dwnl_img)
                .override(100, 100);

        /**
         * Index of the one expanded row, or -1 when no row is expanded; it is reset whenever the
         * list contents change, so it does not point at a stale row.
         */
        public int selectedPosition = -1;

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            return new VideoViewHolder(inflater.inflate(R.layout.videos_found_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            holder.bind(videos.get(position), position);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView sizeText;
            public TextView nameText;
            public ImageView typeIcon;
            public View expandView;
            public AppCompatImageView arrowView;
            public int position = 0;

            public VideoViewHolder(View itemView) {
                super(itemView);

                sizeText = itemView.findViewById(R.id.videoFoundSize);
                nameText = itemView.findViewById(R.id.videoFoundName);
                typeIcon = itemView.findViewById(R.id.videoTypeIcon);
                expandView = itemView.findViewById(R.id.videoFoundExpand);
                arrowView = itemView.findViewById(R.id.iv_arrow);
                itemView.setOnClickListener(this);
            }

            /**
             * Stores the position for onClick. Every change calls notifyDataSetChanged, so all
             * rows rebind and the stored positions stay current.
             */
            public void bind(DownloadItem videoInfo, final int position) {
                this.position = position;

                // A non-null size must be a decimal byte count, because Long.parseLong throws on
                // anything else; a null size hides the size text.
                if (videoInfo.size != null) {
                    String videoSize = Formatter.formatShortFileSize(activity, Long.parseLong(videoInfo.size));
                    sizeText.setVisibility(View.VISIBLE);
                    sizeText.setText(videoSize);
                } else {
                    sizeText.setVisibility(View.GONE);
                    sizeText.setText("");
                }
                nameText.setText(videoInfo.getFileName());
                expandView.setVisibility(videoInfo.expanded ? View.VISIBLE : View.GONE);
                // Expanded rows show the extra panel, two name lines and an up arrow; collapsed
                // rows show one line and a down arrow.
                nameText.setMaxLines(videoInfo.expanded ? 2 : 1);
                arrowView.setImageResource(videoInfo.expanded ? R.drawable.vector_arrow_up : R.drawable.vector_arrow_down);
                expandView.findViewById(R.id.videoFoundRename).setOnClickListener(this);
                Glide.with(activity)
                        .load(videoInfo.thumbnailUrl)
                        .apply(thumbnailOptions)
                        .transform(new CenterCrop(), new RoundedCorners(8))
                        .into(typeIcon);
            }

            @Override
            public void onClick(final View view) {
                // The videoFoundRename button removes this row from the list, drops the selection
                // and then tells the subclass through onDownloadsQueued.
                if (view == expandView.findViewById(R.id.videoFoundRename)) {
                    selectedPosition = -1;
                    videos.remove(position);
                    notifyDataSetChanged();
                    onDownloadsQueued();
                } else {
                    // Only one row stays expanded: with row 2 open, tapping row 5 collapses 2 and
                    // opens 5, and tapping 5 again collapses it and sets the selection back to -1.
                    if (selectedPosition != -1) {
                        videos.get(selectedPosition).expanded = false;
                        if (selectedPosition != position) {
                            selectedPosition = position;
                            videos.get(position).expanded = true;
                        } else {
                            selectedPosition = -1;
                        }
                    } else {
                        selectedPosition = position;
                        videos.get(position).expanded = true;
                    }
                    notifyDataSetChanged();
                }
            }
        }

    }

    public int getVideoCount() {
        return videos.size();
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the list to the persisted queue without starting the service, then clears the list on
     * screen.
     */
    public void queueAllVideos() {
        DownloadQueues downloadQueues = DownloadQueues.load(activity);
        downloadQueues.addAll(videos);
        downloadQueues.save(activity);
        Toast.makeText(activity, activity.getString(R.string.download_message_queues), Toast.LENGTH_LONG).show();

        clearVideos();
    }

    public abstract void onDownloadsQueued();

    public void setVideos(List<DownloadItem> data) {
        Logger.print("list video " + data.size());
        if (videos != null) {
            videos.clear();
            videos.addAll(data);
            // Old positions mean nothing for the new data, so the expanded selection is dropped.
            adapter.selectedPosition = -1;
            notifyDataChanged();
        }
    }

    public void clearVideos() {
        // An empty list returns early and skips the refresh.
        if (videos == null || videos.isEmpty()) {
            return;
        }

        videos.clear();
        adapter.selectedPosition = -1;
        notifyDataChanged();
    }

    public void downloadInBackground(List<DownloadItem> videoInfos) {
        if (videoInfos.isEmpty()) {
            return;
        }

         // The queue is loaded, appended and saved before the service check, so the items are
         // stored before any start request.
         DownloadQueues downloadQueues = DownloadQueues.load(activity);
         downloadQueues.addAll(videoInfos);
         downloadQueues.save(activity);

        // The service is started only when its static isRunning flag is false, with the first item
        // as the link_model extra.
        if (!DownloadQueueService.isRunning) {
            Intent intent = new Intent(activity, DownloadQueueService.class);
            intent.putExtra("link_model", videoInfos.get(0));
            activity.startService(intent);
        }

        // This must stay after the queue save and the intent, because downloadAll passes the same
        // list that clearVideos empties; get(0) on the emptied list would throw.
        clearVideos();
        Toast.makeText(activity, activity.getString(R.string.download_message_download_in_background), Toast.LENGTH_LONG).show();

        onDownloadsQueued();
    }

    public void downloadAll() {
        if (videos.isEmpty()) {
            return;
        }

        downloadInBackground(videos);
    }


}
