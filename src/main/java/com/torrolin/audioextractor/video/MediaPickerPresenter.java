/*
 * Builds a video picker that allows a single selection for its host screen, then turns the chosen
 * file into an editor launch. The constructor requires the context to be both an Activity and a
 * MediaPickerView, builds the picker, and hands its content view back to the host through
 * setDisplayMediaPickerView. Picker callbacks arrive here: a selected list is reduced to its first
 * item, resolved to a file path, checked for a video track, and forwarded as parcelled AudioInfo
 * to the editor chosen by comingActivity. Host references are weak and are cleared in onDestroy,
 * so each use checks them for null first.
 */
package com.torrolin.audioextractor.video;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.gallery.recycler.AspectRatio;
import app.gallery.recycler.ImageTextRecycler;
import app.gallery.util.MediaUtils;
import app.mediapicker.ui.MediaPicker;
import app.mediapicker.ui.PickerView;

import com.meky.audioextractor.R;
import com.torrolin.audioeditor.AudioInfo;
import com.torrolin.audioextractor.ChangeAudio;
import com.torrolin.audioextractor.ExtractAudioFromVideo;
import com.torrolin.audioextractor.ImageUtils;
import com.torrolin.audioextractor.service.VideoEncodeService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MediaPickerPresenter implements PickerPresenter, PickerView.PickerCallback {

    /**
     * Built in the constructor when the context reference is still alive; onBackPressed checks it
     * for null before use.
     */
    private PickerView picker;
    /**
     * Passed unchanged to the picker builder as its lower and upper selection bounds.
     */
    private int minSelection = 1, maxSelection = -1;

    /**
     * Key that selects the target editor and, for the "addVideo" flow, the audio file to pair with
     * the chosen video; both default to empty strings.
     */
    private String comingActivity = "", audioPath = "";

    /**
     * Weak references let the host activity be garbage-collected while this presenter is still
     * referenced; methods re-read get() and skip their work when it returns null.
     */
    private WeakReference<Context> contextRef = null;
    private WeakReference<Activity> activityRef = null;
    private WeakReference<MediaPickerView> pickerViewRef = null;
    SharedPreferences preferences;

    public MediaPickerPresenter(Builder builder) {

        // Checked before any WeakReference is created, so a missing context fails at once with a
        // RuntimeException.
        if (builder.context == null)
            throw new RuntimeException("Context Cannot Be Null");

        contextRef = new WeakReference<>(builder.context);
        comingActivity = builder.comingActivity;
        audioPath = builder.audioPath;


        // The same object must serve as the MediaPickerView here and as the Activity below;
        // SelectVideoActivity is both, and any other context throws.
        if (builder.context instanceof MediaPickerView) {
            pickerViewRef = new WeakReference<MediaPickerView>((MediaPickerView) builder.context);
        } else {
            throw new RuntimeException("MediaPickerView can not be null");
        }

        if (builder.context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) builder.context);
        } else {
            throw new RuntimeException("Context should be an Activity");
        }

        if (contextRef.get() != null){

            preferences = PreferenceManager.getDefaultSharedPreferences(contextRef.get().getApplicationContext());
            if (preferences.getBoolean("isAdsDisabled",false)){
                maxSelection = -1;
            }

            // Passed to setMimeTypes to limit which videos the grid lists.
            String[] mimeTypes = {"mp4", "m4v", "mov","MOV","quicktime", "3gp", "flv", "mkv"};
            int colorPrimary = ContextCompat.getColor(contextRef.get(), R.color.backgroundColor);
            int colorPrimaryDark = ContextCompat.getColor(contextRef.get(), R.color.backgroundColor);
            int cellSpacing = 3;
            int accentColor = ContextCompat.getColor(contextRef.get(), R.color.colorPrimaryDark);

            // Bitmap drawn over each grid cell through setOverlay.
            Bitmap overlay = BitmapFactory.decodeResource(contextRef.get().getResources(),
                    R.drawable.video_thumb);

            // Passing this as the callback routes the picker's events to the PickerCallback
            // methods of this class.
            MediaPicker.Builder pickerBuilder = MediaPicker.newBuilder(contextRef.get(), this);
            pickerBuilder.setMediaType(MediaPicker.MediaType.VIDEO);
            pickerBuilder.setHeaderTextSize(20);
            pickerBuilder.setHeaderBackgroundRes(R.drawable.gradient);
            pickerBuilder.setHeaderTextColor(Color.WHITE);
            pickerBuilder.setOverlay(40,40,5,overlay,13,13);
            pickerBuilder.setCounterMode(MediaPicker.CounterMode.DO_NOT_SHOW);
            pickerBuilder.setIconDrawables("ic_back","ic_done",26,26,10);
            pickerBuilder.setHasFooter(true);
            pickerBuilder.setHeaderFontPath("FFONT46.TTF");
            pickerBuilder.setMinSelection(minSelection);
            pickerBuilder.setBackgroundColor(colorPrimary);
            // Together with the settings below, this gives a grid of three square columns sorted
            // by duration, in single selection mode, so only one video can be chosen.
            pickerBuilder.setSortField(MediaPicker.SortField.DURATION);
            pickerBuilder.setMimeTypes(mimeTypes);
            pickerBuilder.setMaxSelection(maxSelection);
            pickerBuilder.setMediaPadding(17);
            pickerBuilder.setGridColumns(3, new AspectRatio(1.0F, 1.0F));
            pickerBuilder.setTitleMarginBottom(3);
            pickerBuilder.setCellSpacing(cellSpacing);
            pickerBuilder.setSelectedHeaderGravity(2);
            pickerBuilder.setMediaPadding(17);
            pickerBuilder.setFrame(accentColor, accentColor, 2);
            pickerBuilder.setSelectionLimit(0);
            pickerBuilder.setShowFolderCount(false);
            pickerBuilder.setLoadingDrawable("load_image", 30, 30);
            pickerBuilder.setErrorDrawable("img_error");
            pickerBuilder.setCellSize(-1, -1);
            pickerBuilder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            pickerBuilder.setSelectionMode(ImageTextRecycler.SelectionMode.SINGLE, false);

            picker= pickerBuilder.build();
            picker.onDismiss();
            // The picker's root view is handed to the host to attach, so the host must have its
            // layout set before the presenter is built.
            View mediaPicker = picker.getContentView();
            if (pickerViewRef.get() != null) {
                pickerViewRef.get().setDisplayMediaPickerView(mediaPicker);
            }

        }


    }

    /**
     * Entry point for creating a presenter; the Builder carries the optional comingActivity and
     * audioPath.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public void onSelectionCleared() {
        // Clearing the selection is treated as a request to leave the screen and is delegated to
        // the host's onBackRequested.
        if (pickerViewRef.get()!= null){
            pickerViewRef.get().onBackRequested();
        }
    }

    @Override
    public void onItemSelected(int count) {
    }

    @Override
    public void checkProcessInProgress() {
        // When the encoding service is already running, the host shows an error with the finish
        // flag set, so its OK button also closes the activity.
        if (isServiceRunning(VideoEncodeService.class)){
            if (pickerViewRef.get() != null && contextRef.get() != null){
                pickerViewRef.get().showError(contextRef.get().getResources().getString(R.string.process_alredy),true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears and drops each weak reference only while its target is still alive; contextRef is
        // left in place.
        if (activityRef.get() != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (pickerViewRef.get() != null) {
            pickerViewRef.clear();
            pickerViewRef = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses forwarded from the host go to the picker instead of closing the activity
        // directly.
        if (picker != null) {
            picker.onBackClicked();
        }
    }

    private boolean isVideoFile(String path) {
        // Returns true only when the retriever reports the video-track key as "yes"; a null result
        // or any thrown Exception or Error yields false, and the retriever is released in finally
        // on every path.
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(path);
            String hasVideo = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            Log.i("hasVideo",""+hasVideo);
            return hasVideo != null && hasVideo.equals("yes");
        } catch (Exception | Error ignored) {

        } finally {
            ImageUtils.releaseRetriever(metaRetriever);
        }
        return false;
    }


    @Override
    public void onMediaListSelected(ArrayList<Uri> list) {
        if (contextRef.get() != null) {
            // An empty list is ignored; otherwise only the first URI is used, resolved to a file
            // path before the editor is launched.
            if (list.size() > 0) {
                Uri mUri = list.get(0);
                String mPath = MediaUtils.getPathFromUri(mUri, contextRef.get());
                Log.i("mUri", mUri + " path " + mPath);
                launchEditor(mPath);
            }
        }
    }

    @Override
    public void onMediaSelected(Uri uri, boolean autoSelectLimitEnabled) {
    }

    private void launchEditor(String path) {
        if (contextRef.get() != null && activityRef.get() != null) {
            // A file without a video track shows an error that leaves the picker open (finish flag
            // false); a video whose AudioInfo comes back null shows nothing.
            if (isVideoFile(path)) {

                AudioInfo videoInfo = ImageUtils.getAudioInfo(contextRef.get(), path);

                if (videoInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("videoInfo", videoInfo);
                    // Example: "changeAudio" starts ChangeAudio with the same info under both
                    // "videoInfo" and "audioInfo", while "addVideo" reads "audioInfo" from
                    // audioPath instead; any unmatched value, including the empty default, starts
                    // nothing.
                    switch (comingActivity) {
                        case "extractAudio":
                            Intent intent = new Intent(contextRef.get(), ExtractAudioFromVideo.class);
                            intent.putExtra("bundle", bundle);
                            contextRef.get().startActivity(intent);
                            // The picker activity finishes after starting the editor, so Back from
                            // the editor does not return to the picker.
                            activityRef.get().finish();
                            break;
                        case "changeAudio":
                            bundle.putParcelable("audioInfo", videoInfo);
                            Intent _intent = new Intent(contextRef.get(), ChangeAudio.class);
                            _intent.putExtra("bundle", bundle);
                            contextRef.get().startActivity(_intent);
                            activityRef.get().finish();
                            break;
                        case "addVideo":
                            AudioInfo audioInfo = ImageUtils.getAudioInfo(contextRef.get(), audioPath);

                            if (audioInfo != null && videoInfo != null){
                                bundle.putParcelable("audioInfo", audioInfo);
                                Intent _int = new Intent(contextRef.get(), ChangeAudio.class);
                                _int.putExtra("bundle", bundle);
                                contextRef.get().startActivity(_int);
                                activityRef.get().finish();
                            }else {
                                if (pickerViewRef.get() != null){
                                    pickerViewRef.get().showError(contextRef.get().getResources().getString(R.string.error_msg),false);
                                }
                            }
                            break;
                    }
                }
            } else {
                if (pickerViewRef.get() != null){
                    pickerViewRef.get().showError(contextRef.get().getResources().getString(R.string.error_msg),false);
                }
            }
        }
    }


    /**
     * Scans the running services reported by ActivityManager and compares class names; returns
     * false when the activity reference is gone.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        if (activityRef.get() != null){
            ActivityManager manager = (ActivityManager) activityRef.get().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (serviceClass.getName().equals(service.service.getClassName())) {
                        return true;
                    }
                }
        }
        return false;
    }



    /**
     * Collects the optional fields; build runs all validation and picker setup inside the
     * presenter's constructor.
     */
    public static final class Builder {

        private final Context context;
        private String comingActivity = "", audioPath = "";

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setComingActivity(String comingActivity) {
            this.comingActivity = comingActivity;
            return this;
        }

        public Builder setAudioPath(String audioPath) {
            this.audioPath = audioPath;
            return this;
        }


        public MediaPickerPresenter build() {
            return new MediaPickerPresenter(this);
        }
    }
}
