/*
 * Loads an image from a URL string into the owner's image view through Glide, with placeholder,
 * error drawable, DiskCacheStrategy.ALL and the parent layout's current size as the target size.
 * The task returns early when the owner's context is gone or the owner is detached. The owner's
 * imageTarget listener gets the success or failure.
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

class UrlLoadTask implements Runnable {
    final String url;
    final int placeholderId;
    final int errorId;
    final ImageTextView owner;

    UrlLoadTask(ImageTextView imageTextView, String url, int placeholderId, int errorId) {
        this.owner = imageTextView;
        this.url = url;
        this.placeholderId = placeholderId;
        this.errorId = errorId;
    }

    @Override
    public void run() {
        if (owner.contextRef.get() == null || !owner.attached) {
            return;
        }
        RequestBuilder<Drawable> rb_rogue_to_rogue = Glide.with((Context) owner.contextRef.get()).load(url).placeholder(placeholderId).error(errorId).diskCacheStrategy(DiskCacheStrategy.ALL);
        RelativeLayout rl_rogue_to_rogue = (RelativeLayout) owner.findViewById(ResourceIds.parentImageView_mainRel);
        rb_rogue_to_rogue = rb_rogue_to_rogue.override(rl_rogue_to_rogue.getWidth(), rl_rogue_to_rogue.getHeight());
        rb_rogue_to_rogue.listener(owner.imageTarget);
        // into() starts the request, so every option and the listener must already be set on the
        // builder.
        rb_rogue_to_rogue.into((ImageView) owner.findViewById(ResourceIds.imageTextView_imageView));
    }
}
