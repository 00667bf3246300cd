package com.norretor.runtimepermission.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import unnamed.LandingColorRes;
import unnamed.LandingDrawableRes;
import unnamed.LandingIdRes;
import unnamed.LandingLayoutRes;
import unnamed.LandingStringRes;
import unnamed.LandingStyleableRes;

public class PermissionNotiView extends LinearLayout {
  public int style;
  public String text;
  public int backgroundColor;
  public int textColor;
  public Drawable image;
  public static final int defaultBackgroundRes = LandingColorRes.rtp_noti_background;
  public static final int defaultTextRes = LandingColorRes.rtp_noti_text;

  public PermissionNotiView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs, 0, 0);
  }

  public PermissionNotiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs, defStyleAttr, 0);
  }

  public final void initAttributes(AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attributeSet, LandingStyleableRes.PermissionNotiView, defStyleAttr, defStyleRes);
    try {
      style = typedArray.getInteger(LandingStyleableRes.PermissionNotiView_rtp_style, 0);
      text = typedArray.getString(LandingStyleableRes.PermissionNotiView_rtp_text);
      image = typedArray.getDrawable(LandingStyleableRes.PermissionNotiView_rtp_image);
      backgroundColor = typedArray.getColor(LandingStyleableRes.PermissionNotiView_rtp_backgroundColor, ContextCompat.getColor(getContext(), defaultBackgroundRes));
      textColor = typedArray.getColor(LandingStyleableRes.PermissionNotiView_rtp_textColor, ContextCompat.getColor(getContext(), defaultTextRes));
    } finally {
      typedArray.recycle();
    }
    inflateContent();
  }

  public final void inflateContent() {
    if (style == 0) {
      inflate(getContext(), LandingLayoutRes.rtp_noti_image_view, this);
      ImageView ivDefaultNoti = findViewById(LandingIdRes.iv_noti_permission);
      if (image == null) {
        image = ContextCompat.getDrawable(getContext(), LandingDrawableRes.rtp_noti_ic_warning);
      }
      ivDefaultNoti.setImageDrawable(image);
    } else {
      inflate(getContext(), LandingLayoutRes.rtp_noti_text_view, this);
      TextView tvDefaultNoti = findViewById(LandingIdRes.tv_noti_permission);
      if (TextUtils.isEmpty(text)) {
        text = getContext().getString(LandingStringRes.rtp_noti);
      }
      tvDefaultNoti.setText(text);
      tvDefaultNoti.setBackgroundColor(backgroundColor);
      tvDefaultNoti.setTextColor(textColor);
    }
  }
}
