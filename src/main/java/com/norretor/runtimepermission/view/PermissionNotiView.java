/*
 * A LinearLayout notice view configured from XML attributes. Each constructor reads the
 * PermissionNotiView styleable set once through initAttributes, and inflateContent then inflates
 * one of two child layouts into this view based on rtp_style. Style 0 shows an image and falls
 * back to a bundled warning drawable. Any other style shows text with the configured colours and
 * falls back to a string resource when no text is set. Changing the fields after construction does
 * not update the view, because inflation only happens inside initAttributes.
 */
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

import com.norretor.runtimepermission.R;

public class PermissionNotiView extends LinearLayout {
  public int style;
  public String text;
  public int backgroundColor;
  public int textColor;
  public Drawable image;
  public static final int defaultBackgroundRes = R.color.rtp_noti_background;
  public static final int defaultTextRes = R.color.rtp_noti_text;

  public PermissionNotiView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs, 0, 0);
  }

  public PermissionNotiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(attrs, defStyleAttr, 0);
  }

  /**
   * The TypedArray is recycled in finally, so it is released even if a read throws. inflateContent
   * runs only after every field is set, because it reads them. The colours default to the
   * library's color resources, resolved through ContextCompat.
   */
  public final void initAttributes(AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.PermissionNotiView, defStyleAttr, defStyleRes);
    try {
      style = typedArray.getInteger(R.styleable.PermissionNotiView_rtp_style, 0);
      text = typedArray.getString(R.styleable.PermissionNotiView_rtp_text);
      image = typedArray.getDrawable(R.styleable.PermissionNotiView_rtp_image);
      backgroundColor = typedArray.getColor(R.styleable.PermissionNotiView_rtp_backgroundColor, ContextCompat.getColor(getContext(), defaultBackgroundRes));
      textColor = typedArray.getColor(R.styleable.PermissionNotiView_rtp_textColor, ContextCompat.getColor(getContext(), defaultTextRes));
    } finally {
      typedArray.recycle();
    }
    inflateContent();
  }

  /**
   * inflate attaches the chosen layout to this view, so each further call would add another child.
   */
  public final void inflateContent() {
    // Any nonzero style value selects the text layout, not only 1.
    if (style == 0) {
      inflate(getContext(), R.layout.rtp_noti_image_view, this);
      ImageView ivDefaultNoti = findViewById(R.id.iv_noti_permission);
      // backgroundColor and textColor are read for every style but applied only in the text branch
      // below.
      if (image == null) {
        image = ContextCompat.getDrawable(getContext(), R.drawable.rtp_noti_ic_warning);
      }
      ivDefaultNoti.setImageDrawable(image);
    } else {
      inflate(getContext(), R.layout.rtp_noti_text_view, this);
      TextView tvDefaultNoti = findViewById(R.id.tv_noti_permission);
      if (TextUtils.isEmpty(text)) {
        text = getContext().getString(R.string.rtp_noti);
      }
      tvDefaultNoti.setText(text);
      tvDefaultNoti.setBackgroundColor(backgroundColor);
      tvDefaultNoti.setTextColor(textColor);
    }
  }
}
