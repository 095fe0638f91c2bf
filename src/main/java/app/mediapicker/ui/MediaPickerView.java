/*
 * Builds the media picker screen by inflating one of two layouts into itself, then exposes picker
 * operations as short methods that each act on one or two named child views. Those methods look up
 * their targets by id on each call and cast them to a fixed widget type, so both layouts need the
 * same ids and widget types. Presenter and context are kept through weak references, and the
 * constructor stores both before inflating because inflation reads the stored context.
 */
package app.mediapicker.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.mediapicker.LayoutIds;
import app.parcel.ViewIds;

/**
 * Implements PickerLayout; setSelectedHeaderTextGravity and initViews are public here but are not
 * declared by that interface.
 */
public class MediaPickerView extends RelativeLayout implements PickerLayout {


    /**
     * Weak reference, so this view does not keep the presenter alive; get() can return null once
     * it is collected.
     */
    WeakReference<PickerView> presenterRef;
    /**
     * Weak reference to the constructor's context; it is assigned only in the constructor.
     */
    private WeakReference<Context> contextRef;


    /**
     * A null context throws RuntimeException before the presenter is checked, so a call with both
     * null reports the context. isBottomNav only selects which layout is inflated.
     */
    public MediaPickerView(Context context, PickerView presenter, boolean isBottomNav) {
        super(context);
        if (context == null) {
            throw new RuntimeException("Context Cannot be null");
        }
        this.contextRef = new WeakReference<>(context);
        if (presenter == null) {
            throw new RuntimeException("MediaPickerPresenterInterface Cannot be null");
        } else {
            this.presenterRef = new WeakReference<>(presenter);
        }

        // contextRef.get() cannot be null here, because the constructor's context parameter still
        // holds a strong reference to the same object.
        initViews(contextRef.get(), isBottomNav);


    }


    /**
     * Appends to the end of the images LinearLayout without removing anything first, so repeated
     * calls accumulate views until clearImages runs.
     */
    @Override
    public void addImageView(View view) {
        ((LinearLayout) this.findViewById(ViewIds.mediaPicker_images_layout)).
                addView(view);
    }


    /**
     * The show and hide methods switch between VISIBLE and GONE, so a hidden view also gives up
     * its layout space rather than leaving a gap.
     */
    @Override
    public void hideFolderLayout() {
        ((LinearLayout) this.findViewById(ViewIds.mediaPicker_folder_layout)).setVisibility(GONE);
    }


    @Override
    public void addSelectedView(View view) {
        ((LinearLayout) this.findViewById(ViewIds.selected_recycler_layout)).
                addView(view);
    }


    @Override
    public void showPanelCount() {
        ((TextView) this.findViewById(ViewIds.panelCount_textView)).setVisibility(View.VISIBLE);
    }


    @Override
    public void hideDoneButton() {
        ((TextView) this.findViewById(ViewIds.done_textView)).setVisibility(GONE);
    }


    @Override
    public void showImageLayout() {
        ((LinearLayout) this.findViewById(ViewIds.mediaPicker_images_layout)).setVisibility(VISIBLE);
    }


    @Override
    public void showSelectedRecycler() {
        ((LinearLayout) this.findViewById(ViewIds.selected_recycler_layout)).setVisibility(VISIBLE);

    }


    @Override
    public void hidePanelCount() {
        ((TextView) this.findViewById(ViewIds.panelCount_textView)).setVisibility(GONE);
    }

    /**
     * Removes all image views but leaves the layout's visibility as it was.
     */
    @Override
    public void clearImages() {
        ((LinearLayout) this.findViewById(ViewIds.mediaPicker_images_layout)).removeAllViews();
    }


    @Override
    public void showDoneButton() {
        ((TextView) this.findViewById(ViewIds.done_textView)).setVisibility(VISIBLE);
    }


    @Override
    public void hideImageLayout() {
        ((LinearLayout) this.findViewById(ViewIds.mediaPicker_images_layout)).setVisibility(GONE);
    }


    @Override
    public void showFolderLayout() {
        ((LinearLayout) this.findViewById(ViewIds.mediaPicker_folder_layout)).setVisibility(VISIBLE);
    }


    @Override
    public void hideMessage() {
        ((TextView) this.findViewById(ViewIds.msg_textView)).setVisibility(GONE);
    }


    @Override
    public void hideSelectedLayout() {
        ((RelativeLayout) this.findViewById(ViewIds.selected_layout)).setVisibility(GONE);
    }


    @Override
    public void showBackButton() {
        ((ImageView) this.findViewById(ViewIds.mediaPicker_back_button)).setVisibility(VISIBLE);
    }


