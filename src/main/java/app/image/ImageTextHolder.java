/*
 * Builds and drives one item view that shows a MediaItem's title and image. A holder is made
 * through ImageTextBuilder, which collects options; the constructor styles an ImageTextView once
 * from them. Each bind copies the item's position, selection and lock flag, then refreshView picks
 * one image source and starts a LoadImageTask, whose onPostExecute passes the result to a matching
 * widget show call. Selection and check-icon styling live in the holder and are pushed to the
 * widget by setSelectedState, while clicks and presses go to weakly held listeners. The expected
 * order is builder(...).build(), then bind per item, with onReset cancelling a running load.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.R;
import app.gallery.model.MediaItem;
import app.gallery.util.MediaUtils;

import com.fennotro.imagetextmodule.utils.JniUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Implements ImageItem by owning the widget returned from getView and reacting to the item
 * callbacks at the bottom of the class.
 */
public class ImageTextHolder implements ImageItem {

    /**
     * Most recent load task; replaced whenever refreshView starts a load and cancelled by onReset.
     */
    private LoadImageTask loadTask;
    /**
     * Null until bind; hasImageSource, refreshView and the background task all read it, so none of
     * them may run before bind.
     */
    private MediaItem itemData = null;
    private boolean toggleable;
    private boolean checkable;
    private int checkedImageRes;
    private int uncheckedImageRes;
    /**
     * Button bitmap from the builder; when non-null, setLoading and refreshView show the view
     * button.
     */
    private Bitmap bitmap;
    private Animation animation;
    private LayoutType layoutType;
    private int itemId;
    private boolean selected;
    private int selectedFillColor;
    private int normalStrokeColor;
    private int selectedStrokeColor;
    private int strokeWidth;
    private int selectedTextColor;
    private int normalFillColor;
    private int normalTextColor;
    private boolean allCaps;
    /**
     * The context and the required CheckListener are held weakly; code that checks get() skips its
     * work once the referent has been cleared.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<CheckListener> listenerRef;
    /**
     * The three optional listeners stay null when the builder did not set them, which is why every
     * handler checks both the reference and get().
     */
    private WeakReference<ToggleListener> checkListenerRef = null;
    private WeakReference<RetryListener> itemListenerRef = null;
    private WeakReference<PositionListener> stateListenerRef = null;
    private ImageTextViewInterface widget;
    /**
     * Set only when refreshView starts the placeholder spinner, so setLoading can cancel it later.
     */
    private Animation rotateAnimation = null;
    /**
     * Copied from the item in bind; when true, onPrimaryClick reports the position instead of
     * toggling selection.
     */
    private boolean locked = false;
    /**
     * RUNNING stops refreshView from starting a second task while one is loading.
     */
    private LoadState loadState = LoadState.INITIALIZED;
    /**
     * Chosen by hasImageSource and read by the background task to pick its single branch.
     */
    private ImageSource imageSource = ImageSource.NOT_VALID;
    /**
     * Drawable ids resolved by name in the constructor; 0 means not given or not found, and both
     * are passed to every widget show call.
     */
    private int placeholderRes = 0;
    private int imageRes = 0;
    /**
     * Placeholder size in px, or the MATCH_PARENT/WRAP_CONTENT constants; left 0 when no
     * placeholder was set up, which turns the spinner off in refreshView.
     */
    int imageWidth;
    int imageHeight;
    private boolean useColorFilter = false;
    private int checkedColorFilter;
    private int uncheckedColorFilter;
    private int extraColorFilter;
    private boolean fadeIn;

