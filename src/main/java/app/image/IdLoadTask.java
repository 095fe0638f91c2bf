/*
 * Loads a drawable resource id into the owner's image view through Glide. The id is boxed with
 * Integer.valueOf so Glide treats it as a resource model. Placeholder, error drawable,
 * DiskCacheStrategy.ALL and a target size equal to the parent layout are applied before the
 * request starts. The run is skipped when the owner has lost its context or is detached.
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

class IdLoadTask implements Runnable {
    final int resourceId;
    final int placeholderId;
    final int errorId;
    final ImageTextView owner;

    IdLoadTask(ImageTextView imageTextView, int resourceId, int placeholderId, int errorId) {
        this.owner = imageTextView;
        this.resourceId = resourceId;
        this.placeholderId = placeholderId;
        this.errorId = errorId;
    }

    @Override
    public void run() {
        if (owner.contextRef.get() == null || !owner.attached) {
            return;
        }
        RequestBuilder<Drawable> rb_rogue_to_rogue = Glide.with((Context) owner.contextRef.get()).load(Integer.valueOf(resourceId)).placeholder(placeholderId).error(errorId).diskCacheStrategy(DiskCacheStrategy.ALL);
        RelativeLayout rl_rogue_to_rogue = (RelativeLayout) owner.findViewById(ResourceIds.parentImageView_mainRel);
        rb_rogue_to_rogue = rb_rogue_to_rogue.override(rl_rogue_to_rogue.getWidth(), rl_rogue_to_rogue.getHeight());
        // Attached before into(), which starts the request, so the outcome reaches imageTarget.
        rb_rogue_to_rogue.listener(owner.imageTarget);
        rb_rogue_to_rogue.into((ImageView) owner.findViewById(ResourceIds.imageTextView_imageView));
    }
}
