/*
 * Two-choice dialog on BaseDialog. createView inflates the layout and has ButterKnife fill tvIknew
 * and tvOpen and route their clicks to clickIknow and clickOpen. Each click runs its listener if
 * one is set, colours the pressed button white and the other with bgFastColor, then dismisses.
 * openListener has a chainable setter, while iKnowListener is set through its public field.
 */
package com.drasavik.free.savevideoshd.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.free.savevideoshd.R;

import unnamed.BaseDialog;

public class BlockedDialog extends BaseDialog {
    @BindView(R.id.tv_i_knew_youtube_dialog)
    public TextView tvIknew;
    @BindView(R.id.tv_open_youtube_dialog)
    public TextView tvOpen;
    public IKnowListener iKnowListener;
    public OpenListener openListener;

    public BlockedDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.tv_i_knew_youtube_dialog)
    public void clickIknow() {
        // A null listener is skipped, and the dialog still closes.
        if (iKnowListener != null) {
            iKnowListener.onClick();
        }
        highlightButtons(tvIknew, tvOpen);
        dismiss();
    }

    @OnClick(R.id.tv_open_youtube_dialog)
    public void clickOpen() {
        if (openListener != null) {
            openListener.onClick();
        }
        highlightButtons(tvOpen, tvIknew);
        dismiss();
    }

    public void highlightButtons(TextView active, TextView inActive) {
        active.setTextColor(getContext().getResources().getColor(R.color.white));
        inActive.setTextColor(getContext().getResources().getColor(R.color.bgFastColor));
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_blocked_youtube, null);
        // Binding happens before the view is returned, so both text fields are set before any
        // click can reach highlightButtons.
        ButterKnife.bind(this, view);
        return view;
    }

    public interface IKnowListener {
        void onClick();
    }

    public BlockedDialog setOpenListener(OpenListener openListener) {
        this.openListener = openListener;
        return this;
    }

    public interface OpenListener {
        void onClick();
    }
}
