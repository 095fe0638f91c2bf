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
 * accessors below (for example "ga" holds the MediaPicker.MediaType, "qa" the most items to pick);
 * a missing option is null and leaves the picker's default. Enums are stored as Serializable, the
 * aspect ratio as its "x:y" text.
 */
public class MediaPickerInfo implements Parcelable {
    public static final Creator<MediaPickerInfo> CREATOR = new ParcelRecordCreator();

    private final Bundle options;

    public MediaPickerInfo(Bundle options) {
        this.options = options;
    }

    MediaPickerInfo(Parcel in) {
        options = in.readBundle(MediaPickerInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(options);
    }

    @SuppressWarnings("unchecked")
    private <T> T value(String key) {
        return (T) options.get(key);
    }

    /** scale type of the images */
    public ImageView.ScaleType oa() {
        return value("oa");
    }

    /** drawable name shown when an image fails to load */
    public String na() {
        return value("na");
    }

    /** images or videos */
    public MediaPicker.MediaType ga() {
        return value("ga");
    }

    /** fewest items to pick */
    public Integer N() {
        return value("N");
    }

    /** most items to pick, -1 for no limit */
    public Integer qa() {
        return value("qa");
    }

    /** header at the bottom */
    public Boolean fa() {
        return value("fa");
    }

    /** left padding in dp */
    public Integer L() {
        return value("L");
    }

    /** top padding in dp; also the message dialog's background colour */
    public Integer w() {
        return value("w");
    }

    /** right padding in dp */
    public Integer M() {
        return value("M");
    }

    /** bottom padding in dp */
    public Integer p() {
        return value("p");
    }

    /** margin around the lists in dp */
    public Integer ea() {
        return value("ea");
    }

    /** background drawable */
    public Integer sa() {
        return value("sa");
    }

    /** background colour */
    public Integer ra() {
        return value("ra");
    }

    /** file extensions or mime subtypes to list */
    public String[] t() {
        return value("t");
    }

    /** list hidden files too */
    public Boolean W() {
        return value("W");
    }

    /** single or multiple selection */
    public ImageTextRecycler.SelectionMode O() {
        return value("O");
    }

    /** scroll to an item once picked */
    public Boolean e() {
        return value("e");
    }

    /** header colour */
    public Integer x() {
        return value("x");
    }

    /** header drawable */
    public Integer y() {
        return value("y");
    }

    /** header text colour */
    public Integer E() {
        return value("E");
    }

    /** header font asset */
    public String F() {
        return value("F");
    }

    /** header text in capitals */
    public Boolean D() {
        return value("D");
    }

    /** show the done button */
    public Boolean i() {
        return value("i");
    }

    /** header text size in dp */
    public Integer G() {
        return value("G");
    }

    /** back icon drawable name */
    public String v() {
        return value("v");
    }

    /** sort icon drawable name */
    public String C() {
        return value("C");
    }

    /** icon width in dp */
    public Integer B() {
        return value("B");
    }

    /** icon height in dp */
    public Integer z() {
        return value("z");
    }

    /** icon padding in dp */
    public Integer A() {
        return value("A");
    }

    /** selected panel colour */
    public Integer Da() {
        return value("Da");
    }

    /** selected panel font asset */
    public String aa() {
        return value("aa");
    }

    /** selected panel number colour */
    public Integer ba() {
        return value("ba");
    }

    /** selected panel title rule */
    public Integer ca() {
        return value("ca");
    }

    /** show the count beside each folder */
    public Boolean r() {
        return value("r");
    }

    /** show the count of the open folder in the header */
    public Boolean S() {
        return value("S");
    }

    /** cell title gravity */
    public Integer U() {
        return value("U");
    }

    /** header title start margin in dp */
    public Integer T() {
        return value("T");
    }

    /** header title bottom margin in dp */
    public Integer V() {
        return value("V");
    }

    /** grid columns */
    public Integer ha() {
        return value("ha");
    }

    /** cell aspect ratio */
    public AspectRatio H() {
        String ratio = value("H");
        return ratio == null ? null : new AspectRatio(ratio);
    }

    /** loading drawable name */
    public String Q() {
        return value("Q");
    }

    /** loading drawable width in dp */
    public Integer P() {
        return value("P");
    }

    /** loading drawable height in dp */
    public Integer R() {
        return value("R");
    }

    /** folder cell padding in dp */
    public Integer ma() {
        return value("ma");
    }

    /** media cell padding in dp */
    public Integer la() {
        return value("la");
    }

    /** counter font asset */
    public String ka() {
        return value("ka");
    }

    /** cell titles in capitals */
    public Boolean ia() {
        return value("ia");
    }

    /** most media listed, -1 for all */
    public Integer za() {
        return value("za");
    }

    /** check mark margin in dp */
    public Integer Ca() {
        return value("Ca");
    }

    /** selected panel title rule */
    public Integer Ba() {
        return value("Ba");
    }

    /** cell width in dp */
    public Integer ja() {
        return value("ja");
    }

    /** cell height in dp */
    public Integer da() {
        return value("da");
    }

    /** cell text colour */
    public Integer f() {
        return value("f");
    }

    /** picked cell text colour */
    public Integer Y() {
        return value("Y");
    }

    /** cell frame colour */
    public Integer g() {
        return value("g");
    }

    /** picked cell frame colour */
    public Integer Z() {
        return value("Z");
    }

    /** cell frame width in dp */
    public Integer h() {
        return value("h");
    }

    /** order of the media */
    public MediaPicker.SortField X() {
        return value("X");
    }

    /** show the back button */
    public Boolean u() {
        return value("u");
    }

    /** show check marks */
    public Boolean n() {
        return value("n");
    }

    /** checked mark drawable name */
    public String o() {
        return value("o");
    }

    /** unchecked mark drawable name */
    public String pa() {
        return value("pa");
    }

    /** check mark width in dp */
    public Integer m() {
        return value("m");
    }

    /** check mark height in dp */
    public Integer k() {
        return value("k");
    }

    /** check mark margin in dp */
    public Integer l() {
        return value("l");
    }

    /** check mark rule */
    public Integer j() {
        return value("j");
    }

    /** cell margin in dp */
    public Integer Aa() {
        return value("Aa");
    }

    /** how many of the first items may be picked; the rest are locked, 0 for none */
    public Integer q() {
        return value("q");
    }

    /** play button width in dp */
    public Integer ya() {
        return value("ya");
    }

    /** play button height in dp */
    public Integer va() {
        return value("va");
    }

    /** play button margin in dp */
    public Integer wa() {
        return value("wa");
    }

    /** play button drawable name */
    public String xa() {
        return value("xa");
    }

    /** play button rule */
    public Integer ta() {
        return value("ta");
    }

    /** second play button rule, -1 for none */
    public Integer ua() {
        return value("ua");
    }

    /** cell animation */
    public Integer c() {
        return value("c");
    }

    /** what the cell animation moves */
    public ImageTextHolder.LayoutType d() {
        return value("d");
    }

    /** text that listed file names must contain */
    public String s() {
        return value("s");
    }

    /** corner mark drawable name */
    public String I() {
        return value("I");
    }

    /** corner mark width in dp */
    public Integer K() {
        return value("K");
    }

    /** corner mark height in dp */
    public Integer J() {
        return value("J");
    }

    /** screen background colour */
    public Integer a() {
        return value("a");
    }

    /** screen background drawable */
    public Integer b() {
        return value("b");
    }
}