    //create instance using builder pattern
    private ImageTextHolder(ImageTextBuilder builder) {
        // The context and CheckListener are the two required inputs; a null for either fails
        // construction with a RuntimeException before any widget is made.
        if (builder.context == null)
            throw new RuntimeException("context cannot be null");
        else
            contextRef = new WeakReference<>(builder.context);
        if (builder.listener == null)
            throw new RuntimeException("imageTextListener cannot be null");
        else
            listenerRef = new WeakReference<>(builder.listener);
        if (builder.checkListener != null)
            checkListenerRef = new WeakReference<>(builder.checkListener);
        if (builder.itemListener != null)
            itemListenerRef = new WeakReference<>(builder.itemListener);
        if (builder.stateListener != null)
            stateListenerRef = new WeakReference<>(builder.stateListener);

        // The widget has to exist before any of the styling calls below; it receives this holder
        // as its second argument.
        widget = new ImageTextView(contextRef.get(), this);
        normalTextColor = builder.normalTextColor;
        selectedTextColor = builder.selectedTextColor;
        normalFillColor = builder.normalFillColor;
        selectedFillColor = builder.selectedFillColor;
        strokeWidth = builder.strokeWidth;
        normalStrokeColor = builder.normalStrokeColor;
        selectedStrokeColor = builder.selectedStrokeColor;
        allCaps = builder.allCaps;
        checkable = builder.checkable;
        toggleable = builder.toggleable;
        layoutType = builder.layoutType;
        bitmap = builder.buttonBitmap;
        animation = builder.animation;
        fadeIn = builder.fadeIn;
        // useColorFilter is a boxed Boolean in the builder, so it is null-checked before unboxing;
        // the filter values are copied only after setCheckedColorFilters, otherwise they stay 0.
        if (builder.useColorFilter != null && builder.useColorFilter) {
            useColorFilter = builder.useColorFilter;
            checkedColorFilter = builder.checkedColorFilterValue;
            uncheckedColorFilter = builder.uncheckedColorFilterValue;
            extraColorFilter = builder.extraColorFilterValue;
            widget.setViewButtonColorFilter(checkedColorFilter);
            widget.setExtraImageColorFilter(extraColorFilter);
        }
        widget.setTextSize(builder.textSize);
        widget.setTextViewGravity(builder.textGravity);

        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged; any other value is taken
        // as dp and converted by MediaUtils.dpToPx. The same rule repeats for every size below.
        if (builder.height == ViewGroup.LayoutParams.MATCH_PARENT || builder.height == ViewGroup.LayoutParams.WRAP_CONTENT)
            widget.setViewDimensionHeight(builder.height);
        else
            widget.setViewDimensionHeight(MediaUtils.dpToPx(contextRef.get(), builder.height));

        if (builder.width == ViewGroup.LayoutParams.MATCH_PARENT || builder.width == ViewGroup.LayoutParams.WRAP_CONTENT)
            widget.setViewDimensionWidth(builder.width);
        else
            widget.setViewDimensionWidth(MediaUtils.dpToPx(contextRef.get(), builder.width));

        // Padding and margin have no LayoutParams case and are always converted from dp.
        widget.setViewPadding(MediaUtils.dpToPx(contextRef.get(), builder.padding));
        widget.setViewMargin(MediaUtils.dpToPx(contextRef.get(), builder.margin));
        // Sets the corner radius on the selected_background drawable; setSelectedState later
        // fetches that same resource to set its stroke and fill.
        GradientDrawable shape = (GradientDrawable) contextRef.get().getResources().getDrawable(R.drawable.selected_background);
        shape.setCornerRadius(MediaUtils.dpToPx(contextRef.get(), builder.cornerRadius));
        widget.setImageScaleType(builder.scaleType);

        // The button section runs only when both button sizes are non-zero and a bitmap was given;
        // with the builder defaults (WRAP_CONTENT sizes, null bitmap) it is skipped.
        if (builder.buttonWidth != 0 && builder.buttonHeight != 0 && builder.buttonBitmap != null) {
            // Width and height are converted separately: for buttonWidth WRAP_CONTENT and
            // buttonHeight 48, the width goes in as -2 and the height as dpToPx(48), while the
            // margin is always converted.
            if (builder.buttonWidth == ViewGroup.LayoutParams.MATCH_PARENT || builder.buttonWidth == ViewGroup.LayoutParams.WRAP_CONTENT)
                widget.setViewButtonSize(builder.buttonWidth, builder.buttonHeight == ViewGroup.LayoutParams.MATCH_PARENT || builder.buttonHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? builder.buttonHeight : MediaUtils.dpToPx(contextRef.get(), builder.buttonHeight), MediaUtils.dpToPx(contextRef.get(), builder.buttonMargin));
            else
                widget.setViewButtonSize(MediaUtils.dpToPx(contextRef.get(), builder.buttonWidth), builder.buttonHeight == ViewGroup.LayoutParams.MATCH_PARENT || builder.buttonHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? builder.buttonHeight : MediaUtils.dpToPx(contextRef.get(), builder.buttonHeight), MediaUtils.dpToPx(contextRef.get(), builder.buttonMargin));
            widget.setViewButtonBitmap(builder.buttonBitmap);
            // buttonPadding -1, the builder default, means placement by gravity alone; any other
            // value goes to addViewButtonRules with the gravity.
            if (builder.buttonPadding != -1)
                widget.addViewButtonRules(builder.buttonGravity, builder.buttonPadding);
            else
                widget.setViewButtonGravity(builder.buttonGravity);
        }
        // getIdentifier returns 0 when no drawable has that name, which leaves imageRes at 0.
        if (builder.imageResName != null && !builder.imageResName.equals("") && contextRef.get() != null)
            imageRes = contextRef.get().getResources().getIdentifier(builder.imageResName, "drawable", contextRef.get().getPackageName());
        // The placeholder size and id are set only when both sizes are non-zero and a name is
        // given; otherwise imageWidth, imageHeight and placeholderRes stay 0.
        if (builder.placeholderWidth != 0 && builder.placeholderHeight != 0 && builder.placeholderName != null && !builder.placeholderName.equals("")) {
            if (builder.placeholderWidth == ViewGroup.LayoutParams.MATCH_PARENT || builder.placeholderWidth == ViewGroup.LayoutParams.WRAP_CONTENT)
                imageWidth = builder.placeholderWidth;
            else
                imageWidth = MediaUtils.dpToPx(contextRef.get(), builder.placeholderWidth);

            if (builder.placeholderHeight == ViewGroup.LayoutParams.MATCH_PARENT || builder.placeholderHeight == ViewGroup.LayoutParams.WRAP_CONTENT)
                imageHeight = builder.placeholderHeight;
            else
                imageHeight = MediaUtils.dpToPx(contextRef.get(), builder.placeholderHeight);

            if (contextRef.get() != null)
                placeholderRes = contextRef.get().getResources().getIdentifier(builder.placeholderName, "drawable", contextRef.get().getPackageName());
        }

        widget.setTextAllCaps(allCaps);
        // The font is an asset path; the empty default leaves the widget's font untouched.
        if (builder.font != null && !builder.font.equals(""))
            widget.setTextFont(Typeface.createFromAsset(contextRef.get().getAssets(), builder.font));

        // The overlay is added only after setExtraImage supplied a bitmap and non-zero sizes; its
        // gravity and scale go to the widget unchanged.
        if (builder.extraWidth != 0 && builder.extraHeight != 0 && builder.extraBitmap != null) {

            int w = 0;
            int h = 0;

            if (builder.extraWidth == ViewGroup.LayoutParams.MATCH_PARENT || builder.extraWidth == ViewGroup.LayoutParams.WRAP_CONTENT)
                w = builder.extraWidth;
            else
                w = MediaUtils.dpToPx(contextRef.get(), builder.extraWidth);

            if (builder.extraHeight == ViewGroup.LayoutParams.MATCH_PARENT || builder.extraHeight == ViewGroup.LayoutParams.WRAP_CONTENT)
                h = builder.extraHeight;
            else
                h = MediaUtils.dpToPx(contextRef.get(), builder.extraHeight);

            widget.setOverlayBitmap(builder.extraBitmap, w, h, builder.extraGravity, builder.extraScale);
        }

        // showCheckedImage is still called when a check image size is 0, but then the layout is
        // not set and both icon ids stay 0.
        if (checkable) {
            if (builder.checkedImageWidth != 0 && builder.checkedImageHeight != 0) {
                int w = 0;
                int h = 0;

                if (builder.checkedImageWidth == ViewGroup.LayoutParams.MATCH_PARENT || builder.checkedImageWidth == ViewGroup.LayoutParams.WRAP_CONTENT)
                    w = builder.checkedImageWidth;
                else
                    w = MediaUtils.dpToPx(contextRef.get(), builder.checkedImageWidth);

                if (builder.checkedImageHeight == ViewGroup.LayoutParams.MATCH_PARENT || builder.checkedImageHeight == ViewGroup.LayoutParams.WRAP_CONTENT)
                    h = builder.checkedImageHeight;
                else
                    h = MediaUtils.dpToPx(contextRef.get(), builder.checkedImageHeight);

                widget.setCheckedImageLayout(w, h, MediaUtils.dpToPx(contextRef.get(), builder.checkedImageMargin), builder.checkedImageGravity);
                // Names are looked up as drawables; an empty or unknown name leaves the id 0,
                // which the fallback below replaces.
                if (builder.checkedImageName != null && !builder.checkedImageName.equals(""))
                    checkedImageRes = contextRef.get().getResources().getIdentifier(builder.checkedImageName, "drawable", contextRef.get().getPackageName());
                if (builder.uncheckedImageName != null && !builder.uncheckedImageName.equals(""))
                    uncheckedImageRes = contextRef.get().getResources().getIdentifier(builder.uncheckedImageName, "drawable", contextRef.get().getPackageName());

                //fall back to the library's default check icons if the library user has not supplied its own
                if (checkedImageRes == 0)
                    checkedImageRes = R.drawable.check;
                if (uncheckedImageRes == 0)
                    uncheckedImageRes = R.drawable.uncheck;
            }
            widget.showCheckedImage();
        }

        // The extra image needs extraEnabled, non-zero sizes and a bitmap; extraImageMargin -1,
        // the default, means placement by gravity alone.
        if (builder.extraEnabled && builder.extraImageWidth != 0 && builder.extraImageHeight != 0 && builder.extraImage != null) {
            int w = 0;
            int h = 0;

            if (builder.extraImageWidth == ViewGroup.LayoutParams.MATCH_PARENT || builder.extraImageWidth == ViewGroup.LayoutParams.WRAP_CONTENT)
                w = builder.extraImageWidth;
            else
                w = MediaUtils.dpToPx(contextRef.get(), builder.extraImageWidth);

            if (builder.extraImageHeight == ViewGroup.LayoutParams.MATCH_PARENT || builder.extraImageHeight == ViewGroup.LayoutParams.WRAP_CONTENT)
                h = builder.extraImageHeight;
            else
                h = MediaUtils.dpToPx(contextRef.get(), builder.extraImageHeight);

            widget.setExtraImageBitmap(builder.extraImage, w, h, builder.extraImageScale);
            if (builder.extraImageMargin != -1)
                widget.setExtraImageRules(builder.extraImageGravity, builder.extraImageMargin);
            else
                widget.setExtraImageGravity(builder.extraImageGravity);

            widget.showExtraImage();
        }
    }

