/*
 * Lifecycle hooks the hosting activity forwards to its picker presenter.
 */
package com.torrolin.audioextractor.video;

public interface PickerPresenter {

    void checkProcessInProgress();

    void onDestroy();

    void onBackPressed();
}
