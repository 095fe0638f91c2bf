/*
 * Each click flips the layout found by ViewIds.spinner_popup_layout: VISIBLE becomes GONE, and any
 * other state, INVISIBLE included, becomes VISIBLE. The view is looked up again on every read and
 * write.
 */
package app.mediapicker.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.parcel.ViewIds;

class PopupToggleListener implements View.OnClickListener {
    final MediaPickerView owner;

    PopupToggleListener(MediaPickerView mediaPickerView) {
        owner = mediaPickerView;
    }

    @Override
    public void onClick(View view) {
        if (((LinearLayout) owner.findViewById(ViewIds.spinner_popup_layout)).getVisibility() == View.VISIBLE) {
            ((LinearLayout) owner.findViewById(ViewIds.spinner_popup_layout)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) owner.findViewById(ViewIds.spinner_popup_layout)).setVisibility(View.VISIBLE);
        }
    }
}
