/*
 * Bottom sheet menu, built from the dialog_menu layout, whose five entries each open one screen
 * (downloads, tutorial, settings, history or bookmarks) and then close the sheet. initView binds
 * the @OnClick handlers to the inflated view through ButterKnife, so the click methods only fire
 * after that binding has run.
 */
package com.drasavik.free.savevideoshd.utils;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.bookmarks.BookmarksActivity;
import com.drasavik.free.savevideoshd.download.DownloadActivity;
import com.drasavik.free.savevideoshd.history.HistoryActivity;
import com.drasavik.free.savevideoshd.onboarding.OnboardingActivity;
import com.drasavik.free.savevideoshd.setting.MoreSettingActivity;

import unnamed.BaseBottomSheetDialog;

public class HomeMenu extends BaseBottomSheetDialog {

  @Override
  public void initView(View view) {
    // Without this binding none of the @OnClick methods below is attached to its view, and taps on
    // the menu rows do nothing.
    ButterKnife.bind(this, view);
  }

  @OnClick(R.id.view_download)
  public void clickDownload(){
    // The intent is built from getActivity(), so the sheet must still be attached to its host
    // activity when a row is tapped.
    startActivity(new Intent(getActivity(),DownloadActivity.class));
    // Dismissing after startActivity closes the sheet, so it is not left showing when the user
    // returns from the opened screen.
    dismiss();
  }

  @OnClick(R.id.view_tutorial)
  public void clickTutorial(){
    startActivity(new Intent(getActivity(),OnboardingActivity.class));
    dismiss();
  }

  @OnClick(R.id.view_setting)
  public void clickSetting(){
    startActivity(new Intent(getActivity(),MoreSettingActivity.class));
    dismiss();
  }

  @OnClick(R.id.view_history)
  public void clickHistory(){
    startActivity(new Intent(getActivity(),HistoryActivity.class));
    dismiss();
  }

  @OnClick(R.id.view_book_mark)
  public void clickBookmarks(){
    startActivity(new Intent(getActivity(), BookmarksActivity.class));
    dismiss();
  }

  @Override
  public int getLayoutId() {
    // initView receives the view inflated from this layout, and the layout must contain all five
    // ids bound by the click handlers.
    return R.layout.dialog_menu;
  }
}
