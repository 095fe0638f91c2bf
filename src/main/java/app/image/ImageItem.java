/*
 * Contract a presenter implements to receive a gallery item's data, to expose its id and view, and
 * to handle the clicks and long presses forwarded by this package's listeners, along with reset,
 * dismiss and load status. The nested interfaces report check, position, toggle and retry changes.
 */
package app.image;

import android.view.View;

import app.gallery.model.MediaItem;

public interface ImageItem {

    void bind(MediaItem mediaItem);

    int getId();

    View getView();

    void onLongPress();

    void onPrimaryClick();

    void onSecondaryClick();

    void onTertiaryClick();

    void onSecondaryLongPress();

    void onReset();

    void onDismiss();

    /**
     * Called with true when the image was loaded through Glide, false otherwise.
     */
    void setLoading(boolean isLoading);

    interface CheckListener {
        void onCheckChanged(int nItemId, boolean bChecked);
    }

    interface PositionListener {
        void onPositionChanged(int nItemId);
    }

    interface ToggleListener {
        void onToggle(int nItemId, boolean bItemOnOff);
    }

    interface RetryListener {
        void onRetry(int bIsLoadOriginal);
    }
}
