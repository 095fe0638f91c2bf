/*
 * Contract for a picker screen: it supplies its content view, takes back, done and dismiss events,
 * and nests a callback for reporting selection changes.
 */
package app.mediapicker.ui;

import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

public interface PickerView {
    public interface PickerCallback {
        void onItemSelected(int maxSelection);
        void onMediaSelected(Uri uri, boolean selected);
        void onMediaListSelected(ArrayList<Uri> list);
        void onSelectionCleared();
    }

    View getContentView();

    void onBackClicked();
    void onDoneClicked();

    void onDismiss();
}
