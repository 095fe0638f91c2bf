/*
 * Carries one Bundle of picker options between screens as a Parcelable and reads it back through
 * typed getters. Parcelling writes only that Bundle, and unparcelling rebuilds it with this
 * class's loader so stored enums and app types resolve. Every getter goes through value(key), an
 * unchecked cast of Bundle.get. An unset key therefore yields null, and a value stored under the
 * wrong type throws ClassCastException in the getter, not when it is put in. Nothing here writes
 * to the Bundle.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import app.gallery.recycler.AspectRatio;
import app.gallery.recycler.ImageTextRecycler;
import app.image.ImageTextHolder;
import app.mediapicker.ui.MediaPicker;

/**
 * The options of the picker activity. They are kept in a Bundle under the names of their
 * accessors below, without "get" (for example "mediaType" holds the MediaPicker.MediaType,
 * "maxSelection" the most items to pick);
 * a missing option is null and leaves the picker's default. Enums are stored as Serializable, the
 * aspect ratio as its "x:y" text.
 */
public class MediaPickerInfo implements Parcelable {
    /**
     * Android looks up a public static field named exactly CREATOR when unmarshalling a
     * Parcelable, so renaming or removing it makes reading this type from a Parcel fail.
     */
    public static final Creator<MediaPickerInfo> CREATOR = new ParcelRecordCreator();

    /**
     * The only state; getters read it on every call, and it is never replaced after construction.
     */
    private final Bundle options;

    /**
     * Keeps the caller's Bundle itself, not a copy, so keys put into it afterwards show through
     * the getters. A null Bundle is accepted here but makes every getter throw
     * NullPointerException.
     */
    public MediaPickerInfo(Bundle options) {
        this.options = options;
    }

