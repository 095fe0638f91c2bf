/*
 * Applies the same margin to all four sides of the owner view and requests a layout pass so the
 * change shows. The owner's layout params must be MarginLayoutParams.
 */
package app.image;

import android.view.ViewGroup;

class MarginTask implements Runnable {
    final int margin;
    final ImageTextView owner;

    MarginTask(ImageTextView imageTextView, int margin) {
        this.owner = imageTextView;
        this.margin = margin;
    }

    @Override
    public void run() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) owner.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        owner.requestLayout();
    }
}
