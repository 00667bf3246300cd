/*
 * Keeps one process-wide list of URL substrings and answers whether a URL contains any of them.
 * loadDataBlock reads a serialized copy from "ad_filters.dat" on an io thread. On the main thread
 * it copies that copy's filters and marker into the shared instance, then calls updateFilterList.
 * updateFilterList downloads a fresh list only when the network is up and no filters are loaded,
 * and writes the whole instance back to the same file. While the disk read is pending,
 * isLoadFilter is true and checkFirstLink treats every URL as a match; checkThroughFilters ignores
 * that flag.
 */
package com.app.platform.prowebview.blockads;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.NetworkUtil;
import unnamed.StringDecoder;

public class AdFilterBlocker implements Serializable {

    /**
     * Volatile so the unsynchronized first check in get() never sees a half-built instance.
     */
    public static volatile AdFilterBlocker instance;
    /**
     * Loaders replace this list as a whole instead of adding to it, so a reader keeps iterating
     * over the list it started with.
     */
    public List<String> filters;

    /**
     * True only from the start of a disk load until its result or error arrives.
     */
    public boolean isLoadFilter = false;
    /**
     * Holds the last "Last modified" header line seen; it is serialized with the filters and
     * compared on the next download.
     */
    public String easylistLastModified;

    private AdFilterBlocker() {
        filters = new ArrayList<>();
    }

    public static AdFilterBlocker get() {
        // Double-checked locking: only the first caller pays for the lock, and the inner check
        // stops two racing threads from creating two instances.
        if (instance == null) {
            synchronized (AdFilterBlocker.class) {
                if (instance == null) {
                    instance = new AdFilterBlocker();
                }
            }
        }
        return instance;
    }

    private void loadFilterSuccess(boolean isLoadFilter) {
        this.isLoadFilter = isLoadFilter;
    }

    private void updateFilterList(Context context) {
        // Offline, or with filters already loaded from disk, nothing is downloaded; the download
        // therefore only fills an empty list.
        if (!NetworkUtil.isNetworkAvailable(context)
                || !filters.isEmpty()) {
            return;
        }

        // Network call
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // load from internet
                List<String> tmpFilterList = new ArrayList<>();
                try {
                    // The list's address comes from StringDecoder.decode.
                    URL url = new URL(StringDecoder.decode("aHR0cHM6Ly9lYXN5bGlzdC50by9lYXN5bGlzdC9lYXN5bGlzdC50eHQ="));
                    URLConnection con = url.openConnection();
                    if (con != null) {
                        // Closed on every way out, a read error included.
                        try (InputStream in = con.getInputStream();
                             BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                if (line.contains("Last modified")) {
                                    // A header equal to the stored marker ends the whole subscribe
                                    // call, so the partial list is dropped, nothing is saved and
                                    // onComplete is not emitted.
                                    if (line.equals(easylistLastModified)) {
                                        return;
                                    } else {
                                        easylistLastModified = line;
                                        continue;
                                    }
                                } else if (line.startsWith("!") || line.startsWith("[")) {
                                    // comment line
                                    continue;
                                }

                                tmpFilterList.add(line);
                            }
                        }

                        // set value to filterList
                        if (!tmpFilterList.isEmpty()) {
                            filters = tmpFilterList;
                        }

                        // save to disk
                        File file = new File(context.getFilesDir(), "ad_filters.dat");
                        try (FileOutputStream fileOut = new FileOutputStream(file);
                             ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
                            // The whole shared instance is serialized, so isLoadFilter and the
                            // marker are written along with the list; the static instance field is
                            // not.
                            out.writeObject(AdFilterBlocker.this);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Completion is only signalled if still subscribed; the observer below does
                // nothing with any event, so all results arrive through field changes.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public boolean checkFirstLink(String url) {
        // During a disk load every URL counts as matched; for example checkFirstLink("a") returns
        // true even with an empty list.
        if (isLoadFilter) {
            return true;
        }
        for (String filter : filters) {
            if (url.contains(filter)) {
                return true;
            }
        }
        return false;
    }

    public boolean checkThroughFilters(String url) {
        // Plain substring scan: the first filter contained in the URL returns true, and an empty
        // list always gives false.
        for (String ruleItem : filters) {
            if (url.contains(ruleItem)) {
                return true;
            }
        }
        return false;
    }

    public void loadDataBlock(Context context) {
        // Filters already in memory: the flag is cleared and neither the disk nor the network is
        // touched.
        if (!filters.isEmpty()) {
            loadFilterSuccess(false);
            return;
        }
        // Set before the Single is created, so checks made during the read already see the loading
        // state.
        loadFilterSuccess(true);
        Single.create(new SingleOnSubscribe<AdFilterBlocker>() {
            @Override
            public void subscribe(SingleEmitter<AdFilterBlocker> emitter) throws Exception {
                // load from disk
                File file = new File(context.getFilesDir(), "ad_filters.dat");
                AdFilterBlocker adFilterBlocker = null;
                try {
                    // On first use, an empty instance is saved so the file exists next time.
                    // The streams are closed before a failed read deletes the file.
                    if (file.exists()) {
                        try (FileInputStream fileIn = new FileInputStream(file);
                             ObjectInputStream in = new ObjectInputStream(fileIn)) {
                            adFilterBlocker = (AdFilterBlocker) in.readObject();
                        }
                    } else {
                        adFilterBlocker = new AdFilterBlocker();

                        try (FileOutputStream fileOut = new FileOutputStream(file);
                             ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
                            out.writeObject(adFilterBlocker);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as an unreadable or incompatible file, removes the file
                    // and emits an empty instance, so the flag still gets cleared on success.
                    e.printStackTrace();
                    if (file.exists()) {
                        file.delete();
                    }
                    adFilterBlocker = new AdFilterBlocker();
                }
                if (!emitter.isDisposed()) {
                    // Emitted only if still subscribed; if the subscription has been disposed,
                    // onSuccess never runs and isLoadFilter stays true.
                    emitter.onSuccess(adFilterBlocker);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AdFilterBlocker>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(AdFilterBlocker adFilterBlocker) {
                        loadFilterSuccess(false);
                        // A null list from disk leaves the current list unchanged.
                        if (adFilterBlocker.filters != null) {
                            filters = adFilterBlocker.filters;
                        }
                        // The marker is copied even when null, which resets the stored marker.
                        easylistLastModified = adFilterBlocker.easylistLastModified;
                        // The update check runs on this shared instance with the loaded filters
                        // and marker, so a non-empty list from disk skips the download and a
                        // downloaded list is used at once.
                        updateFilterList(context);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The flag is cleared on error too; the filters stay as they were and no
                        // download is tried.
                        loadFilterSuccess(false);
                    }
                });
    }
}
