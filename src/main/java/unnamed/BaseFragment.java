/*
 * Subclasses get rootView and their bound views in onCreateView, react to copies by overriding
 * onPrimaryClipChanged, and test URLs with isBlockedSite. isBlockedSite takes the list to check,
 * so blockedSites or another list can be passed.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getLayoutId() into rootView and binds the ButterKnife
 * fields. While the view exists, the fragment hears clipboard changes through
 * onPrimaryClipChanged().
 */
public abstract class BaseFragment extends Fragment implements ClipboardManager.OnPrimaryClipChangedListener {
    public View rootView;
    public ClipboardManager clipboardManager;
    /**
     * Sites whose videos the app does not save; a URL containing one of these is left alone.
     */
    public List<String> blockedSites = Arrays.asList("youtube.com", "youtu.be");

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding needs the inflated view, so it runs right after inflation.
        ButterKnife.bind(this, rootView);
        clipboardManager = (ClipboardManager) inflater.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Added here and removed in onDestroyView, so a fragment whose view is rebuilt is
        // registered once per view.
        clipboardManager.addPrimaryClipChangedListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        clipboardManager.removePrimaryClipChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onPrimaryClipChanged() {
    }

    public boolean isBlockedSite(String url, List<String> sites) {
        if (url == null) {
            return false;
        }
        for (String site : sites) {
            if (url.contains(site)) {
                return true;
            }
        }
        return false;
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }
}
