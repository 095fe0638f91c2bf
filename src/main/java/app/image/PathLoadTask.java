/*
 * Loads an image from a path string into the owner's image view through Glide, with placeholder,
 * error drawable and DiskCacheStrategy.ALL, sized to the parent layout's current dimensions. When
 * the owner's context is unavailable or the owner is detached, run() returns without starting a
 * load. Results go to the owner's imageTarget listener.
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

class PathLoadTask implements Runnable {
    final String path;
    final int placeholderId;
    final int errorId;
    final ImageTextView owner;

    PathLoadTask(ImageTextView imageTextView, String path, int placeholderId, int errorId) {
        this.owner = imageTextView;
        this.path = path;
        this.placeholderId = placeholderId;
        this.errorId = errorId;
    }

    @Override
    public void run() {
        if (owner.contextRef.get() == null || !owner.attached) {
            return;
        }


        RequestBuilder<Drawable> rb_rogue_to_rogue = Glide.with((Context) owner.contextRef.get()).load(path).placeholder(placeholderId).error(errorId).diskCacheStrategy(DiskCacheStrategy.ALL);
        RelativeLayout rl_rogue_to_rogue = (RelativeLayout) owner.findViewById(ResourceIds.parentImageView_mainRel);
        // getWidth and getHeight are 0 if the parent layout has not been laid out yet.
        rb_rogue_to_rogue = rb_rogue_to_rogue.override(rl_rogue_to_rogue.getWidth(), rl_rogue_to_rogue.getHeight());
        rb_rogue_to_rogue.listener(owner.imageTarget);
        rb_rogue_to_rogue.into((ImageView) owner.findViewById(ResourceIds.imageTextView_imageView));
    }
}
