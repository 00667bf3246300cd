/*
 * Shows the saved download queue and keeps it live. While the page is resumed, a main-thread
 * runnable reloads the queue from DownloadQueues every second, and each row measures its target
 * file on disk to show progress. Each resume also asks DownloadQueueService to start when an
 * unfinished item waits and the service is not running; that start goes through a UiDispatcher,
 * whose permission request is exposed through getPermissionState. Like the completed page, every
 * reload updates the empty view and DownloadActivity's clear button.
 */
package com.drasavik.free.savevideoshd.download.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.download.DownloadActivity;
import com.drasavik.free.savevideoshd.download.lists.DownloadQueues;
import com.drasavik.free.savevideoshd.service.DownloadQueueService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.DownloadItem;
import unnamed.FileUtils;
import unnamed.PermissionRequest;
import unnamed.UiDispatcher;

/**
 * In-progress page of the download screen: the saved queue, refreshed every second while shown,
 * with the bytes written so far. Items queued for later are started here once storage may be
 * written (request code 2003, answered through DownloadActivity).
 */
public class DownloadInProgressFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public TextView emptyView;
    public final List<DownloadItem> items = new ArrayList<>();
    public final QueueAdapter adapter = new QueueAdapter();
    /**
     * The main looper makes refresher run on the UI thread, where it may touch the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public UiDispatcher uiDispatcher;

    /**
     * Each run schedules the next one 1000 ms later, so the chain goes on until onPause removes
     * it.
     */
    public final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            loadQueue();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_in_progress;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_download_in_progress);
        emptyView = view.findViewById(R.id.tv_download_in_progress_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting rather than calling directly makes the first load run just after onResume
        // returns.
        handler.post(refresher);
        startQueue();
    }

    @Override
    public void onPause() {
        // Without removing the pending run, the loop would keep reading the queue and touching the
        // views of a paused page.
        handler.removeCallbacks(refresher);
        super.onPause();
    }

    public void loadQueue() {
        items.clear();
        // The saved queue is read fresh each time, including failed items that stay listed.
        items.addAll(DownloadQueues.load(getContext()).getList());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        ((DownloadActivity) getActivity()).updateClearButtonVisibility();
    }

    /**
     * Starts the queue service for waiting items when it is not running, asking for storage first.
     */
    public void startQueue() {
        // nextItem skips finished items, so a queue that holds only failed items starts nothing.
        DownloadItem first = DownloadQueueService.nextItem(getContext());
        // isRunning is the service's static flag. Checking it here avoids building a dispatcher
        // and sending another start while a run is in progress.
        if (DownloadQueueService.isRunning || first == null) {
            return;
        }
        // Each call replaces the dispatcher, so getPermissionState reports the request of the
        // latest start attempt.
        uiDispatcher = new UiDispatcher(requireActivity());
        uiDispatcher.post(() -> {
            Intent intent = new Intent(getContext(), DownloadQueueService.class);
            // Only the first item is passed, for the service's first notification; the service
            // reads the queue itself for the rest.
            intent.putExtra("link_model", first);
            // A start through startForegroundService obliges the service to call startForeground
            // soon, which its onStartCommand does on a fresh start.
            ContextCompat.startForegroundService(requireContext(), intent);
        });
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Empties the saved queue. An item the service is already downloading still finishes.
     */
    public void clearDownloads() {
        // Load, clear and save go through the same DownloadQueues object, so the emptied list is
        // what gets written back.
        DownloadQueues queues = DownloadQueues.load(getContext());
        queues.getList().clear();
        queues.save(getContext());
        loadQueue();
    }

    public PermissionRequest getPermissionState() {
        // Stays null until startQueue has got past its early return at least once.
        return uiDispatcher == null ? null : uiDispatcher.getPermissionRequest();
    }

    public class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.QueueHolder> {

        @NonNull
        @Override
        public QueueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new QueueHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_download_in_progress, parent, false));
        }

        /**
         * The bar shows the share of the expected size written so far; without a size it runs
         * indeterminate. A failed item (marked finished while still queued) says so.
         */
        @Override
        public void onBindViewHolder(@NonNull QueueHolder holder, int position) {
            DownloadItem item = items.get(position);
            // The row reads the target file's length on every bind; it is 0 until the file exists.
            long written = new File(FileUtils.getDownloadDirectory(), item.getNameWithType()).length();
            // size, when set, must hold a decimal number of bytes, because it is parsed with
            // Long.parseLong; null counts as unknown (0).
            long total = item.size == null ? 0 : Long.parseLong(item.size);
            holder.nameText.setText(item.getNameWithType());
            // A failed item without a size gets a stopped bar at 0 instead of a spinning one.
            holder.progressBar.setIndeterminate(total <= 0 && !item.finished);
            // Example: 250 of 1000 bytes gives 25. The long product avoids int overflow, and min
            // caps the value at 100 if the file grows past the expected size.
            holder.progressBar.setProgress(total > 0 ? (int) Math.min(100, written * 100 / total) : 0);
            // A finished item that is still queued shows the failure text instead of the byte
            // count.
            holder.statusText.setText(item.finished
                    ? getString(R.string.download_failed)
                    : Formatter.formatShortFileSize(holder.itemView.getContext(), written));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class QueueHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final ProgressBar progressBar;
            public final TextView statusText;

            public QueueHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_queue_name);
                progressBar = itemView.findViewById(R.id.pb_queue_progress);
                statusText = itemView.findViewById(R.id.tv_queue_status);
            }
        }
    }
}