    @Override
    public void showMessage() {
        ((TextView) this.findViewById(ViewIds.msg_textView)).setVisibility(VISIBLE);
    }


    @Override
    public void hideProgress() {
        ((ProgressBar) this.findViewById(ViewIds.mediaPicker_loading_progressbar)).
                setVisibility(GONE);
    }


    @Override
    public void showProgress() {
        ((ProgressBar) this.findViewById(ViewIds.mediaPicker_loading_progressbar)).
                setVisibility(VISIBLE);
    }


    /**
     * Overrides View.setBackgroundColor, so any call on this view colors the inflated background
     * layout instead of this RelativeLayout itself; a call before inflation finds no such child
     * and throws NullPointerException.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        ((RelativeLayout) this.findViewById(ViewIds.background_relativeLayout)).
                setBackgroundColor(backgroundColor);
    }


    /**
     * Like setBackgroundColor, this override sends View.setBackgroundResource to the inner
     * background layout.
     */
    @Override
    public void setBackgroundResource(int resid) {
        ((RelativeLayout) this.findViewById(ViewIds.background_relativeLayout)).
                setBackgroundResource(resid);
    }


    @Override
    public void setHeaderBackgroundColor(int backgroundColor) {
        ((RelativeLayout) this.findViewById(ViewIds.header_layout)).
                setBackgroundColor(backgroundColor);
    }


    @Override
    public void setHeaderBackgroundResource(int resid) {
        ((RelativeLayout) this.findViewById(ViewIds.header_layout)).
                setBackgroundResource(resid);
    }


    @Override
    public void setHeaderTextAllCaps(boolean isAllCaps) {
        ((TextView) this.findViewById(ViewIds.title_textView)).setAllCaps(isAllCaps);
    }


    @Override
    public void setHeaderTextColor(int headerTextColor) {
        ((TextView) this.findViewById(ViewIds.title_textView)).setTextColor(headerTextColor);
    }


    @Override
    public void setHeaderTextFont(Typeface headerTextFont) {
        ((TextView) this.findViewById(ViewIds.title_textView)).setTypeface(headerTextFont);
    }

