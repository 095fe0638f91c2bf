/*
 * Image view that skips drawing whenever its drawable wraps a bitmap that has already been
 * recycled, because drawing a recycled bitmap throws. Any other drawable, or a live bitmap, is
 * drawn normally, so the view can stay attached to a freed bitmap and show nothing for that frame
 * without crashing.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewForGlide extends AppCompatImageView {
    public ImageViewForGlide(Context context) {
        super(context);
    }

    public ImageViewForGlide(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewForGlide(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    protected void onDraw(Canvas canvas)
    {
        if (getDrawable() instanceof BitmapDrawable &&
                ((BitmapDrawable) getDrawable()).getBitmap().isRecycled()) {
            // a recycled bitmap cannot be drawn, so drawing is skipped
        }

        else {


            super.onDraw(canvas);
        }
    }
}
