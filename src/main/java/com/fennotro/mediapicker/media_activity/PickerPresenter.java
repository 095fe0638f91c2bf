/*
 * Calls the activity forwards to its presenter: teardown, the storage permission result and the
 * back key.
 */
package com.fennotro.mediapicker.media_activity;

import androidx.annotation.NonNull;

public interface PickerPresenter {
    void onDestroy();
    void handlePermissionResult(int requestCode,
                                @NonNull String[] permissions,
                                @NonNull int[] grantResults);
    void handleBackPressed();
}