    /**
     * Picks the first source present on itemData in a fixed priority: path, thumbnail, Uri, extra,
     * subtitle, description, label, where the last two also need a live context. For an item with
     * both a thumbnail and a Uri, BITMAP wins. When nothing matches it returns false and leaves
     * imageSource as it was.
     */
    private boolean hasImageSource() {
        boolean isSet = false;

        if (itemData.getPath() != null && !itemData.getPath().equals("")) {
            isSet = true;
            imageSource = ImageSource.DRAWABLE;
        }
        if (!isSet && itemData.getThumbnail() != null) {
            isSet = true;
            imageSource = ImageSource.BITMAP;
        }
        if (!isSet && itemData.getUri() != null) {
            isSet = true;
            imageSource = ImageSource.URI;
        }
        if (!isSet && itemData.getExtra() != null && !itemData.getExtra().equals("")) {
            isSet = true;
            imageSource = ImageSource.SERVER_PATH;
        }
        if (!isSet && itemData.getSubtitle() != null && !itemData.getSubtitle().equals("")) {
            isSet = true;
            imageSource = ImageSource.LOCAL_PATH;
        }
        if (!isSet && itemData.getDescription() != null && !itemData.getDescription().equals("") && (contextRef.get() != null)) {
            isSet = true;
            imageSource = ImageSource.RAW_FOLDER;
        }
        if (!isSet && itemData.getLabel() != null && !itemData.getLabel().equals("") && (contextRef.get() != null)) {
            isSet = true;
            imageSource = ImageSource.ASSETS_FOLDER;
        }
        return isSet;
    }

