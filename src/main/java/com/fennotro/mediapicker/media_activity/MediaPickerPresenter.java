/*
 * Drives the media picker screen. It gathers storage permissions, turns the optional settings in
 * MediaPickerInfo into a MediaPickerController, mounts that controller's view in the PickerView,
 * and reacts to the controller's callbacks. Construction starts the flow at once by calling
 * checkPermissions, which either configures the picker right away or requests permissions and
 * waits for handlePermissionResult. The context and the view are held through weak references and
 * both point at the same Activity, which must implement PickerView. Selections go back to the
 * caller as a result intent; limit and permission problems are shown through the view's message
 * dialog.
 */
package com.fennotro.mediapicker.media_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.gallery.recycler.ImageTextPresenter;
import app.parcel.MediaPickerInfo;
import app.parcel.StringIds;
import app.mediapicker.ui.MediaPicker;
import app.media.picker.ui.MediaPickerController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MediaPickerPresenter implements PickerPresenter,
                                             MediaPickerController.MediaPickerCallback {

    /**
     * Both references point at the same object that was passed to the builder; they are
     * package-private so LimitCallback can read them.
     */
    WeakReference<Context> contextRef;
    WeakReference<PickerView> viewRef;

    private MediaPickerController pickerController;
    private MediaPickerInfo mediaPickerInfo;
    /**
     * Set once in the constructor and used only to choose between the image and the video wording
     * in onItemSelected.
     */
    private MediaPicker.MediaType mediaType;
    /**
     * Created in configurePicker and handed to the picker builder as its page change listener.
     */
    private ImageTextPresenter.PageChangeListener limitListener;

    /**
     * Validates the builder's inputs and then starts the permission flow. A null context, a null
     * MediaPickerInfo, or a context that is not a PickerView throws RuntimeException.
     */
    public MediaPickerPresenter(Builder builder) {
        if (builder.context == null) throw new RuntimeException("Context Cannot Be Null");
        if (builder.mediaPickerInfo == null) throw new RuntimeException("MediaPickerInfo Cannot Be Null");
        contextRef = new WeakReference<>(builder.context);
        mediaPickerInfo = builder.mediaPickerInfo;
        mediaType = builder.mediaPickerInfo.getMediaType();

        // viewRef must be assigned before the checkPermissions call below, because that call may
        // run configurePicker synchronously and mount the view.
        if (builder.context instanceof PickerView) {
            viewRef = new WeakReference<>((PickerView) builder.context);
        } else throw new RuntimeException("MediaPickerView can not be null");

        checkPermissions();
    }

    /**
     * Its constructor is private, so instances come only from newBuilder. It just stores the two
     * inputs and leaves every check to the presenter's constructor.
     */
    public static final class Builder {

        private final Context context;
        private final MediaPickerInfo mediaPickerInfo;

        private Builder(Context context, MediaPickerInfo mediaPickerInfo) {
            this.context = context;
            this.mediaPickerInfo = mediaPickerInfo;
        }

        public MediaPickerPresenter build() {
            return new MediaPickerPresenter(this);
        }
    }

    /**
     * Copies each MediaPickerInfo setting into a MediaPicker.Builder only when it is non-null, so
     * unset values keep the builder's defaults. Grouped settings are applied only when every value
     * tested in their condition is present. The controller is then built and its content view is
     * mounted on the screen. Nothing happens if the context has already been collected.
     */
    private void configurePicker() {
        if (contextRef.get() != null) {
            limitListener = new LimitCallback(this);

            MediaPicker.Builder builder = MediaPicker.newBuilder(contextRef.get(), this);

            if (mediaPickerInfo.getImageScaleType() != null) builder.setImageScaleType(mediaPickerInfo.getImageScaleType());
            if (mediaPickerInfo.getErrorDrawableName() != null) builder.setErrorDrawable(mediaPickerInfo.getErrorDrawableName());
            if (mediaPickerInfo.getMediaType() != null) builder.setMediaType(mediaPickerInfo.getMediaType());
            if (mediaPickerInfo.getMinSelection() != null) builder.setMinSelection(mediaPickerInfo.getMinSelection());
            if (mediaPickerInfo.getMaxSelection() != null) builder.setMaxSelection(mediaPickerInfo.getMaxSelection());

            if (mediaPickerInfo.getHasFooter() != null) builder.setHasFooter(mediaPickerInfo.getHasFooter());

            // Margins are all or nothing: if any of the five values is null, none of them is
            // applied.
            if (mediaPickerInfo.getMarginLeft() != null && mediaPickerInfo.getMarginTop() != null && mediaPickerInfo.getMarginRight() != null
                    && mediaPickerInfo.getMarginBottom() != null && mediaPickerInfo.getListMargin() != null) {

                builder.setMargins(mediaPickerInfo.getMarginLeft(),mediaPickerInfo.getMarginTop(),
                        mediaPickerInfo.getMarginRight(), mediaPickerInfo.getMarginBottom(), mediaPickerInfo.getListMargin());
            }

            if (mediaPickerInfo.getBackgroundRes() != null) builder.setBackgroundRes(mediaPickerInfo.getBackgroundRes());
            if (mediaPickerInfo.getBackgroundColor() != null) builder.setBackgroundColor(mediaPickerInfo.getBackgroundColor());
            if (mediaPickerInfo.getMimeTypes() != null) builder.setMimeTypes(mediaPickerInfo.getMimeTypes());
            if (mediaPickerInfo.getIncludeHidden() != null) builder.setIncludeHidden(mediaPickerInfo.getIncludeHidden());
            // Selection mode and scroll-to-selected are applied together or not at all.
            if (mediaPickerInfo.getSelectionMode() != null && mediaPickerInfo.getScrollToSelected() != null)
                builder.setSelectionMode(mediaPickerInfo.getSelectionMode(), mediaPickerInfo.getScrollToSelected());

            if (mediaPickerInfo.getHeaderBackgroundColor() != null) {
                builder.setHeaderBackgroundColor(mediaPickerInfo.getHeaderBackgroundColor());
            }

            if (mediaPickerInfo.getHeaderBackgroundRes() != null)
                builder.setHeaderBackgroundRes(mediaPickerInfo.getHeaderBackgroundRes());
            if (mediaPickerInfo.getHeaderTextColor() != null) builder.setHeaderTextColor(mediaPickerInfo.getHeaderTextColor());
            if (mediaPickerInfo.getHeaderFontPath() != null) builder.setHeaderFontPath(mediaPickerInfo.getHeaderFontPath());
            if (mediaPickerInfo.getAllCapsHeader() != null) builder.setAllCapsHeader(mediaPickerInfo.getAllCapsHeader());
            if (mediaPickerInfo.getShowDoneButton() != null) builder.setShowDoneButton(mediaPickerInfo.getShowDoneButton());
            if (mediaPickerInfo.getHeaderTextSize() != null) builder.setHeaderTextSize(mediaPickerInfo.getHeaderTextSize());
            if (mediaPickerInfo.getBackIconName() != null && mediaPickerInfo.getSortIconName() != null) {
                // Only the back and sort icon names are checked here; the other three values may be passed as null.
                builder.setIconDrawables(mediaPickerInfo.getBackIconName(), mediaPickerInfo.getSortIconName(), mediaPickerInfo.getIconWidth(),
                        mediaPickerInfo.getIconHeight(), mediaPickerInfo.getIconPadding());
            }
            // The selected header is applied only when all four of its values are set.
            if (mediaPickerInfo.getSelectedBackgroundColor() != null && mediaPickerInfo.getSelectedFontPath() != null
                    && mediaPickerInfo.getSelectedNumberColor() != null && mediaPickerInfo.getSelectedGravity() != null) {

                builder.setSelectedHeader(mediaPickerInfo.getSelectedBackgroundColor(),
                                          mediaPickerInfo.getSelectedFontPath(),
                                          mediaPickerInfo.getSelectedNumberColor(),
                                          mediaPickerInfo.getSelectedGravity());
            }
            if (mediaPickerInfo.getShowFolderCount() != null) builder.setShowFolderCount(mediaPickerInfo.getShowFolderCount());
            if (mediaPickerInfo.getShowMediaCount() != null) builder.setShowMediaCount(mediaPickerInfo.getShowMediaCount());
            if (mediaPickerInfo.getTitleGravity() != null) builder.setTitleGravity(mediaPickerInfo.getTitleGravity());
            if (mediaPickerInfo.getTitleMargin() != null) builder.setTitleMargin(mediaPickerInfo.getTitleMargin());
            if (mediaPickerInfo.getTitleMarginBottom() != null) builder.setTitleMarginBottom(mediaPickerInfo.getTitleMarginBottom());
            // Only the column count is checked; the aspect ratio is passed through even when it is
            // null.
            if (mediaPickerInfo.getGridColumns() != null) {
                builder.setGridColumns(mediaPickerInfo.getGridColumns(), mediaPickerInfo.getAspectRatio());
            }
            // Only the drawable name is checked; the loading width and height are passed through
            // as they are.
            if (mediaPickerInfo.getLoadingDrawableName() != null) {
                builder.setLoadingDrawable(mediaPickerInfo.getLoadingDrawableName(), mediaPickerInfo.getLoadingWidth(), mediaPickerInfo.getLoadingHeight());
            }
            if (mediaPickerInfo.getFolderPadding() != null) builder.setFolderPadding(mediaPickerInfo.getFolderPadding());
            if (mediaPickerInfo.getMediaPadding() != null) builder.setMediaPadding(mediaPickerInfo.getMediaPadding());
            if (mediaPickerInfo.getNumberFontPath() != null) builder.setNumberFontPath(mediaPickerInfo.getNumberFontPath());
            if (mediaPickerInfo.getAllCapsTitles() != null) builder.setAllCapsTitles(mediaPickerInfo.getAllCapsTitles());
            if (mediaPickerInfo.getMaxItems() != null) builder.setMaxItems(mediaPickerInfo.getMaxItems());
            if (mediaPickerInfo.getCheckboxOffset() != null) builder.setCheckboxOffset(mediaPickerInfo.getCheckboxOffset());
            if (mediaPickerInfo.getSelectedHeaderGravity() != null) builder.setSelectedHeaderGravity(mediaPickerInfo.getSelectedHeaderGravity());
            // Only the width is checked; the height is passed through as it is.
            if (mediaPickerInfo.getCellWidth() != null) {
                builder.setCellSize(mediaPickerInfo.getCellWidth(), mediaPickerInfo.getCellHeight());
            }
            // The selected text colour is passed through as it is, null included.
            if (mediaPickerInfo.getTextColor() != null) {
                builder.setTextColors(mediaPickerInfo.getTextColor(), mediaPickerInfo.getSelectedTextColor());
            }

            // The frame needs all three values; setFrame takes the selected colour before the
            // width, a different order from the condition.
            if (mediaPickerInfo.getFrameColor() != null && mediaPickerInfo.getFrameWidth() != null && mediaPickerInfo.getSelectedFrameColor() != null) {
                builder.setFrame(mediaPickerInfo.getFrameColor(), mediaPickerInfo.getSelectedFrameColor(), mediaPickerInfo.getFrameWidth());
            }

            if (mediaPickerInfo.getSortField() != null) builder.setSortField(mediaPickerInfo.getSortField());
            // A Boolean false is treated like null: this line can turn the back button on but
            // never explicitly off.
            if (mediaPickerInfo.getShowBackButton() != null && mediaPickerInfo.getShowBackButton()) builder.setShowBackButton();
            // Check width, height, margin and rule are not checked and may be passed as null.
            if (mediaPickerInfo.getShowCheckMarks() != null && mediaPickerInfo.getCheckedDrawableName() != null && mediaPickerInfo.getUncheckedDrawableName() != null) {
                builder.setCheckLabels(mediaPickerInfo.getShowCheckMarks(), mediaPickerInfo.getCheckedDrawableName(), mediaPickerInfo.getUncheckedDrawableName(),
                        mediaPickerInfo.getCheckWidth(), mediaPickerInfo.getCheckHeight(), mediaPickerInfo.getCheckMargin(), mediaPickerInfo.getCheckRule());
            }

            if (mediaPickerInfo.getCellSpacing() != null) builder.setCellSpacing(mediaPickerInfo.getCellSpacing());
            if (mediaPickerInfo.getSelectionLimit() != null) builder.setSelectionLimit(mediaPickerInfo.getSelectionLimit());

            // The overlay needs all six values. getOverlayDrawableName() names a drawable resource
            // looked up in this app's own package.
            if (mediaPickerInfo.getOverlayWidth() != null && mediaPickerInfo.getOverlayHeight() != null && mediaPickerInfo.getOverlayMargin() != null
                    && mediaPickerInfo.getOverlayDrawableName() != null && mediaPickerInfo.getOverlayRule() != null && mediaPickerInfo.getOverlayRule2() != null) {

                //Read Overlay as Bitmap
                int overlayResId = contextRef.get().getResources().getIdentifier(
                        mediaPickerInfo.getOverlayDrawableName(), "drawable", contextRef.get().getPackageName());

                // getIdentifier returns 0 when no drawable with that name exists, and in that case
                // the overlay is skipped without any message.
                if (overlayResId != 0) {

                    Bitmap overlay = BitmapFactory.decodeResource(contextRef.get().getResources(), overlayResId);

                    // decodeResource returns null when the resource cannot be decoded as a bitmap,
                    // which also skips the overlay.
                    if (overlay != null) {
                        builder.setOverlay(mediaPickerInfo.getOverlayWidth(),
                                mediaPickerInfo.getOverlayHeight(),
                                mediaPickerInfo.getOverlayMargin(),
                                overlay,
                                mediaPickerInfo.getOverlayRule(),
                                mediaPickerInfo.getOverlayRule2());
                    }
                }
            }

            // The animation is applied only when both the animation and its target are set.
            if (mediaPickerInfo.getAnimation() != null && mediaPickerInfo.getAnimationTarget() != null) {
                builder.setAnimation(mediaPickerInfo.getAnimation(), mediaPickerInfo.getAnimationTarget());
            }

            if (mediaPickerInfo.getMediaFilter() != null) {
                builder.setMediaFilter(mediaPickerInfo.getMediaFilter());
            }

            // An empty corner mark name counts as unset here.
            if (mediaPickerInfo.getCornerMarkName() != null && !mediaPickerInfo.getCornerMarkName().equals("")
                    && mediaPickerInfo.getCornerMarkWidth() != null && mediaPickerInfo.getCornerMarkHeight() != null)
                builder.setPlayIcon(mediaPickerInfo.getCornerMarkName(), mediaPickerInfo.getCornerMarkWidth(), mediaPickerInfo.getCornerMarkHeight());

            // Registers the listener created at the start of this method, so page changes reach
            // LimitCallback.
            if (limitListener != null) builder.setPageChangeListener(limitListener);
            pickerController = builder.build();
            pickerController.onDismiss();
            // The controller's view is attached to the activity's container; if the view has been
            // collected, the picker is built but never shown.
            View v = pickerController.getContentView();
            if (viewRef.get() != null) viewRef.get().setDisplayMediaPickerView(v);
            // If both are set, the screen background resource is applied last and replaces the
            // screen background colour.
            if (mediaPickerInfo.getScreenBackgroundColor() != null && viewRef.get() != null)
                viewRef.get().setPickerBackgroundColor(mediaPickerInfo.getScreenBackgroundColor());
            if (mediaPickerInfo.getScreenBackgroundRes()  != null && viewRef.get() != null)
                viewRef.get().setPickerBackgroundResource(mediaPickerInfo.getScreenBackgroundRes());
        }
    }

    /**
     * Requires the context to be an Activity, because it is cast for the permission request. When
     * both storage permissions are already granted, the picker is configured at once. Otherwise a
     * request goes out with code 1901, and the answer comes back through the activity's
     * onRequestPermissionsResult into handlePermissionResult.
     */
    public void checkPermissions() {
        if (contextRef.get() != null) {
            Activity activity = (Activity) contextRef.get();
            String[] permissions = new String[] {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // verify that we have permission to read and write storage
            int readPermission = ContextCompat.checkSelfPermission(contextRef.get(), permissions[0]);
            int writePermission = ContextCompat.checkSelfPermission(contextRef.get(), permissions[1]);

            if (readPermission == PackageManager.PERMISSION_GRANTED &&
                writePermission == PackageManager.PERMISSION_GRANTED) {

                configurePicker();
            } else {
                // ask for permissions
                ActivityCompat.requestPermissions(activity, permissions, 1901);
            }
        }
    }

    /**
     * Drops every reference the presenter holds, the view and the context included, then asks the
     * runtime to run finalizers and garbage collection.
     */
    @Override
    public void onDestroy() {
        viewRef = null;
        contextRef = null;
        pickerController = null;
        limitListener = null;
        mediaPickerInfo = null;
        mediaType = null;

        System.runFinalization();
        Runtime.getRuntime().gc();

        System.gc();
    }

    //<editor-fold desc="Delegate Methods" default=collapsed>
    public static Builder newBuilder(Context context, MediaPickerInfo mediaPickerInfo) {
        // The only way to get a Builder, because the Builder's constructor is private to this
        // class.
        return new MediaPickerPresenter.Builder(context, mediaPickerInfo);
    }

    /**
     * Changes to single items are ignored; a result is produced only from the final list in
     * onMediaListSelected.
     */
    @Override
    public void onMediaSelected(Uri uri, boolean isItemSelected) {

    }

    /**
     * Hands the chosen URIs back to whoever started the activity. They go into a Bundle under the
     * key imageUriList, the result is set to RESULT_OK and the activity finishes. An empty list
     * still yields an OK result, carrying that empty list.
     */
    @Override
    public void onMediaListSelected(ArrayList<Uri> selectedImagesList) {

        if (contextRef.get() != null) {
            Bundle conData = new Bundle();
            conData.putParcelableArrayList("imageUriList", selectedImagesList);
            Intent intent = new Intent();
            intent.putExtras(conData);

            Activity activity = (Activity) contextRef.get();

            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * Closes the screen through the view's closeActivity, which goes back without passing through
     * handleBackPressed again.
     */
    @Override
    public void onSelectionCleared() {
        if (viewRef.get() != null)  viewRef.get().closeActivity();
    }

    /**
     * Builds the limit message from three string resources joined by single spaces and ended with
     * a full stop, picking the image or the video count string by media type. For IMAGE the text
     * is txt_MaxNum, space, maxImageSelected, space, txt_allowed, then a full stop; any other
     * type, null included, gets maxVideoSelected in the middle.
     */
    @Override
    public void onItemSelected(int position) {

        if (viewRef.get() != null && contextRef.get() != null) {
            String message = (mediaType == MediaPicker.MediaType.IMAGE) ?
                    contextRef.get().getString(StringIds.txt_MaxNum) + " " +
                            contextRef.get().getString(StringIds.maxImageSelected) +" " +
                            contextRef.get().getString(StringIds.txt_allowed) + "."
                    :
                    contextRef.get().getString(StringIds.txt_MaxNum) + " " +
                            contextRef.get().getString(StringIds.maxVideoSelected) + " " +
                            contextRef.get().getString(StringIds.txt_allowed) + ".";

            viewRef.get().showMessageDialog(message);
        }
    }

    //</editor-fold>


    @Override
    public void handlePermissionResult(int requestCode,
                                       @NonNull String[] permissions,
                                       @NonNull int[] grantResults) {
        // Only the answer to the request sent by checkPermissions, matched by code 1901, is
        // handled; other request codes are ignored.
        if (requestCode == 1901) {
            // check for permission
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Both permissions were granted, so the picker is built now, just as
                // checkPermissions would have done. If either is refused, the picker is never
                // built and only the permission_not_granted message is shown.
                configurePicker();
            } else {
                // permission denied...notify user
                if (viewRef.get() != null && contextRef.get() != null)
                    viewRef.get().showMessageDialog(contextRef.get()
                            .getString(StringIds.permission_not_granted));
            }
        }
    }

    /**
     * Until permissions are granted there is no controller, so back presses do nothing.
     */
    @Override
    public void handleBackPressed() {
        if (pickerController != null) pickerController.onBackClicked();

    }


}
