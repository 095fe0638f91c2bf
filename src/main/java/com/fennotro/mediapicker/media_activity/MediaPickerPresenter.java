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

/**
 * Builds the picker from MediaPickerInfo, gates it on storage permissions, and returns the chosen
 * URIs to the calling activity. The context and view are held weakly so the presenter does not
 * keep the activity alive.
 */
public class MediaPickerPresenter implements PickerPresenter,
                                             MediaPickerController.MediaPickerCallback {

    WeakReference<Context> contextRef;
    WeakReference<PickerView> viewRef;

    private MediaPickerController pickerController;
    private MediaPickerInfo mediaPickerInfo;
    private MediaPicker.MediaType mediaType;
    private ImageTextPresenter.PageChangeListener limitListener;

    public MediaPickerPresenter(Builder builder) {
        // The context must also be a PickerView. It is later cast to Activity, for the permission
        // request and for delivering the result.
        if (builder.context == null) throw new RuntimeException("Context Cannot Be Null");
        if (builder.mediaPickerInfo == null) throw new RuntimeException("MediaPickerInfo Cannot Be Null");
        contextRef = new WeakReference<>(builder.context);
        mediaPickerInfo = builder.mediaPickerInfo;
        // mediaType decides which maximum-selection message onItemSelected builds.
        mediaType = builder.mediaPickerInfo.ga();

        if (builder.context instanceof PickerView) {
            viewRef = new WeakReference<>((PickerView) builder.context);
        } else throw new RuntimeException("MediaPickerView can not be null");

        // This runs inside the constructor. If permissions are already granted, the picker view is
        // added before build() returns. Otherwise a request is started, and configuration waits
        // for handlePermissionResult.
        checkPermissions();
    }

    public static final class Builder {

        private final Context context;
        private final MediaPickerInfo mediaPickerInfo;

        /**
         * Private; obtain an instance through newBuilder.
         */
        private Builder(Context context, MediaPickerInfo mediaPickerInfo) {
            this.context = context;
            this.mediaPickerInfo = mediaPickerInfo;
        }

        public MediaPickerPresenter build() {
            return new MediaPickerPresenter(this);
        }
    }

    /**
     * Each option is applied only when set, so unset values leave MediaPicker's own defaults in
     * place. Multi-value setters run only when all of their checked values are present.
     */
    private void configurePicker() {
        if (contextRef.get() != null) {
            limitListener = new LimitCallback(this);

            MediaPicker.Builder builder = MediaPicker.newBuilder(contextRef.get(), this);

            if (mediaPickerInfo.oa() != null) builder.setImageScaleType(mediaPickerInfo.oa());
            if (mediaPickerInfo.na() != null) builder.setEmptyMessage(mediaPickerInfo.na());
            if (mediaPickerInfo.ga() != null) builder.setMediaType(mediaPickerInfo.ga());
            if (mediaPickerInfo.N() != null) builder.setFolderGridColumns(mediaPickerInfo.N());
            if (mediaPickerInfo.qa() != null) builder.setMediaGridColumns(mediaPickerInfo.qa());

            if (mediaPickerInfo.fa() != null) builder.setHasFooter(mediaPickerInfo.fa());

            // All five values must be set, or no margins are applied at all.
            if (mediaPickerInfo.L() != null && mediaPickerInfo.w() != null && mediaPickerInfo.M() != null
                    && mediaPickerInfo.p() != null && mediaPickerInfo.ea() != null) {

                builder.setMargins(mediaPickerInfo.L(),mediaPickerInfo.w(),
                        mediaPickerInfo.M(), mediaPickerInfo.p(), mediaPickerInfo.ea());
            }

            if (mediaPickerInfo.sa() != null) builder.setBackgroundRes(mediaPickerInfo.sa());
            if (mediaPickerInfo.ra() != null) builder.setBackgroundColor(mediaPickerInfo.ra());
            if (mediaPickerInfo.t() != null) builder.setMimeTypes(mediaPickerInfo.t());
            if (mediaPickerInfo.W() != null) builder.setIncludeHidden(mediaPickerInfo.W());
            if (mediaPickerInfo.O() != null && mediaPickerInfo.e() != null)
                builder.setSelectionMode(mediaPickerInfo.O(), mediaPickerInfo.e());

            if (mediaPickerInfo.x() != null) {
                builder.setHeaderBackgroundColor(mediaPickerInfo.x());
            }

            if (mediaPickerInfo.y() != null)
                builder.setHeaderBackgroundRes(mediaPickerInfo.y());
            if (mediaPickerInfo.E() != null) builder.setHeaderTextColor(mediaPickerInfo.E());
            if (mediaPickerInfo.F() != null) builder.setHeaderFontPath(mediaPickerInfo.F());
            if (mediaPickerInfo.D() != null) builder.setAllCapsHeader(mediaPickerInfo.D());
            if (mediaPickerInfo.i() != null) builder.setShowDoneButton(mediaPickerInfo.i());
            if (mediaPickerInfo.G() != null) builder.setHeaderTextSize(mediaPickerInfo.G());
            if (mediaPickerInfo.v() != null && mediaPickerInfo.C() != null) {
                // Only v() and C() are checked here; the other three values may be passed as null.
                builder.setIconDrawables(mediaPickerInfo.v(), mediaPickerInfo.C(), mediaPickerInfo.B(),
                        mediaPickerInfo.z(), mediaPickerInfo.A());
            }
            if (mediaPickerInfo.Da() != null && mediaPickerInfo.aa() != null
                    && mediaPickerInfo.ba() != null && mediaPickerInfo.ca() != null) {

                builder.setSelectedHeader(mediaPickerInfo.Da(),
                                          mediaPickerInfo.aa(),
                                          mediaPickerInfo.ba(),
                                          mediaPickerInfo.ca());
            }
            if (mediaPickerInfo.r() != null) builder.setShowFolderCount(mediaPickerInfo.r());
            if (mediaPickerInfo.S() != null) builder.setShowMediaCount(mediaPickerInfo.S());
            if (mediaPickerInfo.U() != null) builder.setTitleGravity(mediaPickerInfo.U());
            if (mediaPickerInfo.T() != null) builder.setTitleMargin(mediaPickerInfo.T());
            if (mediaPickerInfo.V() != null) builder.setTitleMarginBottom(mediaPickerInfo.V());
            if (mediaPickerInfo.ha() != null) {
                builder.setDivider(mediaPickerInfo.ha(), mediaPickerInfo.H());
            }
            if (mediaPickerInfo.Q() != null) {
                builder.setBadge(mediaPickerInfo.Q(), mediaPickerInfo.P(), mediaPickerInfo.R());
            }
            if (mediaPickerInfo.ma() != null) builder.setFolderPadding(mediaPickerInfo.ma());
            if (mediaPickerInfo.la() != null) builder.setMediaPadding(mediaPickerInfo.la());
            if (mediaPickerInfo.ka() != null) builder.setNumberFontPath(mediaPickerInfo.ka());
            if (mediaPickerInfo.ia() != null) builder.setShowCheckbox(mediaPickerInfo.ia());
            if (mediaPickerInfo.za() != null) builder.setMaxItems(mediaPickerInfo.za());
            if (mediaPickerInfo.Ca() != null) builder.setCheckboxOffset(mediaPickerInfo.Ca());
            if (mediaPickerInfo.Ba() != null) builder.setHeaderGravity(mediaPickerInfo.Ba());
            if (mediaPickerInfo.ja() != null) {
                builder.setCellSize(mediaPickerInfo.ja(), mediaPickerInfo.da());
            }
            if (mediaPickerInfo.f() != null) {
                builder.setIconSize(mediaPickerInfo.f(), mediaPickerInfo.Y());
            }

            if (mediaPickerInfo.g() != null && mediaPickerInfo.h() != null && mediaPickerInfo.Z() != null) {
                builder.setThumbnail(mediaPickerInfo.g(), mediaPickerInfo.Z(), mediaPickerInfo.h());
            }

            if (mediaPickerInfo.X() != null) builder.setSortField(mediaPickerInfo.X());
            if (mediaPickerInfo.u() != null && mediaPickerInfo.u()) builder.setShowBackButton();
            if (mediaPickerInfo.n() != null && mediaPickerInfo.o() != null && mediaPickerInfo.pa() != null) {
                builder.setCheckLabels(mediaPickerInfo.n(), mediaPickerInfo.o(), mediaPickerInfo.pa(),
                        mediaPickerInfo.m(), mediaPickerInfo.k(), mediaPickerInfo.l(), mediaPickerInfo.j());
            }

            if (mediaPickerInfo.Aa() != null) builder.setCellSpacing(mediaPickerInfo.Aa());
            if (mediaPickerInfo.q() != null) builder.setSelectionLimit(mediaPickerInfo.q());

            // The overlay needs all six values. xa() names a drawable resource looked up in this
            // app's own package.
            if (mediaPickerInfo.ya() != null && mediaPickerInfo.va() != null && mediaPickerInfo.wa() != null
                    && mediaPickerInfo.xa() != null && mediaPickerInfo.ta() != null && mediaPickerInfo.ua() != null) {

                //Read Overlay as Bitmap
                int overlayResId = contextRef.get().getResources().getIdentifier(
                        mediaPickerInfo.xa(), "drawable", contextRef.get().getPackageName());

                // getIdentifier returns 0 for an unknown name. In that case, and when decoding
                // returns null, the overlay is skipped silently.
                if (overlayResId != 0) {

                    Bitmap overlay = BitmapFactory.decodeResource(contextRef.get().getResources(), overlayResId);

                    if (overlay != null) {
                        builder.setOverlay(mediaPickerInfo.ya(),
                                mediaPickerInfo.va(),
                                mediaPickerInfo.wa(),
                                overlay,
                                mediaPickerInfo.ta(),
                                mediaPickerInfo.ua());
                    }
                }
            }

            if (mediaPickerInfo.c() != null && mediaPickerInfo.d() != null) {
                builder.setAnimation(mediaPickerInfo.c(), mediaPickerInfo.d());
            }

            if (mediaPickerInfo.s() != null) {
                builder.setMediaFilter(mediaPickerInfo.s());
            }

            // An empty I() counts as unset here.
            if (mediaPickerInfo.I() != null && !mediaPickerInfo.I().equals("")
                    && mediaPickerInfo.K() != null && mediaPickerInfo.J() != null)
                builder.setPlayIcon(mediaPickerInfo.I(), mediaPickerInfo.K(), mediaPickerInfo.J());

            // limitListener is assigned at the top of this block, so this check always passes
            // here.
            if (limitListener != null) builder.setPageChangeListener(limitListener);
            pickerController = builder.build();
            pickerController.onDismiss();
            View v = pickerController.getContentView();
            if (viewRef.get() != null) viewRef.get().setDisplayMediaPickerView(v);
            // If both are set, the resource from b() is applied last and replaces the color from
            // a().
            if (mediaPickerInfo.a() != null && viewRef.get() != null)
                viewRef.get().setBackgroundColor2(mediaPickerInfo.a());
            if (mediaPickerInfo.b()  != null && viewRef.get() != null)
                viewRef.get().setBackgroundResource2(mediaPickerInfo.b());
        }
    }

    /**
     * Both storage permissions must already be granted to configure now. Otherwise request code
     * 1901 is used, and handlePermissionResult matches on that code.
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

    @Override
    public void onDestroy() {
        // Drops every reference held by this presenter when the activity is destroyed.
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
        return new MediaPickerPresenter.Builder(context, mediaPickerInfo);
    }

    /**
     * There is no per-item action; only the final list in onMediaListSelected produces a result.
     */
    @Override
    public void onMediaSelected(Uri uri, boolean isItemSelected) {

    }

    @Override
    public void onMediaListSelected(ArrayList<Uri> selectedImagesList) {

        // The activity is finished with RESULT_OK and the URIs under "imageUriList". An empty list
        // is returned as is.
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

    @Override
    public void onSelectionCleared() {
        // Clearing the selection closes the screen through the platform back handling.
        if (viewRef.get() != null)  viewRef.get().closeActivity();
    }

    @Override
    public void onItemSelected(int position) {

        // The message is built as "<txt_MaxNum> <maxImageSelected or maxVideoSelected>
        // <txt_allowed>.". The video text is used for any mediaType other than IMAGE, including
        // null.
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
        // Only answers the request made by checkPermissions.
        if (requestCode == 1901) {
            // check for permission
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                configurePicker();
            } else {
                // permission denied...notify user
                if (viewRef.get() != null && contextRef.get() != null)
                    viewRef.get().showMessageDialog(contextRef.get()
                            .getString(StringIds.permission_not_granted));
            }
        }
    }

    @Override
    public void handleBackPressed() {
        // Until configurePicker has run there is no controller, so back presses have no effect.
        if (pickerController != null) pickerController.onBackClicked();

    }


}