    /**
     * Selection flips only when it is off or the holder is toggleable, so with toggleable false a
     * selected item stays selected, yet the CheckListener still gets the resulting state. If that
     * listener has been collected, nothing changes at all.
     */
    private void toggleSelection() {
        Log.i("ViewHolders", "Item CLicked - ImageTextPresenter" + itemId);
        if (listenerRef.get() != null) {
            if (!selected || toggleable) {
                selected = !selected;
                setSelectedState(selected);
            }
            listenerRef.get().onCheckChanged(itemId, selected);
        }
    }

    @Override
    public int getId() {
        return itemId;
    }

    @Override
    public View getView() {
        return (View) widget;
    }

    /**
     * Entry point for configuration; both arguments are checked only later, inside build.
     */
    public static final ImageTextBuilder builder(Context context, CheckListener listener) {
        return new ImageTextBuilder(context, listener);
    }

    /**
     * Names where the image data or reference is taken from; NOT_VALID is the starting value
     * before any source is found.
     */
    public enum ImageSource {
        NOT_VALID, DRAWABLE, BITMAP, URI, SERVER_PATH, LOCAL_PATH, RAW_FOLDER, ASSETS_FOLDER;
    }

    public enum LayoutType {
        ONLY_IMAGE, ONLY_TEXT, BOTH_IMAGE_TEXT
    }

    /**
     * Only RUNNING affects behaviour, by blocking a new load in refreshView; the others record the
     * start state or how the last task ended or was detached.
     */
    public enum LoadState {
        INITIALIZED, RUNNING, CANCELLED, COMPLETE, DETACHED_FROM_WINDOW
    }

    /**
     * Collects options with defaults; every setter returns this for chaining, and only build
     * creates the holder. Sizes are in dp or the LayoutParams constants, and a 0 in a size pair
     * switches that section off in the constructor.
     */
    public static final class ImageTextBuilder {
        private Animation animation = null;
        private LayoutType layoutType = LayoutType.ONLY_IMAGE;
        private Bitmap buttonBitmap = null;
        private final Context context;
        private final CheckListener listener;
        private int textSize = 12;
        /**
         * Gravity values here and below are handed to the widget as given.
         */
        private int textGravity = 14;
        private int height = ViewGroup.LayoutParams.MATCH_PARENT;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int padding = 0;
        private int selectedTextColor = Color.BLACK;
        private int normalTextColor = Color.BLACK;
        private int selectedFillColor = Color.TRANSPARENT;
        private int selectedStrokeColor = Color.TRANSPARENT;
        private int normalFillColor = Color.WHITE;
        private int normalStrokeColor = Color.WHITE;
        private int strokeWidth = 0;
        private String font = "";
        private boolean allCaps = false;
        private boolean checkable = false;
        private String checkedImageName = "";
        private String uncheckedImageName = "";
        private int checkedImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int checkedImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int checkedImageGravity = 11;
        private int checkedImageMargin = 5;
        private boolean toggleable = true;
        private int margin = 0;
        private int cornerRadius = 0;
        private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        private int buttonWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int buttonHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int buttonMargin = 5;
        private int buttonGravity = 9;
        /**
         * -1 means no padding, so the button is placed by gravity alone.
         */
        private int buttonPadding = -1;
        private String placeholderName = "";
        private int placeholderWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int placeholderHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private String imageResName = "";
        ToggleListener checkListener = null;
        RetryListener itemListener = null;
        PositionListener stateListener = null;
        private Bitmap extraBitmap = null;
        private int extraWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int extraHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int extraGravity = 13;
        private float extraScale = 1.0f;
        private Integer checkedColorFilterValue;
        private Integer uncheckedColorFilterValue;
        private Integer extraColorFilterValue;
        /**
         * Boxed; only setCheckedColorFilters sets it, and always to true.
         */
        private Boolean useColorFilter = false;
        private boolean fadeIn = false;
        private boolean extraEnabled = false;
        private Bitmap extraImage = null;
        private int extraImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int extraImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int extraImageGravity = 13;
        /**
         * -1 means place the extra image by gravity alone, without rules.
         */
        private int extraImageMargin = -1;
        private float extraImageScale = 1.0f;

