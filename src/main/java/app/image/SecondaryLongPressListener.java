/*
 * Forwards a long press to the presenter's onSecondaryLongPress, and returns true even with no
 * presenter, so the press is always consumed.
 */
package app.image;

import android.view.View;

class SecondaryLongPressListener implements View.OnLongClickListener {
    final ImageTextView owner;

    SecondaryLongPressListener(ImageTextView imageTextView) {
        this.owner = imageTextView;
    }

    @Override
    public boolean onLongClick(View view) {
        if (owner.presenterRef.get() != null) {
            ((ImageItem) owner.presenterRef.get()).onSecondaryLongPress();
        }
        return true;
    }
}
