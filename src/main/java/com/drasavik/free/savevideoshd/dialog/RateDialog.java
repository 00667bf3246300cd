/*
 * Rating prompt on BaseDialog with a yes area and a no area, both bound by ButterKnife in
 * createView. The yes choice first calls ImageUtils.rateApp with the context. After that, each
 * choice runs its optional listener and dismisses, and the setters return the dialog so calls can
 * be chained.
 */
package com.drasavik.free.savevideoshd.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.free.savevideoshd.R;

import unnamed.BaseDialog;
import unnamed.ImageUtils;

public class RateDialog extends BaseDialog {
    @BindView(R.id.view_yes_rate)
    public ConstraintLayout viewYes;
    @BindView(R.id.view_no_rate)
    public ConstraintLayout viewNo;
    public NoListener noListener;
    public YesListener yesListener;

    public RateDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.view_no_rate)
    public void clickNo() {
        // A missing listener is skipped, and the dialog closes either way.
        if (noListener != null) {
            noListener.onClick();
        }
        dismiss();
    }

    @OnClick(R.id.view_yes_rate)
    public void clickYes() {
        // Runs before the yes listener and whether or not one is set, so the listener cannot
        // prevent it.
        ImageUtils.rateApp(getContext());
        if (yesListener != null) {
            yesListener.onClick();
        }
        dismiss();
    }

    public RateDialog setNoListener(NoListener noListener) {
        this.noListener = noListener;
        return this;
    }

    public RateDialog setYesListener(YesListener yesListener) {
        this.yesListener = yesListener;
        return this;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rate, null);
        ButterKnife.bind(this, view);
        return view;
    }

    public interface NoListener {
        void onClick();
    }

    public interface YesListener {
        void onClick();
    }
}