        //constructor
        private ImageTextBuilder(Context context, CheckListener listener) {
            this.context = context;
            this.listener = listener;
        }

        //return current instance of the builder
        public ImageTextBuilder setSelectedColors(int selectedFillColor, int selectedStrokeColor) {
            this.selectedFillColor = selectedFillColor;
            this.selectedStrokeColor = selectedStrokeColor;
            return this;
        }

        public ImageTextBuilder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        public ImageTextBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public ImageTextBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageTextBuilder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public ImageTextBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public ImageTextBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ImageTextBuilder setFont(String font) {
            this.font = font;
            return this;
        }

        public ImageTextBuilder setNormalColors(int normalFillColor, int normalStrokeColor, int strokeWidth) {
            this.normalFillColor = normalFillColor;
            this.normalStrokeColor = normalStrokeColor;
            this.strokeWidth = strokeWidth;
            return this;
        }

        public ImageTextBuilder setAllCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        public ImageTextBuilder setTextColors(int selectedTextColor, int normalTextColor) {
            this.selectedTextColor = selectedTextColor;
            this.normalTextColor = normalTextColor;
            return this;
        }

        public ImageTextBuilder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public ImageTextBuilder enableFade() {
            this.fadeIn = true;
            return this;
        }

        /**
         * Empty or unknown image names fall back to the built-in check and uncheck drawables when
         * the holder is built.
         */
        public ImageTextBuilder setCheckedImages(boolean checkable, String checkedImageName, String uncheckedImageName, int checkedImageWidth, int checkedImageHeight, int checkedImageMargin, int checkedImageGravity) {
            this.checkable = checkable;
            this.checkedImageName = checkedImageName;
            this.uncheckedImageName = uncheckedImageName;
            this.checkedImageWidth = checkedImageWidth;
            this.checkedImageHeight = checkedImageHeight;
            this.checkedImageMargin = checkedImageMargin;
            this.checkedImageGravity = checkedImageGravity;
            return this;
        }

        /**
         * Also turns color filters on; no setter turns them off again.
         */
        public ImageTextBuilder setCheckedColorFilters(int checkedColorFilter, int unCheckedColorFilter, int extraImageColorFilter) {
            this.useColorFilter = true;
            this.checkedColorFilterValue = checkedColorFilter;
            this.uncheckedColorFilterValue = unCheckedColorFilter;
            this.extraColorFilterValue = extraImageColorFilter;
            return this;
        }

        public ImageTextBuilder setToggleable(boolean toggleable) {
            this.toggleable = toggleable;
            return this;
        }

        public ImageTextBuilder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * Sizes of 0 or a null bitmap leave the button out; buttonPadding -1 selects gravity-only
         * placement.
         */
        public ImageTextBuilder setButtonImage(int buttonWidth, int buttonHeight, int buttonMargin, Bitmap buttonBitmap, int buttonGravity, int buttonPadding) {
            this.buttonWidth = buttonWidth;
            this.buttonHeight = buttonHeight;
            this.buttonMargin = buttonMargin;
            this.buttonBitmap = buttonBitmap;
            this.buttonGravity = buttonGravity;
            this.buttonPadding = buttonPadding;
            return this;
        }

        /**
         * layoutType decides where the animation runs: on the parent image, the parent view, or
         * the text.
         */
        public ImageTextBuilder setAnimation(Animation animation, LayoutType layoutType) {
            this.animation = animation;
            this.layoutType = layoutType;
            return this;
        }

        public ImageTextBuilder setImageResName(String imageResName) {
            this.imageResName = imageResName;
            return this;
        }

        /**
         * A size of 0 or an empty name disables both the placeholder and its spinner.
         */
        public ImageTextBuilder setPlaceholder(String placeholderName, int placeholderWidth, int placeholderHeight) {
            this.placeholderName = placeholderName;
            this.placeholderWidth = placeholderWidth;
            this.placeholderHeight = placeholderHeight;
            return this;
        }

        public ImageTextBuilder setCheckListener(ToggleListener checkListener) {
            this.checkListener = checkListener;
            return this;
        }

        public ImageTextBuilder setItemListener(RetryListener itemListener) {
            this.itemListener = itemListener;
            return this;
        }

        public ImageTextBuilder setStateListener(PositionListener stateListener) {
            this.stateListener = stateListener;
            return this;
        }

        /**
         * Overlay bitmap drawn through setOverlayBitmap; it is shown only when the bitmap and both
         * sizes are set.
         */
        public ImageTextBuilder setExtraImage(Bitmap extraBitmap, int extraWidth, int extraHeight, int extraGravity, float extraScale) {
            this.extraBitmap = extraBitmap;
            this.extraWidth = extraWidth;
            this.extraHeight = extraHeight;
            this.extraGravity = extraGravity;
            this.extraScale = extraScale;
            return this;
        }