    /**
     * The size is read in density-independent pixels: a value of 18 on a screen with density 2.0
     * renders at 36 physical pixels.
     */
    @Override
    public void setHeaderTextSize(int headerTextSize) {
        ((TextView) this.findViewById(ViewIds.title_textView)).
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, headerTextSize);
    }


    @Override
    public void setNumberTextFont(Typeface numberTextFont) {
        ((TextView) this.findViewById(ViewIds.panelCount_textView)).setTypeface(numberTextFont);
        ((TextView) this.findViewById(ViewIds.done_textView)).setTypeface(numberTextFont);
    }


    @Override
    public void setSelectedBackgroundColor(int selectedBackgroundColor) {
        ((RelativeLayout) this.findViewById(ViewIds.selected_layout)).
                setBackgroundColor(selectedBackgroundColor);
    }


    @Override
    public void setSelectedHeaderTextFont(Typeface selectHeaderTextFont) {
        ((TextView) this.findViewById(ViewIds.selected_textView)).setTypeface(selectHeaderTextFont);
    }

    /**
     * The int is used as a RelativeLayout rule verb, such as RelativeLayout.CENTER_IN_PARENT.
     * addRule keeps rules set earlier, so a later call adds to the alignment rather than replacing
     * it; setLayoutParams reapplies the changed params.
     */
    public void setSelectedHeaderTextGravity(int gravity) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                ((TextView) this.findViewById(ViewIds.selected_textView)).getLayoutParams();
        layoutParams.addRule(gravity);
        ((TextView) this.findViewById(ViewIds.selected_textView)).
                setLayoutParams(layoutParams);
    }


    @Override
    public void setSelectedPanelNumberTextColor(int selectedPanelNumberTextColor) {
        ((TextView) this.findViewById(ViewIds.panelCount_textView)).
                setTextColor(selectedPanelNumberTextColor);
    }


    /**
     * attachToRoot is true, so the inflated hierarchy becomes children of this view; the three
     * click listeners are set afterwards because their target views only exist once inflation is
     * done.
     */
    public void initViews(Context context, boolean isBottomNav) {

        LayoutInflater li = (LayoutInflater) contextRef.get().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (!isBottomNav) {
            li.inflate(LayoutIds.mediapicker_view, this, true);

        } else {
            li.inflate(LayoutIds.mediapicker_view_bottom_navigation, this, true);
        }

        ((ImageView) this.findViewById(ViewIds.mediaPicker_back_button))
                .setOnClickListener(new BackClickListener(this));


        ((TextView) MediaPickerView.this.findViewById(ViewIds.done_textView)).
                setOnClickListener(new DoneClickListener(this));

        ((ImageView) MediaPickerView.this.findViewById(ViewIds.short_spinner)).
                setOnClickListener(new PopupToggleListener(this));

    }


    @Override
    public void setHeaderText(String headerText) {
        ((TextView) this.findViewById(ViewIds.title_textView)).setText(headerText);
    }


    @Override
    public void addSpinnerPopupView(View view) {
        ((LinearLayout) this.findViewById(ViewIds.spinner_popup_layout)).addView(view);
    }

    @Override
    public void hideSelectedRecycler() {
        ((LinearLayout) this.findViewById(ViewIds.selected_recycler_layout)).setVisibility(GONE);
    }


    /**
     * Width and height are written into the existing layout params as pixels, and padding becomes
     * an equal margin on all four sides; the margin step requires MarginLayoutParams from the
     * parent.
     */
    @Override
    public void setBackButtonIcon(int resId, int width, int height, int padding) {
        ((ImageView) this.findViewById(ViewIds.mediaPicker_back_button)).getLayoutParams().width = width;
        ((ImageView) this.findViewById(ViewIds.mediaPicker_back_button)).getLayoutParams().height = height;
        ((ImageView) this.findViewById(ViewIds.mediaPicker_back_button)).setImageResource(resId);
        ((ViewGroup.MarginLayoutParams) ((ImageView) this.findViewById(ViewIds.mediaPicker_back_button)).getLayoutParams()).setMargins(padding, padding, padding, padding);

    }

    @Override
    public void addFolderView(View folderView) {
        ((LinearLayout) this.findViewById(ViewIds.mediaPicker_folder_layout)).addView(folderView);
    }


    @Override
    public void hideSpinnerPopup() {
        ((LinearLayout) this.findViewById(ViewIds.spinner_popup_layout)).
                setVisibility(GONE);
    }


    /**
     * Sets only the count text; its visibility is controlled separately by showPanelCount and
     * hidePanelCount.
     */
    @Override
    public void setPanelCountText(String numberText) {
        ((TextView) this.findViewById(ViewIds.panelCount_textView)).setText(numberText);
    }

    /**
     * The text color goes to both the selected header text and the done text, while the drawable
     * becomes the done text's background only.
     */
    @Override
    public void setDoneButtonStyle(int color, GradientDrawable backgroundDrawable) {
        ((TextView) this.findViewById(ViewIds.selected_textView)).setTextColor(color);
        ((TextView) this.findViewById(ViewIds.done_textView)).setTextColor(color);
        ((TextView) this.findViewById(ViewIds.done_textView)).setBackground(backgroundDrawable);
    }

    @Override
    public void hideBackButton() {
        ((ImageView) this.findViewById(ViewIds.mediaPicker_back_button)).setVisibility(GONE);
    }


    /**
     * Sizes and spaces the spinner icon the same way setBackButtonIcon does the back button: pixel
     * width and height, with padding as a uniform margin.
     */
    @Override
    public void setSpinnerIcon(int resId, int width, int height, int padding) {
        ((ImageView) this.findViewById(ViewIds.short_spinner)).getLayoutParams().width = width;
        ((ImageView) this.findViewById(ViewIds.short_spinner)).getLayoutParams().height = height;
        ((ImageView) this.findViewById(ViewIds.short_spinner)).setImageResource(resId);
        ((ViewGroup.MarginLayoutParams) ((ImageView) this.findViewById(ViewIds.short_spinner)).getLayoutParams()).setMargins(padding, padding, padding, padding);

    }


    /**
     * The boxed Integer is unboxed for setTextColor, so passing null throws NullPointerException.
     */
    @Override
    public void setMessageTextColor(Integer messageTextColor) {
        ((TextView) this.findViewById(ViewIds.msg_textView)).setTextColor(messageTextColor);

    }


    @Override
    public void setMessageTypeface(Typeface messageTypeface) {
        ((TextView) this.findViewById(ViewIds.msg_textView)).setTypeface(messageTypeface);

    }

    /**
     * ImageView.setColorFilter(int) tints with PorterDuff SRC_ATOP, so both icons take the given
     * color over their opaque pixels while transparent areas stay clear.
     */
    @Override
    public void tintIcons(int color) {
        ((ImageView) this.findViewById(ViewIds.short_spinner)).setColorFilter(color);
        ((ImageView) this.findViewById(ViewIds.mediaPicker_back_button)).setColorFilter(color);

    }


}
