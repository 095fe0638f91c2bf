/*
 * Decodes a byte array into the owner's image view through Glide, with placeholder and error
 * drawables. The request is sized to the parent layout's current width and height, and the owner's
 * imageTarget listener receives the outcome. Nothing happens when the owner's context is
 * unavailable or the owner is not attached.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import resource.ids.ResourceIds;

/**
 * Loads raw image bytes. It uses DiskCacheStrategy.NONE, unlike the resource, bitmap, path and URL
 * tasks, which use DiskCacheStrategy.ALL.
 */
class ByteLoadTask implements Runnable {
    final byte[] bytes;
    final int placeholderId;
    final int errorId;
    final ImageTextView owner;

    ByteLoadTask(ImageTextView imageTextView, byte[] bytes, int placeholderId, int errorId) {
        this.owner = imageTextView;
        this.bytes = bytes;
        this.placeholderId = placeholderId;
        this.errorId = errorId;
    }

    @Override
    public void run() {
        // Checked first so that Glide.with never receives a null context and no load starts for a
        // detached view.
        if (owner.contextRef.get() == null || !owner.attached) {
            return;
        }
        RequestBuilder<Drawable> rb_rogue_to_rogue = Glide.with((Context) owner.contextRef.get()).load(bytes).placeholder(placeholderId).error(errorId).diskCacheStrategy(DiskCacheStrategy.NONE);
        RelativeLayout rl_rogue_to_rogue = (RelativeLayout) owner.findViewById(ResourceIds.parentImageView_mainRel);
        // Uses the parent layout's pixel size at the moment run() executes, which is 0 if that
        // layout has not been laid out yet.
        rb_rogue_to_rogue = rb_rogue_to_rogue.override(rl_rogue_to_rogue.getWidth(), rl_rogue_to_rogue.getHeight());
        rb_rogue_to_rogue.listener(owner.imageTarget);
        rb_rogue_to_rogue.into((ImageView) owner.findViewById(ResourceIds.imageTextView_imageView));
    }
}
