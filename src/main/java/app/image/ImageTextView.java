/*
 * Builds a RelativeLayout that inflates the image_textview layout and drives its child views: a
 * main image, a text view, a checkbox image, an overlay, an extra image and a view button. The
 * constructor stores the context and an ImageItem in weak references and then runs setup, which
 * inflates the children and wires the click listeners. The setters look up their child by id on
 * each call, so none can work before setup has inflated the layout. The show methods make the main
 * image visible at once and post a load task to parentImageView_mainRel, while the button, overlay
 * and extra image bitmaps go straight through Glide.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

import app.R;

/**
 * No setter keeps a copy of its arguments; the child views and their layout params carry all of
 * the visible state.
 */
public class ImageTextView extends RelativeLayout implements ImageTextViewInterface {
    
    /**
     * Glide listener for Drawable requests, built in setup as a LoadStateListener around this
     * view, so it is set once construction finishes.
     */
    com.bumptech.glide.request.RequestListener<Drawable> imageTarget;
    
    /**
     * Weak so this view does not keep the ImageItem alive; the constructor rejects null, but get()
     * can still return null later once the presenter is collected.
     */
    WeakReference<ImageItem> presenterRef;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; it starts false because a newly
     * built view is not yet in a window.
     */
    boolean attached = false;
    /**
     * Weak so the view does not pin its Context; the show and bitmap methods check get() for null
     * before using it.
     */
    WeakReference<Context> contextRef;
    
    public ImageTextView(final Context context, ImageItem presenter) {
        super(context);
        // Assigned before setup runs because setup gets its inflater through contextRef rather
        // than through the context parameter.
        contextRef = new WeakReference<>(context);
        if (presenter == null) {
            // Rejects a missing presenter before any layout is inflated, so a failed construction
            // leaves no children behind.
            throw new RuntimeException("ImageTextPresenterInterface cannot be null");
        }
        this.presenterRef = new WeakReference<>(presenter);
        setup(context);
    }
    
    /**
     * Stops any running animation on the main image and writes MATCH_PARENT into its existing
     * params, undoing a fixed size from setImageSized; the CENTER_IN_PARENT rule that
     * setImageSized added stays in place.
     */
    @Override
    public void resetImage(){
        ((ImageView) findViewById(R.id.imageTextView_imageView)).clearAnimation();
        ((ImageView) findViewById(R.id.imageTextView_imageView)).getLayoutParams().width = LayoutParams.MATCH_PARENT;
        ((ImageView) findViewById(R.id.imageTextView_imageView)).getLayoutParams().height = LayoutParams.MATCH_PARENT;
        ((ImageView) findViewById(R.id.imageTextView_imageView)).invalidate();
    }
    
    @Override
    public void showOverlay(){
        ((ImageView) findViewById(R.id.overlay_imageView)).setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the height field of the text view's current params; its width and any rules
     * stay as they were.
     */
    @Override
    public void resetTextHeight(){
        ((TextView) findViewById(R.id.imageTextView_textView)).getLayoutParams().height = LayoutParams.MATCH_PARENT;

    }
    
    @Override
    public void clearImageAndText(){
        ((ImageView) findViewById(R.id.imageTextView_imageView)).setImageBitmap(null);
        // setTitleText also makes the text view visible, so clearing undoes a previous hideText.
        setTitleText("");
    }

    @Override
    public void showViewButton(){
        ((ImageView) findViewById(R.id.viewButton_imageView)).setVisibility(View.VISIBLE);
    }
   
    /**
     * GONE rather than INVISIBLE, so the text takes no space; setTitleText and clearImageAndText
     * make it visible again.
     */
    @Override
    public void hideText(){
        ((TextView) findViewById(R.id.imageTextView_textView)).setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Paired with onDetachedFromWindow, so the flag follows each attach and detach in turn.
        attached = true;
    }
    
    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Asks for a redraw after each measure pass on top of the normal measurement, so every
        // layout pass also schedules a draw of this view.
        invalidate();
    }
    
