/*
 * Forwards a long press on the owner view to the presenter's onLongPress, and always returns true
 * so the press is consumed.
 */
package app.image;

import android.view.View;

class LongPressListener implements View.OnLongClickListener {
    final ImageTextView owner;

    LongPressListener(ImageTextView imageTextView) {
        this.owner = imageTextView;
    }

    @Override
    public boolean onLongClick(View view) {
        if (owner.presenterRef.get() != null) {
            ((ImageItem) owner.presenterRef.get()).onLongPress();
        }
        return true;
    }
}
