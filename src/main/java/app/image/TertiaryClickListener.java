/*
 * Forwards a click on the owner view to the presenter's onTertiaryClick, and drops it when no
 * presenter is available.
 */
package app.image;

import android.view.View;

class TertiaryClickListener implements View.OnClickListener {
    final ImageTextView owner;

    TertiaryClickListener(ImageTextView imageTextView) {
        this.owner = imageTextView;
    }

    @Override
    public void onClick(View view) {
        if (owner.presenterRef.get() != null) {
            ((ImageItem) owner.presenterRef.get()).onTertiaryClick();
        }
    }
}
