/*
 * Lists the plain files of the download directory and keeps the list current: it reloads on every
 * resume and, while started, on each status-0 DownloadStatusEvent from the EventBus. After each
 * reload it shows the empty view when nothing is found and tells DownloadActivity to recheck its
 * clear button. The files list is shared by the adapter, openFile and clearAllItems, so each of
 * them works on the result of the last load rather than on the disk.
 */
package com.drasavik.free.savevideoshd.download.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.download.DownloadActivity;
import com.drasavik.free.savevideoshd.player.MediaListActivity;
import com.drasavik.free.savevideoshd.player.VideoPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.DownloadItem;
import unnamed.DownloadStatusEvent;
import unnamed.FileUtils;

/**
 * Completed page of the download screen: the files of the download directory, newest first.
 * An image opens in the media list, anything else in the player.
 */
public class DownloadCompletedFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Snapshot of the directory from the last loadFiles call; adapter positions index into it.
     */
    public final List<File> files = new ArrayList<>();
    public final CompletedAdapter adapter = new CompletedAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_completed;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_download_completed);
        emptyView = view.findViewById(R.id.tv_download_completed_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events only arrive between onStart and onStop, so reloading on resume picks up files
        // that were added or removed while the page was hidden.
        loadFiles();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps exactly one EventBus registration for
        // each started period.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Status 0: a file was saved while this page is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStatus(DownloadStatusEvent event) {
        // Any other status is ignored and leaves the list unchanged.
        if (event.getStatus() == 0) {
            loadFiles();
        }
    }

    public void loadFiles() {
        files.clear();
        // The isFile filter leaves out subdirectories. listFiles returns null when the directory
        // is missing or unreadable, and the list then stays empty.
        File[] list = new File(FileUtils.getDownloadDirectory()).listFiles(File::isFile);
        if (list != null) {
            // Comparing b before a sorts newest first: files modified at 2000 and 1000 end up in
            // the order 2000, 1000.
            Arrays.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            files.addAll(Arrays.asList(list));
        }
        // The whole list was replaced, so every row is rebound.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        ((DownloadActivity) getActivity()).updateClearButtonVisibility();
    }

    /**
     * Size of the last loaded list; it does not read the disk again.
     */
    public int getItemCount() {
        return files.size();
    }

    /**
     * Deletes every listed file from the download directory.
     */
    public void clearAllItems() {
        // Only files from the last load are deleted, so a file saved after that load survives. The
        // result of delete is ignored.
        for (File file : files) {
            file.delete();
        }
        // Reloading from disk, rather than just clearing the list, means a file that could not be
        // deleted shows up again.
        loadFiles();
    }

    public final void openFile(File file) {
        String name = file.getName();
        // The choice rests only on the file name.
        if (FileUtils.isImageFile(name)) {
            // The media list pages through all listed files, matched by name without extension.
            ArrayList<DownloadItem> mediaList = new ArrayList<>();
            // Every listed file goes into the media list, images or not, in the same newest-first
            // order.
            for (File each : files) {
                mediaList.add(toItem(each.getName()));
            }
            DownloadItem item = toItem(name);
            Intent intent = new Intent(getContext(), MediaListActivity.class);
            // The clicked file is identified by the createdFileName and type fields of its own
            // DownloadItem, built the same way as the list entries.
            intent.putExtra("data_notify_download_completed", item.createdFileName);
            intent.putExtra("type_media", item.type);
            // The ArrayList is passed as a Serializable extra.
            intent.putExtra("listMedia", mediaList);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
            // The player receives the full name, extension included.
            intent.putExtra("name_with_type_media", name);
            startActivity(intent);
        }
    }

    /**
     * "clip.mp4" gives the file name "clip" and the media type ".mp4".
     */
    public static DownloadItem toItem(String name) {
        // The last dot splits the name, so "a.tar.gz" gives "a.tar" and ".gz". A name with no dot
        // (-1) or a leading dot (0) fails dot > 0 and is kept whole, with an empty type.
        int dot = name.lastIndexOf('.');
        DownloadItem item = new DownloadItem();
        item.setFileName(dot > 0 ? name.substring(0, dot) : name);
        item.setMediaType(dot > 0 ? name.substring(dot) : "");
        return item;
    }

    public class CompletedAdapter extends RecyclerView.Adapter<CompletedAdapter.FileHolder> {

        @NonNull
        @Override
        public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FileHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_download_completed, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FileHolder holder, int position) {
            // The click listener captures this File, so a tap opens the file bound to this row.
            File file = files.get(position);
            holder.nameText.setText(file.getName());
            // File.length() gives 0 for a file that has disappeared since the load.
            holder.sizeText.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), file.length()));
            // Glide loads the thumbnail from the file itself and shows the gray placeholder until
            // it is ready; with(holder.thumbView) ties the request to that view.
            Glide.with(holder.thumbView).load(file).placeholder(R.drawable.bg_cover_gray).into(holder.thumbView);
            holder.itemView.setOnClickListener(v -> openFile(file));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        public class FileHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbView;
            public final TextView nameText;
            public final TextView sizeText;

            public FileHolder(View itemView) {
                super(itemView);
                thumbView = itemView.findViewById(R.id.iv_download_thumb);
                nameText = itemView.findViewById(R.id.tv_download_name);
                sizeText = itemView.findViewById(R.id.tv_download_size);
            }
        }
    }
}