    /**
     * Checked and unchecked images share the selected_checkbox view, so whichever setter runs last
     * decides the shown resource; the two color filter setters overwrite each other the same way.
     */
    @Override
    public void setCheckedImage(final int resId){
        ((ImageView) findViewById(R.id.selected_checkbox)).setImageResource(resId);
    }
    
    @Override
    public void setCheckedImageColorFilter(final int color){
        ((ImageView) findViewById(R.id.selected_checkbox)).setColorFilter(color);
        
    }

    @Override
    public void setExtraImageColorFilter(final int color){
        ((ImageView) findViewById(R.id.extra_imageView)).setColorFilter(color);
    }

    @Override
    public void setExtraImageGravity(final int gravity){
        final RelativeLayout.LayoutParams lp = (LayoutParams) ((ImageView) findViewById(R.id.extra_imageView)).getLayoutParams();
        // addRule reads the value as a RelativeLayout verb such as ALIGN_PARENT_RIGHT; rules add
        // up, so calling with ALIGN_PARENT_LEFT and then ALIGN_PARENT_RIGHT leaves both set.
        lp.addRule(gravity);
        ((ImageView) findViewById(R.id.extra_imageView)).setLayoutParams(lp);
    }
    
    @Override
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        ((ImageView)findViewById(R.id.imageTextView_imageView)).setScaleType(scaleType);
    }
    
    @Override
    public void setTextAllCaps(final boolean value){
        ((TextView) findViewById(R.id.imageTextView_textView)).setAllCaps(value);
    }

    @Override
    public void setTextColor(final int color){
        ((TextView) findViewById(R.id.imageTextView_textView)).setTextColor(color);
    }

    @Override
    public void setTextFont(final Typeface typeFace){
        ((TextView) findViewById(R.id.imageTextView_textView)).setTypeface(typeFace);
    }
    
    /**
     * The size is read in density-independent pixels, so 14 becomes 28 physical pixels on a 2.0
     * density screen and ignores the user's font scale, which only sp units would apply.
     */
    @Override
    public void setTextSize(final int size){
        ((TextView) findViewById(R.id.imageTextView_textView)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
    
    @Override
    public void setTextViewGravity(final int gravity){
        ((TextView) findViewById(R.id.imageTextView_textView)).setGravity(gravity);
    }

    @Override
    public void setUnCheckedImage(final int resId){
        ((ImageView) findViewById(R.id.selected_checkbox)).setImageResource(resId);
    }
    
    @Override
    public void setUnCheckedImageColorFilter(final int color){
        ((ImageView) findViewById(R.id.selected_checkbox)).setColorFilter(color);
    }

    /**
     * Not declared in ImageTextViewInterface, so callers that hold only the interface cannot reach
     * it.
     */
    public void setViewBackgroundColor(final int color){
        this.setBackgroundColor(color);
    }

    @Override
    public void setViewBackgroundDrawable(final GradientDrawable drawable){
        this.setBackground(drawable);
    }

    @Override
    public void setViewButtonBitmap(final Bitmap button){
        // Skipped once the weak context is gone; otherwise Glide loads the bitmap into the button
        // asynchronously, so it may appear after this returns.
        if (contextRef.get() != null) {
            Glide.with(contextRef.get()).load(button).into(((ImageView) findViewById(R.id.viewButton_imageView)));
        }
    }

    @Override
    public void setViewButtonColorFilter(final int color){
        ((ImageView) findViewById(R.id.viewButton_imageView)).setColorFilter(color);
    }

    /**
     * Adds to the button's existing rules, the same way setExtraImageGravity does for the extra
     * image.
     */
    @Override
    public void setViewButtonGravity(final int gravity){
        final RelativeLayout.LayoutParams lp = (LayoutParams) ((ImageView) findViewById(R.id.viewButton_imageView)).getLayoutParams();
        lp.addRule(gravity);
        ((ImageView) findViewById(R.id.viewButton_imageView)).setLayoutParams(lp);
    }

    @Override
    public void setViewDimensionHeight(final int height){
        // Writes into the params set in setup or later by a parent; the value is pixels or a
        // LayoutParams constant such as MATCH_PARENT, which is -1.
        getLayoutParams().height = height;
    }
    
    @Override
    public void setViewDimensionWidth(final int width){
        getLayoutParams().width = width;        
    }

    @Override
    public void setViewMargin(final int margin){
        // Posted rather than applied now, so the MarginTask runs later from this view's queue on
        // the UI thread.
        post(new MarginTask(this, margin));
    }

    @Override
    public void setViewPadding(final int padding){
        ((RelativeLayout) findViewById(R.id.imageTextView_mainRel)).setPadding(padding, padding, padding, padding);
    }

    /**
     * The order matters: inflating with attachToRoot true adds the layout's children directly
     * under this view, and every findViewById below needs them. The overlay and view button get
     * their own listeners, so a tap on one of them goes to that listener instead of the view's
     * primary listener.
     */
    public void setup(final Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Uses the context from contextRef, which the constructor has just set, not the context
        // argument.
        LayoutInflater inflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.image_textview, this, true);
        setOnClickListener(new PrimaryClickListener(this));
        setOnLongClickListener(new LongPressListener(this));
        ((ImageView) findViewById(R.id.overlay_imageView)).setOnClickListener(new SecondaryClickListener(this));
        ((ImageView) findViewById(R.id.overlay_imageView)).setOnLongClickListener(new SecondaryLongPressListener(this));
        ((ImageView) findViewById(R.id.viewButton_imageView)).setOnClickListener(new TertiaryClickListener(this));
        imageTarget = new LoadStateListener(this);
    }

    @Override
    public void showCaptionAt(String url, int placeholder, int error) {
        // With the weak context cleared, neither the visibility change nor the load happens.
        // Otherwise the image is made visible before any content arrives, and the PathLoadTask
        // runs later from the parentImageView_mainRel queue.
        if (contextRef.get() != null) {
            ((ImageView) findViewById(R.id.imageTextView_imageView)).setVisibility(View.VISIBLE); 
            ((RelativeLayout)findViewById(R.id.parentImageView_mainRel)).post(new PathLoadTask(this, url, placeholder, error));
        }
    }

    @Override
    public void showImageScaled(int id, int placeholder, int error) {
        // Same pattern as showCaptionAt, with a ResourceLoadTask for a resource id.
        if (contextRef.get() != null) {
            ((ImageView) findViewById(R.id.imageTextView_imageView)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.parentImageView_mainRel)).post(new ResourceLoadTask(this, id, placeholder, error));
        }
    }   

    /**
     * Edits the button's existing params in place; the cast holds because
     * RelativeLayout.LayoutParams extends MarginLayoutParams, and one margin value is used on all
     * four sides.
     */
    @Override
    public void setViewButtonSize(int drawableWidth, int drawableHeight, int margin) {
        ((ImageView) findViewById(R.id.viewButton_imageView)).getLayoutParams().width = drawableWidth;
        ((ImageView) findViewById(R.id.viewButton_imageView)).getLayoutParams().height = drawableHeight;
        ((MarginLayoutParams) ((ImageView) findViewById(R.id.viewButton_imageView)).getLayoutParams()).setMargins(margin, margin, margin, margin);
        
    }
    
    @Override
    public void showCheckedImage(){
        
        ((ImageView) findViewById(R.id.selected_checkbox)).setVisibility(View.VISIBLE);
        
    }

    @Override
    public void hideImage(){
        ((ImageView) findViewById(R.id.imageTextView_imageView)).setVisibility(View.GONE);
    }

    /**
     * The resource is set directly, not through a posted task, and CENTER_IN_PARENT is added on
     * top of any rules already present.
     */
    @Override
    public void setImageSized(int id, int width, int height) {
        
        ((ImageView) findViewById(R.id.imageTextView_imageView)).getLayoutParams().width = width;
        ((ImageView) findViewById(R.id.imageTextView_imageView)).getLayoutParams().height = height;
        ((ImageView) findViewById(R.id.imageTextView_imageView)).setImageResource(id);
        RelativeLayout.LayoutParams lp = (LayoutParams) ((ImageView) findViewById(R.id.imageTextView_imageView)).getLayoutParams();
        lp.addRule(CENTER_IN_PARENT);
        ((ImageView) findViewById(R.id.imageTextView_imageView)).setLayoutParams(lp);
        
    }

    @Override
    public void startImageAnimation(Animation animation) {
        ((ImageView) findViewById(R.id.imageTextView_imageView)).startAnimation(animation);
    }

    @Override
    public void startParentImageAnimation(Animation animation) {
        ((RelativeLayout)findViewById(R.id.parentImageView_mainRel)).startAnimation(animation);
    }

    @Override
    public void showExtraImage() {
        ((ImageView)findViewById(R.id.extra_imageView)).setVisibility(View.VISIBLE);
        
    }

    @Override
    public void showUri(Uri uri, int placeholder, int error, boolean animate, String viewDest) {
        if (contextRef.get() != null) {
            ((ImageView) findViewById(R.id.imageTextView_imageView)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.parentImageView_mainRel)).post(new UriLoadTask(this, viewDest, uri, error, animate, placeholder));
        }
        
    }

    @Override
    public void startTextAnimation(Animation animation) {
        ((TextView)findViewById(R.id.imageTextView_textView)).startAnimation(animation); 
        
    }

    @Override
    public void setExtraImageRules(int rule1, int rule2) {
        // Both verbs go onto the same params, so ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT
        // together pin the extra image to the bottom right corner.
        RelativeLayout.LayoutParams lp = (LayoutParams) ((ImageView) findViewById(R.id.extra_imageView)).getLayoutParams();
        lp.addRule(rule1);
        lp.addRule(rule2);
        ((ImageView) findViewById(R.id.extra_imageView)).setLayoutParams(lp);
    }

    @Override
    public void showCaption(final String url, final int placeholder, final int error) {
        if (contextRef.get() != null) {
            ((ImageView) findViewById(R.id.imageTextView_imageView)).setVisibility(View.VISIBLE);
            ((RelativeLayout)findViewById(R.id.parentImageView_mainRel)).post(new UrlLoadTask(this, url, placeholder, error));
        }
    }

    @Override
    public void showBitmap(final Bitmap bitmap, final int placeholder, final int error) {
        // Same posted pattern as showCaption, with a BitmapLoadTask, so the bitmap is not shown
        // during this call.
        if (contextRef.get() != null) {
            ((ImageView) findViewById(R.id.imageTextView_imageView)).setVisibility(View.VISIBLE);
            ((RelativeLayout)findViewById(R.id.parentImageView_mainRel)).post(new BitmapLoadTask(this, bitmap, placeholder, error));
        }
    }   

    @Override
    public void showImageAt(final int id, final int placeholder, final int error) {
        if (contextRef.get() != null) {
            ((ImageView) findViewById(R.id.imageTextView_imageView)).setVisibility(View.VISIBLE);
            ((RelativeLayout)findViewById(R.id.parentImageView_mainRel)).post(new IdLoadTask(this, id, placeholder, error));
        }
    }

    @Override
    public void showBytes(final byte[] bytes,final int placeholder, final int error) {
        if (contextRef.get() != null) {
            ((ImageView) findViewById(R.id.imageTextView_imageView)).setVisibility(View.VISIBLE);
            ((RelativeLayout)findViewById(R.id.parentImageView_mainRel)).post(new ByteLoadTask(this, bytes, placeholder, error));
        }        
    }
   
    /**
     * Also forces the text view VISIBLE, so setting a title undoes hideText; an empty string
     * leaves it visible with no text.
     */
    @Override
    public void setTitleText(final String text) {
        ((TextView) findViewById(R.id.imageTextView_textView)).setText(text);
        ((TextView) findViewById(R.id.imageTextView_textView)).setVisibility(View.VISIBLE);
    }

	/**
	 * Width and height are written first, then one rule is added and the params are reassigned;
	 * the margins go onto that same params object, one value on all four sides.
	 */
	@Override
	public void setCheckedImageLayout(int width, int height, int margin, int rule) {
        ((ImageView) findViewById(R.id.selected_checkbox)).getLayoutParams().width = width;
        ((ImageView) findViewById(R.id.selected_checkbox)).getLayoutParams().height = height;

        RelativeLayout.LayoutParams lp = (LayoutParams) ((ImageView) findViewById(R.id.selected_checkbox)).getLayoutParams();
        lp.addRule(rule);
        ((ImageView) findViewById(R.id.selected_checkbox)).setLayoutParams(lp);
        ((MarginLayoutParams) ((ImageView) findViewById(R.id.selected_checkbox)).getLayoutParams()).setMargins(margin, margin, margin, margin);
	}

    @Override
    public void addViewButtonRules(int rule, int rule2) {
        final RelativeLayout.LayoutParams lp = (LayoutParams) ((ImageView) findViewById(R.id.viewButton_imageView)).getLayoutParams();
        lp.addRule(rule);
        lp.addRule(rule2);
        ((ImageView) findViewById(R.id.viewButton_imageView)).setLayoutParams(lp);
        
    }

    /**
     * Animates parentImageTextView_mainRel, a different container from the parentImageView_mainRel
     * used by startParentImageAnimation.
     */
    @Override
    public void startParentAnimation(Animation animation) {
        ((RelativeLayout)findViewById(R.id.parentImageTextView_mainRel)).startAnimation(animation);
    }
    
    @Override
    public void hideOverlay() {
        ((ImageView) findViewById(R.id.overlay_imageView)).setVisibility(View.GONE);
        
    }

	@Override
	public void setOverlayBitmap(Bitmap button, int width, int height, int gravity, float alpha) {
		((ImageView) findViewById(R.id.overlay_imageView)).getLayoutParams().width = width;
		((ImageView) findViewById(R.id.overlay_imageView)).getLayoutParams().height = height;
		// Only the Glide load depends on the context; the size, gravity rule and alpha are applied
		// even when it has been cleared.
		if (contextRef.get() != null) {
			Glide.with(contextRef.get()).load(button).into((ImageView) findViewById(R.id.overlay_imageView));
		}
		final RelativeLayout.LayoutParams lp = (LayoutParams) ((ImageView) findViewById(R.id.overlay_imageView)).getLayoutParams();
		lp.addRule(gravity);
		((ImageView) findViewById(R.id.overlay_imageView)).setLayoutParams(lp);
		((ImageView) findViewById(R.id.overlay_imageView)).setAlpha(alpha);

	}

    /**
     * Unlike setOverlayBitmap, no layout rule is added here; the position comes from
     * setExtraImageGravity or setExtraImageRules.
     */
    @Override
    public void setExtraImageBitmap(Bitmap button, int width, int height, float alpha) {
        ((ImageView) findViewById(R.id.extra_imageView)).getLayoutParams().width = width;
        ((ImageView) findViewById(R.id.extra_imageView)).getLayoutParams().height = height;
        if (contextRef.get() != null) {
            Glide.with(contextRef.get()).load(button).into((ImageView) findViewById(R.id.extra_imageView));
        }
        ((ImageView) findViewById(R.id.extra_imageView)).setAlpha(alpha);
        
    }
}
