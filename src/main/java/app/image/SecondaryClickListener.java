/*
 * Forwards a click on the owner view to the presenter's onSecondaryClick, and drops it when no
 * presenter is available.
 */
package app.image;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
    final ImageTextView owner;

    SecondaryClickListener(ImageTextView imageTextView) {
        this.owner = imageTextView;
    }

    @Override
    public void onClick(View view) {
        if (owner.presenterRef.get() != null) {
            ((ImageItem) owner.presenterRef.get()).onSecondaryClick();
        }
    }
}
