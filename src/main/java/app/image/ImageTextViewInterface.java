/*
 * Declares what callers can do with an image-with-text view: load the main image from a resource
 * id, bitmap, bytes, string or Uri with placeholder and error resources, and set up the text,
 * checkbox, overlay, extra image and view button around it. ImageTextView in this package
 * implements it by finding each child view by id.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.animation.Animation;
import android.widget.ImageView;

public interface ImageTextViewInterface {
    
    void hideOverlay();

    /**
     * Both values are RelativeLayout rule verbs; ImageTextView adds them to the button's existing
     * rules rather than replacing them.
     */
    void addViewButtonRules(int rule, int rule2);

    void showImageAt(int id, final int placeholder, final int error);

	void setCheckedImageLayout(final int width, final int height, final int margin, final int rule);

	void showBitmap(Bitmap bitmap, final int placeholder, final int error);

	void setExtraImageBitmap(Bitmap button, final int width, final int height, float alpha);

	void setOverlayBitmap(Bitmap button, final int width, final int height, final int gravity, final float alpha);

	/**
	 * ImageTextView passes animate and viewDest on to its load task, in a different argument order
	 * from this signature.
	 */
	void showUri(Uri uri, final int placeholder, final int error, final boolean animate, final String viewDest);

    void startParentAnimation(Animation animation);

    void setTitleText(final String text);

    void showCaption(final String url, final int placeholder, final int error);

    void showBytes(final byte[] bytes, final int placeholder, final int error);

    void showCheckedImage();

    void setExtraImageRules(final int rule1, final int rule2);

    void startTextAnimation(Animation animation);

    void showCaptionAt(String url, final int placeholder, final int error);

    /**
     * In ImageTextView the sizes are pixels written straight into the image's layout params, and
     * the image is also centred in its parent.
     */
    void setImageSized(int id, final int drawableWidth, final int drawableHeight);

    void hideImage();

    void startImageAnimation(Animation animation);

    void showImageScaled(int id, final int placeholder, final int error);

    void showExtraImage();

    void startParentImageAnimation(Animation animation);

    /**
     * The single margin value is applied to all four sides of the button.
     */
    void setViewButtonSize(final int drawableWidth, final int drawableHeight, final int margin);

    void resetImage();

    void showOverlay();

    void resetTextHeight();

    void clearImageAndText();

    void showViewButton();

    void hideText();

    void setCheckedImage(final int resId);

    void setCheckedImageColorFilter(final int color);

    void setExtraImageColorFilter(final int color);

    void setExtraImageGravity(final int gravity);

    void setImageScaleType(ImageView.ScaleType scaleType);

    void setTextAllCaps(final boolean value);

    void setTextColor(final int color);

    void setTextFont(final Typeface typeFace);

    void setTextSize(final int size);

    void setTextViewGravity(final int gravity);

    void setUnCheckedImage(final int resId);

    void setUnCheckedImageColorFilter(final int color);

    void setViewBackgroundDrawable(GradientDrawable drawable);

    void setViewButtonBitmap(Bitmap button);

    void setViewButtonColorFilter(final int color);

    void setViewButtonGravity(final int gravity);

    void setViewDimensionHeight(final int height);

    void setViewDimensionWidth(final int width);

    /**
     * ImageTextView applies the margin later through a posted task, not during the call.
     */
    void setViewMargin(final int margin);

    void setViewPadding(final int padding);

}
