/*
 * Loads an in-memory Bitmap into the owner's image view through Glide, with placeholder and error
 * drawables, DiskCacheStrategy.ALL, and a target size equal to the parent layout's current width
 * and height. run() does nothing once the owner's context is gone or the owner is detached.
 * Success or failure is reported through the owner's imageTarget listener.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import resource.ids.ResourceIds;

class BitmapLoadTask implements Runnable {
    final Bitmap bitmap;
    final int placeholderId;
    final int errorId;
    final ImageTextView owner;

    BitmapLoadTask(ImageTextView imageTextView, Bitmap bitmap, int placeholderId, int errorId) {
        this.owner = imageTextView;
        this.bitmap = bitmap;
        this.placeholderId = placeholderId;
        this.errorId = errorId;
    }

    @Override
    public void run() {
        // Returns before touching Glide, because Glide.with cannot take a null context and a
        // detached owner has nothing on screen to fill.
        if (owner.contextRef.get() == null || !owner.attached) {
            return;
        }

        RequestBuilder<Drawable> rb_rogue_to_rogue = Glide.with((Context) owner.contextRef.get()).load(bitmap).placeholder(placeholderId).error(errorId).diskCacheStrategy(DiskCacheStrategy.ALL);
        RelativeLayout rl_rogue_to_rogue = (RelativeLayout) owner.findViewById(ResourceIds.parentImageView_mainRel);
        rb_rogue_to_rogue = rb_rogue_to_rogue.override(rl_rogue_to_rogue.getWidth(), rl_rogue_to_rogue.getHeight());
        rb_rogue_to_rogue.listener(owner.imageTarget);
        rb_rogue_to_rogue.into((ImageView) owner.findViewById(ResourceIds.imageTextView_imageView));
    }
}