        /**
         * Nothing is shown unless extraEnabled is true and the bitmap and sizes are set as well.
         */
        public ImageTextBuilder setExtraImageOptions(boolean extraEnabled, Bitmap extraImage, int extraImageWidth, int extraImageHeight, int extraImageGravity, int extraImageMargin, float extraImageScale) {
            this.extraEnabled = extraEnabled;
            this.extraImage = extraImage;
            this.extraImageWidth = extraImageWidth;
            this.extraImageHeight = extraImageHeight;
            this.extraImageGravity = extraImageGravity;
            this.extraImageMargin = extraImageMargin;
            this.extraImageScale = extraImageScale;
            return this;
        }

        //build and return our instance
        public ImageTextHolder build() {
            // Throws a RuntimeException when the context or listener given to builder was null.
            return new ImageTextHolder(this);
        }
    }

    /**
     * Resolves the chosen source off the main thread into normally one of its fields, then
     * onPostExecute passes that field to the matching widget show call. When isVisible() is false
     * the task keeps only a reference (drawable or raw id, Uri, URL, path, or a decoded Bitmap for
     * assets). When it is true it reads raw bytes, passing those from a Uri, file or asset through
     * JniUtils.decodeBytes, and the widget receives bytes.
     */
    private class LoadImageTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Per-task results; each load creates a new task, so these start null every time.
         */
        byte[] imageBytes = null;
        Bitmap bitmap = null;
        Uri imageUri = null;
        String serverUrl = null;
        String localPath = null;
        Integer drawableRes, rawRes;

        /**
         * AsyncTask calls this instead of onPostExecute once the task is cancelled, so a cancelled
         * load never touches the widget.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            loadState = LoadState.CANCELLED;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... arg0) {

            // Cancellation is checked before each source branch, so a task cancelled by onReset
            // stops at the next check.
            if (loadTask.isCancelled())
                return false;

            if (imageSource == ImageSource.DRAWABLE && contextRef.get() != null) {
                // Not visible: only the drawable id is resolved, left null for an unknown name.
                // Visible: bytes come from JniUtils.loadBytes with the path, and a null or empty
                // result is ignored.
                if (!itemData.isVisible()) {
                    int id = contextRef.get().getResources().getIdentifier(itemData.getPath(), "drawable", contextRef.get().getPackageName());
                    if (id != 0)
                        drawableRes = id;
                } else {
                    byte[] value = JniUtils.loadBytes(contextRef.get(), itemData.getPath());
                    if (value != null && value.length > 0)
                        imageBytes = value;
                }
            }
            if (loadTask.isCancelled())
                return false;

            if (imageSource == ImageSource.BITMAP) {
                bitmap = itemData.getThumbnail();
            }

            if (loadTask.isCancelled())
                return false;
            // Not visible keeps the Uri itself; visible reads the whole content stream, then runs
            // it through JniUtils.decodeBytes.
            if (imageSource == ImageSource.URI) {
                if (!itemData.isVisible())
                    imageUri = itemData.getUri();
                else {
                    // With the context gone nothing is loaded, yet the task still returns true
                    // further down.
                    if (contextRef.get() != null)
                        try (InputStream stream = contextRef.get().getContentResolver().openInputStream(itemData.getUri())) {
                            byte[] value = readStream(stream);
                            if (value != null && value.length > 0) {
                                byte[] value2 = JniUtils.decodeBytes(value);
                                if (value2 != null && value2.length > 0)
                                    imageBytes = value2;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure in opening, reading or decoding ends the task with
                            // false, so onPostExecute shows nothing.
                            return false;
                        }
                }
            }
            if (loadTask.isCancelled())
                return false;

            if (imageSource == ImageSource.SERVER_PATH) {
                // When not visible, the extra string is kept as the URL that showCaptionAt
                // receives.
                if (!itemData.isVisible())
                    serverUrl = itemData.getExtra();
                else
                    throw new RuntimeException("Glide image have Cache problem so we can fix in next release");
            }

            if (loadTask.isCancelled())
                return false;

            // Not visible keeps the subtitle as a file path; visible reads the file through
            // readFileBytes and decodes it, and a null or empty result at either step leaves
            // imageBytes null.
            if (imageSource == ImageSource.LOCAL_PATH) {
                if (!itemData.isVisible())
                    localPath = itemData.getSubtitle();
                else
                    try {
                        byte[] value2 = readFileBytes(itemData.getSubtitle());
                        if (value2 != null && value2.length > 0) {
                            byte[] value = JniUtils.decodeBytes(value2);
                            if (value != null && value.length > 0)
                                imageBytes = value;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
            }
            if (loadTask.isCancelled())
                return false;
            if (imageSource == ImageSource.RAW_FOLDER && contextRef.get() != null) {
                if (!itemData.isVisible()) {

                    // The description names a raw resource; an unknown name gives id 0 and rawRes
                    // stays null.
                    int id = contextRef.get().getResources().getIdentifier(itemData.getDescription(), "raw", contextRef.get().getPackageName());
                    if (id != 0)
                        rawRes = id;
                } else {
                    byte[] value = JniUtils.loadBytes(contextRef.get(), itemData.getDescription());
                    if (value != null && value.length > 0)
                        imageBytes = value;
                }
            }
            if (loadTask.isCancelled())
                return false;

            if (imageSource == ImageSource.ASSETS_FOLDER && contextRef.get() != null) {
                if (!itemData.isVisible()) {
                    // Not visible decodes the asset straight to a Bitmap with BitmapFactory; a
                    // decode failure returns null and leaves bitmap unset.
                    try (InputStream istr = contextRef.get().getAssets().open(itemData.getLabel())) {
                        if (istr != null) {
                            Bitmap value = BitmapFactory.decodeStream(istr);
                            if (value != null)
                                bitmap = value;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                } else
                    try (InputStream istr = contextRef.get().getAssets().open(itemData.getLabel())) {
                        if (istr != null) {
                            byte[] value2 = readStream(istr);
                            if (value2 != null && value2.length > 0) {
                                byte[] value = JniUtils.decodeBytes(value2);
                                if (value != null && value.length > 0)
                                    imageBytes = value;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
            }
            // Returns true even when a branch found nothing; onPostExecute then sees only null
            // fields but still marks the load COMPLETE.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread and is skipped when the context is gone or the load failed;
            // loadState is not changed in that case.
            if (contextRef.get() != null && result) {
                if (drawableRes != null) {
                    // Each show call also receives the placeholder and image ids, each 0 when not
                    // set up.
                    widget.showImageAt(drawableRes, placeholderRes, imageRes);
                }
                if (bitmap != null) {
                    widget.showBitmap(bitmap, placeholderRes, imageRes);
                }
                if (imageUri != null) {
                    widget.showUri(imageUri, placeholderRes, imageRes, fadeIn, itemData.getCaption());
                }
                if (serverUrl != null) {
                    widget.showCaptionAt(serverUrl, placeholderRes, imageRes);
                }
                if (localPath != null) {
                    widget.showCaption(localPath, placeholderRes, imageRes);
                }
                if (rawRes != null) {
                    widget.showImageScaled(rawRes, placeholderRes, imageRes);
                }
                if (imageBytes != null) {
                    widget.showBytes(imageBytes, placeholderRes, imageRes);
                }
                loadState = LoadState.COMPLETE;
            }
        }
    }

    /**
     * Copies position, selection and lock from the item before refreshView, which reads itemData;
     * setSelectedState then restyles for the stored selection, and the overlay follows the lock
     * flag.
     */
    @Override
    public void bind(MediaItem data) {
        itemId = data.getPosition();
        selected = data.isSelected();
        itemData = data;
        locked = itemData.isLocked();
        refreshView();
        setSelectedState(selected);
        if (locked)
            widget.showOverlay();
        else
            widget.hideOverlay();
    }

