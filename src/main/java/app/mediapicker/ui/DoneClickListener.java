/*
 * Forwards a click to the object in owner.presenterRef, cast to PickerView, as onDoneClicked;
 * nothing happens when presenterRef.get() returns null.
 */
package app.mediapicker.ui;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final MediaPickerView owner;

    DoneClickListener(MediaPickerView mediaPickerView) {
        owner = mediaPickerView;
    }

    @Override
    public void onClick(View view) {
        if (owner.presenterRef.get() != null) {
            ((PickerView)owner.presenterRef.get()).onDoneClicked();
        }
    }
}