    /**
     * Package-private, so only code in app.parcel can rebuild an instance from a Parcel. It must
     * read exactly the single Bundle that writeToParcel writes.
     */
    MediaPickerInfo(Parcel in) {
        // The class loader is passed so that Serializable enums and other app classes inside the
        // Bundle can be resolved when its contents are unpacked.
        options = in.readBundle(MediaPickerInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are ignored; the options Bundle is the whole parcelled form.
        dest.writeBundle(options);
    }

    /**
     * The cast is unchecked. T is inferred from the getter's return type, and the real checkcast
     * runs in that getter, so a Long stored where an Integer is expected throws ClassCastException
     * there. A missing key gives null, which passes any cast.
     */
    @SuppressWarnings("unchecked")
    private <T> T value(String key) {
        return (T) options.get(key);
    }

    /** scale type of the images */
    public ImageView.ScaleType getImageScaleType() {
        // ScaleType is an enum stored as Serializable. After a Parcel round trip, Java
        // serialization resolves it back to the same constant, so == comparisons still hold.
        return value("imageScaleType");
    }

    /** drawable name shown when an image fails to load */
    public String getErrorDrawableName() {
        // Returned as stored, with no check that such a drawable exists.
        return value("errorDrawableName");
    }

    /** images or videos */
    public MediaPicker.MediaType getMediaType() {
        // A value of another enum type passes Bundle.get but fails the checkcast here with
        // ClassCastException.
        return value("mediaType");
    }

    /** fewest items to pick */
    public Integer getMinSelection() {
        // Boxed so an unset option reads as null; assigning the result straight to an int then
        // throws NullPointerException.
        return value("minSelection");
    }

    /** most items to pick, -1 for no limit */
    public Integer getMaxSelection() {
        // Returned as stored with no range check, and nothing here compares it with minSelection:
        // for example, min 5 and max 2 both come back unchanged.
        return value("maxSelection");
    }

    /** header at the bottom */
    public Boolean getHasFooter() {
        // null means unset and differs from false, so writing if (info.getHasFooter()) throws
        // NullPointerException when the key is missing.
        return value("hasFooter");
    }

    /** left padding in dp */
    public Integer getMarginLeft() {
        // Must be put in with putInt; a value put in with putLong, for example 8L, makes this
        // getter throw ClassCastException.
        return value("marginLeft");
    }

    /** top padding in dp; also the message dialog's background colour */
    public Integer getMarginTop() {
        return value("marginTop");
    }

    /** right padding in dp */
    public Integer getMarginRight() {
        return value("marginRight");
    }

    /** bottom padding in dp */
    public Integer getMarginBottom() {
        return value("marginBottom");
    }

    /** margin around the lists in dp */
    public Integer getListMargin() {
        return value("listMargin");
    }

    /** background drawable */
    public Integer getBackgroundRes() {
        // Holds a resource id as an int. Nothing here chooses between it and backgroundColor, so
        // both can be returned at once.
        return value("backgroundRes");
    }

    /** background colour */
    public Integer getBackgroundColor() {
        return value("backgroundColor");
    }

    /** file extensions or mime subtypes to list */
    public String[] getMimeTypes() {
        // Expects a String[] as put by putStringArray; an ArrayList<String> under the same key
        // fails the cast with ClassCastException.
        return value("mimeTypes");
    }

    /** list hidden files too */
    public Boolean getIncludeHidden() {
        return value("includeHidden");
    }

    /** single or multiple selection */
    public ImageTextRecycler.SelectionMode getSelectionMode() {
        return value("selectionMode");
    }

    /** scroll to an item once picked */
    public Boolean getScrollToSelected() {
        return value("scrollToSelected");
    }

    /** header colour */
    public Integer getHeaderBackgroundColor() {
        return value("headerBackgroundColor");
    }

    /** header drawable */
    public Integer getHeaderBackgroundRes() {
        return value("headerBackgroundRes");
    }

    /** header text colour */
    public Integer getHeaderTextColor() {
        // Colour ints come back unchanged, alpha included, so a stored 0xFF000000 reads as
        // -16777216.
        return value("headerTextColor");
    }

    /** header font asset */
    public String getHeaderFontPath() {
        return value("headerFontPath");
    }

    /** header text in capitals */
    public Boolean getAllCapsHeader() {
        return value("allCapsHeader");
    }

    /** show the done button */
    public Boolean getShowDoneButton() {
        return value("showDoneButton");
    }

    /** header text size in dp */
    public Integer getHeaderTextSize() {
        return value("headerTextSize");
    }

    /** back icon drawable name */
    public String getBackIconName() {
        return value("backIconName");
    }

    /** sort icon drawable name */
    public String getSortIconName() {
        return value("sortIconName");
    }

    /** icon width in dp */
    public Integer getIconWidth() {
        return value("iconWidth");
    }

    /** icon height in dp */
    public Integer getIconHeight() {
        return value("iconHeight");
    }

    /** icon padding in dp */
    public Integer getIconPadding() {
        return value("iconPadding");
    }

    /** selected panel colour */
    public Integer getSelectedBackgroundColor() {
        return value("selectedBackgroundColor");
    }

    /** selected panel font asset */
    public String getSelectedFontPath() {
        return value("selectedFontPath");
    }

    /** selected panel number colour */
    public Integer getSelectedNumberColor() {
        return value("selectedNumberColor");
    }

    /** selected panel title rule */
    public Integer getSelectedGravity() {
        // Read from its own key. selectedHeaderGravity is separate, so setting one leaves the
        // other null.
        return value("selectedGravity");
    }

    /** show the count beside each folder */
    public Boolean getShowFolderCount() {
        return value("showFolderCount");
    }

    /** show the count of the open folder in the header */
    public Boolean getShowMediaCount() {
        return value("showMediaCount");
    }

    /** cell title gravity */
    public Integer getTitleGravity() {
        return value("titleGravity");
    }

    /** header title start margin in dp */
    public Integer getTitleMargin() {
        return value("titleMargin");
    }

    /** header title bottom margin in dp */
    public Integer getTitleMarginBottom() {
        return value("titleMarginBottom");
    }

    /** grid columns */
    public Integer getGridColumns() {
        return value("gridColumns");
    }

    /** cell aspect ratio */
    public AspectRatio getAspectRatio() {
        // Kept as text in the Bundle and parsed on every call, so each call builds a new
        // AspectRatio. A non-String under the key throws ClassCastException on this line.
        String ratio = value("aspectRatio");
        // The null check keeps an unset ratio from ever reaching the AspectRatio constructor.
        return ratio == null ? null : new AspectRatio(ratio);
    }

    /** loading drawable name */
    public String getLoadingDrawableName() {
        return value("loadingDrawableName");
    }

    /** loading drawable width in dp */
    public Integer getLoadingWidth() {
        return value("loadingWidth");
    }

    /** loading drawable height in dp */
    public Integer getLoadingHeight() {
        return value("loadingHeight");
    }

    /** folder cell padding in dp */
    public Integer getFolderPadding() {
        return value("folderPadding");
    }

    /** media cell padding in dp */
    public Integer getMediaPadding() {
        return value("mediaPadding");
    }

    /** counter font asset */
    public String getNumberFontPath() {
        return value("numberFontPath");
    }

    /** cell titles in capitals */
    public Boolean getAllCapsTitles() {
        return value("allCapsTitles");
    }

    /** most media listed, -1 for all */
    public Integer getMaxItems() {
        // The -1 marker is not translated here; callers see -1 itself.
        return value("maxItems");
    }

    /** check mark margin in dp */
    public Integer getCheckboxOffset() {
        // Separate key from checkMargin; each is read and returned independently.
        return value("checkboxOffset");
    }

    /** selected panel title rule */
    public Integer getSelectedHeaderGravity() {
        return value("selectedHeaderGravity");
    }

    /** cell width in dp */
    public Integer getCellWidth() {
        return value("cellWidth");
    }

    /** cell height in dp */
    public Integer getCellHeight() {
        return value("cellHeight");
    }

    /** cell text colour */
    public Integer getTextColor() {
        return value("textColor");
    }

    /** picked cell text colour */
    public Integer getSelectedTextColor() {
        return value("selectedTextColor");
    }

    /** cell frame colour */
    public Integer getFrameColor() {
        return value("frameColor");
    }

    /** picked cell frame colour */
    public Integer getSelectedFrameColor() {
        return value("selectedFrameColor");
    }

    /** cell frame width in dp */
    public Integer getFrameWidth() {
        return value("frameWidth");
    }

    /** order of the media */
    public MediaPicker.SortField getSortField() {
        return value("sortField");
    }

    /** show the back button */
    public Boolean getShowBackButton() {
        return value("showBackButton");
    }

    /** show check marks */
    public Boolean getShowCheckMarks() {
        return value("showCheckMarks");
    }

    /** checked mark drawable name */
    public String getCheckedDrawableName() {
        return value("checkedDrawableName");
    }

    /** unchecked mark drawable name */
    public String getUncheckedDrawableName() {
        return value("uncheckedDrawableName");
    }

    /** check mark width in dp */
    public Integer getCheckWidth() {
        return value("checkWidth");
    }

    /** check mark height in dp */
    public Integer getCheckHeight() {
        return value("checkHeight");
    }

    /** check mark margin in dp */
    public Integer getCheckMargin() {
        return value("checkMargin");
    }

    /** check mark rule */
    public Integer getCheckRule() {
        return value("checkRule");
    }

    /** cell margin in dp */
    public Integer getCellSpacing() {
        return value("cellSpacing");
    }

    /** how many of the first items may be picked; the rest are locked, 0 for none */
    public Integer getSelectionLimit() {
        // Returned raw: a stored 3 comes back as 3, with no clamping against maxSelection.
        return value("selectionLimit");
    }

    /** play button width in dp */
    public Integer getOverlayWidth() {
        return value("overlayWidth");
    }

    /** play button height in dp */
    public Integer getOverlayHeight() {
        return value("overlayHeight");
    }

    /** play button margin in dp */
    public Integer getOverlayMargin() {
        return value("overlayMargin");
    }

    /** play button drawable name */
    public String getOverlayDrawableName() {
        return value("overlayDrawableName");
    }

    /** play button rule */
    public Integer getOverlayRule() {
        return value("overlayRule");
    }

    /** second play button rule, -1 for none */
    public Integer getOverlayRule2() {
        return value("overlayRule2");
    }

    /** cell animation */
    public Integer getAnimation() {
        return value("animation");
    }

    /** what the cell animation moves */
    public ImageTextHolder.LayoutType getAnimationTarget() {
        // An enum from the holder class, stored as Serializable like the other enum options.
        return value("animationTarget");
    }

    /** text that listed file names must contain */
    public String getMediaFilter() {
        return value("mediaFilter");
    }

    /** corner mark drawable name */
    public String getCornerMarkName() {
        return value("cornerMarkName");
    }

    /** corner mark width in dp */
    public Integer getCornerMarkWidth() {
        return value("cornerMarkWidth");
    }

    /** corner mark height in dp */
    public Integer getCornerMarkHeight() {
        return value("cornerMarkHeight");
    }

    /** screen background colour */
    public Integer getScreenBackgroundColor() {
        return value("screenBackgroundColor");
    }

    /** screen background drawable */
    public Integer getScreenBackgroundRes() {
        return value("screenBackgroundRes");
    }
}