    /**
     * Rebuilds the background each time from the selected_background drawable, with the stroke
     * width converted from dp. Selected uses the selected colors and the check icon, otherwise the
     * normal colors and the uncheck icon; icons apply only when checkable and filters only when
     * useColorFilter.
     */
    public void setSelectedState(boolean selected) {
        this.selected = selected;
        if (selected) {
            if (widget != null) {
                GradientDrawable shape = (GradientDrawable) contextRef.get().getResources().getDrawable(R.drawable.selected_background);
                shape.setStroke(MediaUtils.dpToPx(contextRef.get(), strokeWidth), selectedStrokeColor);
                shape.setColor(selectedFillColor);
                widget.setViewBackgroundDrawable(shape);
                widget.setTextColor(selectedTextColor);
                if (checkable) {
                    widget.setCheckedImage(checkedImageRes);
                }
                if (useColorFilter)
                    widget.setCheckedImageColorFilter(checkedColorFilter);
            }
        } else {
            if (widget != null) {
                GradientDrawable shape = (GradientDrawable) contextRef.get().getResources().getDrawable(R.drawable.selected_background);
                shape.setStroke(MediaUtils.dpToPx(contextRef.get(), strokeWidth), normalStrokeColor);
                shape.setColor(normalFillColor);
                widget.setViewBackgroundDrawable(shape);
                widget.setTextColor(normalTextColor);
                if (checkable) {
                    widget.setUnCheckedImage(uncheckedImageRes);
                }
                if (useColorFilter)
                    widget.setUnCheckedImageColorFilter(uncheckedColorFilter);
            }
        }
    }

    /**
     * The parameter only decides whether the parent animation starts; the locked field is left as
     * bind set it. rotateAnimation is non-null only if a placeholder spinner was started at least
     * once.
     */
    @Override
    public void setLoading(boolean loading) {
        if (widget != null) {
            // Stops the placeholder spinner and clears its image before any reveal animation
            // starts.
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
                widget.resetImage();
            }
        }

