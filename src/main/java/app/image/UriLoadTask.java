/*
 * Shows a media item in the owner's image view in one of two ways: it builds a video thumbnail
 * directly, or it makes a Glide request for the content Uri. The direct route needs a manufacturer
 * name containing huawei and a path mentioning video. In that case the task sets the bitmap itself
 * and reports setLoading(false). Every other case goes through Glide, where the outcome reaches
 * the owner's imageTarget listener. resourceId serves both as the fallback bitmap and as the Glide
 * error drawable.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Size;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import resource.ids.ResourceIds;
import app.gallery.util.MediaUtils;

class UriLoadTask implements Runnable {
    final ImageTextView owner;
    final int placeholderId;
    final String path;
    final boolean fullSize;
    final Uri uri;
    final int resourceId;

    UriLoadTask(ImageTextView imageTextView, String path, Uri uri, int resourceId, boolean fullSize, int placeholderId) {
        this.owner = imageTextView;
        this.path = path;
        this.uri = uri;
        this.resourceId = resourceId;
        this.fullSize = fullSize;
        this.placeholderId = placeholderId;
    }

    @Override
    public void run() {
        // Without a context neither the content resolver nor Glide can be used, so nothing is
        // shown.
        if (owner.contextRef.get() == null || !owner.attached) {
            return;
        }


        // Cleared only by the direct-thumbnail branch, so Glide runs in every other case,
        // including a null, empty or non-video path.
        boolean bLoadGlide = true;

        // On Huawei devices video thumbnails are loaded directly instead of through Glide
        if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            // The match ignores case, so a path such as /storage/Videos/a.mp4 qualifies.
            if (path != null && !path.equals("") && path.toLowerCase().contains("video")) {
                Bitmap bitmap = null;
                // ContentResolver.loadThumbnail exists from API 29; older versions use the
                // MediaUtils helper instead.
                if (Build.VERSION.SDK_INT >= 29) {
                    try {
                        // Asks for a square thumbnail 150 dp on each side, converted to pixels.
                        // Any Exception or Error is printed and leaves bitmap null, so the
                        // fallback below applies.
                        bitmap = ((Context) owner.contextRef.get()).getApplicationContext()
                                .getContentResolver()
                                .loadThumbnail(uri,
                                        new Size(
                                                MediaUtils.dpToPx((Context) owner.contextRef.get(), 150),
                                                MediaUtils.dpToPx((Context) owner.contextRef.get(), 150)),
                                        null);
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                } else {
                    bitmap = MediaUtils.getVideoThumbnail((Context) owner.contextRef.get(), uri);
                }

                // Covers both a failed and a null thumbnail by decoding resourceId. If that decode
                // also returns null, setImageBitmap clears the view's image.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(((Context) owner.contextRef.get()).getResources(), resourceId);
                }
                ((ImageView) owner.findViewById(ResourceIds.imageTextView_imageView)).setImageBitmap(bitmap);

                // Reports false because this image did not come through Glide.
                if (owner.presenterRef.get() != null) {
                    ((ImageItem) owner.presenterRef.get()).setLoading(false);
                }

                bLoadGlide = false;
            }
        }

        if (bLoadGlide) {
            // The fullSize path adds skipMemoryCache(true) and uses DiskCacheStrategy.NONE. The other path uses
            // DiskCacheStrategy.ALL. Both are sized to the parent layout.
            if (this.fullSize) {
                RequestBuilder<Drawable> rb_rogue_to_rogue = Glide.with((Context) owner.contextRef.get())
                        .load(uri)
                        .placeholder(this.placeholderId)
                        .error(resourceId)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                RelativeLayout rl_rogue_to_rogue = (RelativeLayout) owner.findViewById(ResourceIds.parentImageView_mainRel);
                rb_rogue_to_rogue = rb_rogue_to_rogue.override(rl_rogue_to_rogue.getWidth(), rl_rogue_to_rogue.getHeight());
                // Attached before into(), which starts the request, so the result reaches
                // imageTarget.
                rb_rogue_to_rogue.listener(owner.imageTarget);
                rb_rogue_to_rogue.into((ImageView) owner.findViewById(ResourceIds.imageTextView_imageView));
            } else {
                RequestBuilder<Drawable> rb_rogue_to_rogue = Glide.with((Context) owner.contextRef.get())
                        .load(uri)
                        .placeholder(this.placeholderId)
                        .error(resourceId)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                RelativeLayout rl_rogue_to_rogue = (RelativeLayout) owner.findViewById(ResourceIds.parentImageView_mainRel);
                rb_rogue_to_rogue = rb_rogue_to_rogue.override(rl_rogue_to_rogue.getWidth(), rl_rogue_to_rogue.getHeight());
                rb_rogue_to_rogue.listener(owner.imageTarget);
                rb_rogue_to_rogue.into((ImageView) owner.findViewById(ResourceIds.imageTextView_imageView));
            }
        }
    }
}
