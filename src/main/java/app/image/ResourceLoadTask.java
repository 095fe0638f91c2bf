/*
 * Loads a drawable resource id into the owner's image view through Glide, with placeholder, error
 * drawable and DiskCacheStrategy.ALL. The id is boxed so Glide treats it as a resource model. The
 * request size is the parent layout's current width and height, and the owner's imageTarget
 * listener receives the outcome.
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

class ResourceLoadTask implements Runnable {
    final int resourceId;
    final int placeholderId;
    final int errorId;
    final ImageTextView owner;

    ResourceLoadTask(ImageTextView owner, int resourceId, int placeholderId, int errorId) {
        this.owner = owner;
        this.resourceId = resourceId;
        this.placeholderId = placeholderId;
        this.errorId = errorId;
    }

    @Override
    public void run() {
        // No request is built without a context, since Glide.with needs one, or while the owner is
        // detached.
        if (owner.contextRef.get() == null || !owner.attached) {
            return;
        }
        RequestBuilder<Drawable> rb_rogue_to_rogue = Glide.with((Context) owner.contextRef.get()).load(Integer.valueOf(resourceId)).placeholder(placeholderId).error(errorId).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Width and height come from two separate lookups of the same parent layout view.
        rb_rogue_to_rogue = rb_rogue_to_rogue.override(((RelativeLayout) owner.findViewById(ResourceIds.parentImageView_mainRel)).getWidth(), ((RelativeLayout) owner.findViewById(ResourceIds.parentImageView_mainRel)).getHeight());
        rb_rogue_to_rogue.listener(owner.imageTarget);
        rb_rogue_to_rogue.into((ImageView) owner.findViewById(ResourceIds.imageTextView_imageView));
    }
}