        // ONLY_TEXT starts nothing here; refreshView already starts the text animation for that
        // layout.
        if (animation != null && loading) {
            if (layoutType == LayoutType.ONLY_IMAGE)
                widget.startParentImageAnimation(animation);
            if (layoutType == LayoutType.BOTH_IMAGE_TEXT)
                widget.startParentAnimation(animation);
        }
        // The view button is shown whenever the builder supplied a button bitmap, whatever the
        // loading flag.
        if (bitmap != null)
            widget.showViewButton();
    }

    /**
     * Clears the widget, then shows the title or hides the text, and either starts an image load
     * or lays the item out without an image.
     */
    private void refreshView() {
        widget.clearImageAndText();
        boolean showText = false;

        if (itemData.getTitle() != null && !itemData.getTitle().equals("")) {
            showText = true;
            widget.setTitleText(itemData.getTitle());
        } else
            widget.hideText();

        if (hasImageSource()) {
            // A RUNNING state means a task is still loading, so no second one starts; after
            // COMPLETE, CANCELLED or DETACHED_FROM_WINDOW a new task is created.
            if (loadState != LoadState.RUNNING) {
                loadState = LoadState.RUNNING;
                // The spinner needs the placeholder width, height and id all non-zero; its
                // animation is kept in rotateAnimation so setLoading can cancel it.
                if (imageWidth != 0 && imageHeight != 0 && placeholderRes != 0) {
                    widget.setImageSized(placeholderRes, imageWidth, imageHeight);
                    rotateAnimation = AnimationUtils.loadAnimation(contextRef.get(), R.anim.rotate);
                    widget.startImageAnimation(rotateAnimation);
                }
                if (layoutType == LayoutType.ONLY_TEXT) {
                    widget.startTextAnimation(animation);
                }
                loadTask = new LoadImageTask();
                // The string argument is not read by doInBackground.
                loadTask.execute("");
            }
        } else {
            // No image source: the image is hidden, and the text, if any, gets its height reset
            // and the text animation for text layouts.
            widget.hideImage();
            if (showText) {
                widget.resetTextHeight();
                if (animation != null && (layoutType == LayoutType.ONLY_TEXT || layoutType == LayoutType.BOTH_IMAGE_TEXT))
                    widget.startTextAnimation(animation);
            }
            if (bitmap != null)
                widget.showViewButton();
        }
    }

    /**
     * Sizes the buffer from File.length() cast to int, and returns null when the file cannot be
     * opened or read.
     */
    private byte[] readFileBytes(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
            return bytes;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1 and returns all bytes; the
     * caller owns and closes the stream. Any error, checked or not, is rethrown unchanged through
     * sneakyRethrow, so the method declares no exceptions.
     */
    public static byte[] readStream(InputStream inStream) {
        try {
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inStream.read(buffer)) != -1) outSteam.write(buffer, 0, len);
            byte[] data = outSteam.toByteArray();
            outSteam.flush();
            outSteam.close();
            return data;
        } catch (Throwable t) {
            // sneakyRethrow never returns; the throw keyword here only satisfies the compiler's
            // return check.
            throw sneakyRethrow(t);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at runtime, so
        // the original exception object is thrown as it is.
        throw (T) thrown;
    }

    /**
     * Re-runs refreshView, which restarts the image load unless one is RUNNING.
     */
    @Override
    public void onDismiss() {
        refreshView();
    }

    /**
     * A locked item reports its position to the PositionListener instead of toggling; unlocked
     * items go through toggleSelection.
     */
    @Override
    public void onPrimaryClick() {
        if (locked) {
            if (stateListenerRef != null && stateListenerRef.get() != null)
                stateListenerRef.get().onPositionChanged(itemId);
        } else
            toggleSelection();
    }

    /**
     * Uses the same flip rule as toggleSelection but reports to the optional ToggleListener;
     * without one, a long press changes nothing.
     */
    @Override
    public void onLongPress() {
        Log.i("ViewHolders", "Item CLicked - ImageTextPresenter" + itemId);
        if (checkListenerRef != null && checkListenerRef.get() != null) {
            if (!selected || toggleable) {
                selected = !selected;
                setSelectedState(selected);
            }
            checkListenerRef.get().onToggle(itemId, selected);
        }
    }

    /**
     * Prefers the RetryListener; with none set, or once it has been collected, it falls back to an
     * ordinary toggle.
     */
    @Override
    public void onTertiaryClick() {
        Log.i("ViewHolders", "Item CLicked - ImageTextPresenter" + itemId);
        if (itemListenerRef != null && itemListenerRef.get() != null)
            itemListenerRef.get().onRetry(itemId);
        else
            toggleSelection();
    }

    /**
     * cancel(true) may interrupt doInBackground, and onCancelled is also called directly; the
     * state left behind is DETACHED_FROM_WINDOW, which lets the next refreshView start a fresh
     * task.
     */
    @Override
    public void onReset() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask.onCancelled();
        }
        loadState = LoadState.DETACHED_FROM_WINDOW;
    }

    /**
     * Reports the position to the PositionListener whatever the lock state; nothing happens
     * without one.
     */
    @Override
    public void onSecondaryClick() {
        if (stateListenerRef != null && stateListenerRef.get() != null)
            stateListenerRef.get().onPositionChanged(itemId);
    }

    /**
     * Behaves exactly like onSecondaryClick, reporting the position only.
     */
    @Override
    public void onSecondaryLongPress() {
        if (stateListenerRef != null && stateListenerRef.get() != null)
            stateListenerRef.get().onPositionChanged(itemId);
    }
}
