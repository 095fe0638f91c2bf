/*
 * Declares the picker screen's operations: styling setters, show and hide toggles for separate
 * regions, and methods that append views to the image, folder, selected and spinner areas.
 * MediaPickerView implements it by acting on its inflated child views.
 */
package app.mediapicker.ui;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public interface PickerLayout {

    void setBackgroundColor(int backgroundColor);

    void setBackgroundResource(int resid);

    void setHeaderBackgroundColor(int backgroundColor);

    void setHeaderBackgroundResource(int resid);

    void setHeaderText(String text);

    void setHeaderTextAllCaps(boolean isAllCaps);

    void setHeaderTextColor(int headerTextColor);

    void setHeaderTextFont(Typeface font);

    /**
     * MediaPickerView reads this size in density-independent pixels.
     */
    void setHeaderTextSize(int size);

    void setNumberTextFont(Typeface numberTextFont);

    void setSelectedBackgroundColor(int selectedBackgroundColor);

    void setSelectedHeaderTextFont(Typeface selectHeaderTextFont);

    void setSelectedPanelNumberTextColor(int selectedPanelNumberTextColor);

    void showProgress();

    void hideProgress();

    void showMessage();

    void hideMessage();

    void hideSelectedLayout();

    void showFolderLayout();

    void hideImageLayout();

    void showDoneButton();

    void clearImages();

    void hidePanelCount();

    void showSelectedRecycler();

    void showImageLayout();

    void hideDoneButton();

    void showPanelCount();

    void addSelectedView(View view);

    void hideFolderLayout();

    void addImageView(View view);

    void showBackButton();

    void addSpinnerPopupView(View view);

    void hideSelectedRecycler();

    /**
     * In MediaPickerView, width and height are pixel sizes and padding becomes a margin on all
     * four sides; setSpinnerIcon follows the same rule.
     */
    void setBackButtonIcon(int resId, int width, int height, int padding);

    void addFolderView(View view);

    void hideSpinnerPopup();

    void setPanelCountText(String panelCount);

    void setDoneButtonStyle(int color, GradientDrawable doneButtonBackground);

    void hideBackButton();

    void setSpinnerIcon(int resId, int width, int height, int padding);

    /**
     * Takes a boxed Integer; MediaPickerView unboxes it, so null fails there.
     */
    void setMessageTextColor(Integer messageTextColor);

    void setMessageTypeface(Typeface messageTypeface);

    void tintIcons(int color);
}
