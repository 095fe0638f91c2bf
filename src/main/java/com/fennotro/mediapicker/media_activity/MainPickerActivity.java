/*
 * Hosts the media picker screen as a passive view. onCreate sets the layout, reads the
 * MediaPickerInfo extra and hands itself to a MediaPickerPresenter, which checks permissions and
 * mounts the picker view through the PickerView methods. Back-key, permission and destroy events
 * are forwarded to the presenter. Messages appear in a custom dialog, and the dialogShown flag,
 * which DismissListener clears, keeps at most one such dialog open at a time.
 */
package com.fennotro.mediapicker.media_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.mediapicker.LayoutIds;
import app.parcel.MediaPickerInfo;
import app.parcel.ViewIds;

public class MainPickerActivity extends Activity implements PickerView {

    /**
     * Null until onCreate builds it, which is why each forwarding method checks it first.
     */
    private PickerPresenter presenter;
    private MediaPickerInfo mediaPickerInfo;
    /**
     * True from the moment showMessageDialog opens a dialog until that dialog's DismissListener
     * resets it; it is package-private so the listener can write it.
     */
    boolean dialogShown = false;

    public void initLayout() {
        setContentView(LayoutIds.mediapicker_activity);
    }

    /**
     * The back key goes to the presenter, which passes it to the picker controller instead of
     * leaving the screen; closeActivity is the path that actually goes back.
     */
    @Override
    public void onBackPressed() {
        if (presenter != null)
            presenter.handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        Intent intent = getIntent();
        // If the extra is missing this is null and the presenter's constructor throws, so whoever
        // starts this activity must always supply it.
        mediaPickerInfo = intent.getParcelableExtra("MediaPickerInfo");

        // The presenter may request permissions, or build and mount the picker, inside this call,
        // so the layout must already be set above.
        presenter = MediaPickerPresenter.newBuilder(MainPickerActivity.this, mediaPickerInfo)
                                        .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (presenter != null)
            presenter.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setDisplayMediaPickerView(View v) {
        // Appends the picker view to the container from the layout; the presenter makes this call
        // once the storage permissions are granted.
        LinearLayout wrapper =  findViewById(ViewIds.view_linearLayout);
        wrapper.addView(v);
    }

    @Override
    public void setPickerBackgroundColor(int backgroundColor) {
        LinearLayout wrapper =  findViewById(ViewIds.view_linearLayout);
        wrapper.setBackgroundColor(backgroundColor);
    }

    @Override
    public void setPickerBackgroundResource(int resId) {
        LinearLayout wrapper =  findViewById(ViewIds.view_linearLayout);
        wrapper.setBackgroundResource(resId);
    }

    /**
     * Calls the superclass's onBackPressed directly, skipping the override above, so the back
     * action is not routed to the presenter again.
     */
    @Override
    public void closeActivity() {
        super.onBackPressed();
    }

    @Override
    public void showMessageDialog(String message) {
        // While one dialog is open, later messages are dropped, not queued.
        if (dialogShown) return;
        final Dialog dialog = new Dialog(MainPickerActivity.this,
                android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(LayoutIds.mediapicker_dialog);

        if (mediaPickerInfo.getMarginTop() != null) {
            LinearLayout layout = dialog.findViewById(ViewIds.dialog_layout);
            layout.setBackgroundColor(mediaPickerInfo.getMarginTop());
        } else if (mediaPickerInfo.getHeaderBackgroundColor() != null) {
            LinearLayout layout = dialog.findViewById(ViewIds.dialog_layout);
            layout.setBackgroundColor(mediaPickerInfo.getHeaderBackgroundColor());
        }

        // The header text colour is reused for both the dialog's header text and its message text.
        if (mediaPickerInfo.getHeaderTextColor() != null) {
           ((TextView)dialog.findViewById(ViewIds.textHeader)).setTextColor(mediaPickerInfo.getHeaderTextColor());
           ((TextView)dialog.findViewById(ViewIds.txt_message)).setTextColor(mediaPickerInfo.getHeaderTextColor());
        }

        TextView mainText =  dialog.findViewById(ViewIds.txt_message);
        Button button = dialog.findViewById(ViewIds.btn_ok);

        mainText.setText(message);

        button.setOnClickListener(new DismissClickListener(MainPickerActivity.this, dialog));
        dialog.show();
        // Closing the dialog by the OK button, the back key or an outside touch (it is cancelable)
        // fires DismissListener, which clears dialogShown.
        dialog.setOnDismissListener(new DismissListener(MainPickerActivity.this));
        dialogShown = true;
    }
}
