/*
 * Shows an About screen with the app version and five tap targets that the generated view binding
 * wires up. The policy and terms taps decode a Base64 link from AppPrefs, hand it back to the
 * calling activity as the "link" extra with RESULT_OK, and close the screen. The update tap checks
 * the network first. The rate tap shows a RateDialog whose yes choice stores showRate as false in
 * AppPrefs. mAppConfig is assigned in onCreate, before any tap can run.
 */
package com.drasavik.free.savevideoshd.others;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.base.BaseActivity;
import com.drasavik.free.savevideoshd.dialog.RateDialog;

import java.nio.charset.StandardCharsets;

import net.valvinex.common.latestrelease.LatestRelease;

import unnamed.AppPrefs;
import unnamed.KeyboardUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    public TextView tvVersion;

    /**
     * Kept in a field so onPause can dismiss a dialog that is still showing. It is null until the
     * first rate tap and is replaced by a new dialog on each tap.
     */
    public RateDialog rateDialog;
    public AppPrefs mAppConfig;

    @OnClick(R.id.tv_update)
    public void clickUpdate() {
        checkUpdate();
    }

    @OnClick(R.id.tv_policy)
    public void clickPolicy() {
        // The stored link is Base64-encoded; the decoded one goes back to the caller
        String policyUrl = decodeBase64(mAppConfig.getPolicyLink());

        Intent data = new Intent();
        data.putExtra("link", policyUrl);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.tv_tos)
    public void clickTos() {
        // Same flow as clickPolicy, with the terms link in place of the policy link.
        String tos = decodeBase64(mAppConfig.getTosLink());

        Intent data = new Intent();
        data.putExtra("link", tos);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.iv_back_download)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_rate)
    public void clickRate() {
        showRateDialog();
    }

    public final void checkUpdate() {
        // Without a network the method shows a short error toast and returns before
        // KeyboardUtils.checkForUpdate is reached.
        if (!KeyboardUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.all_network_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        KeyboardUtils.checkForUpdate(this, false);
    }

    public final void showRateDialog() {
        rateDialog = new RateDialog(this);
        // The no listener is empty, so only a yes choice writes to AppPrefs.
        rateDialog.setNoListener(() -> {
        });
        rateDialog.setYesListener(() -> mAppConfig.setShowRate(false));
        rateDialog.show(true, false);
    }

    /**
     * Fills tv_version with the package's versionName formatted through about_version. If the
     * package lookup fails, the text is set to empty rather than left unchanged.
     */
    public final void showVersion() {
        String version;
        try {
            version = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            version = getString(R.string.about_version, version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        tvVersion.setText(version);
    }

    @Override
    public Toolbar getToolbar() {
        // This screen has no toolbar, so null is handed to BaseActivity.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppConfig = AppPrefs.getInstance(this);
        showVersion();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The guard is needed because rateDialog stays null until the user taps rate.
        if (rateDialog != null) {
            rateDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        LatestRelease.a();
        super.onDestroy();
    }

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8. For example, the input "aGk="
     * gives the bytes 0x68 0x69, which become "hi".
     */
    public final String decodeBase64(String encodeString) {
        byte[] data = Base64.decode(encodeString, Base64.DEFAULT);
        String text = "";
        try {
            text = new String(data, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return text;
    }

}
