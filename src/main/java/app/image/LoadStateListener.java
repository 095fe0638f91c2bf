/*
 * Glide request listener that reports each load outcome to the owner's presenter by calling
 * setLoading with true on success and false on failure. It does nothing when no presenter is
 * available.
 */
package app.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class LoadStateListener implements RequestListener<Drawable> {
    final ImageTextView owner;

    LoadStateListener(ImageTextView imageTextView) {
        this.owner = imageTextView;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (owner.presenterRef.get() != null) {
            ((ImageItem) owner.presenterRef.get()).setLoading(true);
        }
        // Returning false lets Glide go on and place the drawable into the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (owner.presenterRef.get() != null) {
            ((ImageItem) owner.presenterRef.get()).setLoading(false);
        }
        // Returning false lets Glide still apply the error drawable to the target.
        return false;
    }
}
