/*
 * Settings screen with two switches and navigation rows. The ad-block switch mirrors PrefWeb; the
 * fast save switch mirrors AppPrefs and also starts or stops FastSaveService. Tapping a switch's
 * row flips the switch, which runs the same listener as touching it directly. About is opened for
 * a result: an OK reply with data posts a DownloadStatusEvent with its link on the default
 * EventBus and closes this screen.
 */
package com.drasavik.free.savevideoshd.setting;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.platform.prowebview.blockads.PrefWeb;
import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.base.BaseActivity;
import com.drasavik.free.savevideoshd.bookmarks.BookmarksActivity;
import com.drasavik.free.savevideoshd.history.HistoryActivity;
import com.drasavik.free.savevideoshd.onboarding.OnboardingActivity;
import com.drasavik.free.savevideoshd.others.AboutActivity;
import com.drasavik.free.savevideoshd.service.FastSaveService;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppPrefs;
import unnamed.DownloadStatusEvent;

public class MoreSettingActivity extends BaseActivity {

    @BindView(R.id.sw_ad_block)
    public SwitchCompat swAdBlock;
    @BindView(R.id.swt_autolisten)
    public SwitchCompat swAutoSave;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreateContent() {
        setupSwitches();
    }

    /**
     * Both switches are set from stored values before their listeners are attached, so the initial
     * setChecked writes no prefs and neither starts nor stops the service.
     */
    public final void setupSwitches() {
        AppPrefs appPrefs = AppPrefs.getInstance(this);
        PrefWeb mPrefWeb = new PrefWeb(this);
        boolean openBlockAds = mPrefWeb.isAdBlockOn();
        boolean isAutoSave = appPrefs.isFastSaveEnabled();
        swAdBlock.setChecked(openBlockAds);
        swAutoSave.setChecked(isAutoSave);
        swAdBlock.setOnCheckedChangeListener((buttonView, isChecked) -> mPrefWeb.setAdBlockOn(isChecked));
        // The preference is written before the service is started or stopped; stopping a service
        // that is not running has no effect.
        swAutoSave.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // save to prefs
            appPrefs.setFastSaveEnabled(isChecked);
            Intent serviceIntent = new Intent(this, FastSaveService.class);
            if (isChecked) {
                startService(serviceIntent);
            } else {
                stopService(serviceIntent);
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        // No toolbar is given to the base activity; the iv_back_setting view handles back
        // navigation.
        return null;
    }

    @OnClick(R.id.iv_back_setting)
    public void clickBack() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1284 is the request code used when opening AboutActivity; any other result goes only to
        // the superclass.
        if (requestCode == 1284 && resultCode == RESULT_OK && data != null) {
            String liveURL = data.getStringExtra("link");
            EventBus.getDefault().post(new DownloadStatusEvent(2, liveURL));
            finish();
        }
    }

    @OnClick({R.id.view_more_bookmark, R.id.view_more_history, R.id.view_more_about,
            R.id.view_more_tutorial, R.id.view_block_ads, R.id.view_fast_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_more_bookmark:
                openActivity(BookmarksActivity.class);
                break;
            case R.id.view_more_history:
                openActivity(HistoryActivity.class);
                break;
            case R.id.view_more_about:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivityForResult(intent, 1284);
                break;
            case R.id.view_more_tutorial:
                openActivity(OnboardingActivity.class);
                break;
            case R.id.view_block_ads:
                // setChecked with the opposite value fires the switch's listener, so the pref and
                // service update there. The single val local serves both cases because switch
                // cases share one scope.
                boolean val = swAdBlock.isChecked();
                swAdBlock.setChecked(!val);
                break;
            case R.id.view_fast_save:
                val = swAutoSave.isChecked();
                swAutoSave.setChecked(!val);
                break;
            default:
                break;
        }
    }
}
