/*
 * Gives the media picker's layout ids constant names in its own package, each copied from the
 * app's generated R class.
 */
package app.mediapicker;

/**
 * Layouts of the media picker.
 */
public final class LayoutIds {
    public static final int mediapicker_activity = app.R.layout.mediapicker_activity;
    public static final int mediapicker_dialog = app.R.layout.mediapicker_dialog;
    public static final int mediapicker_view = app.R.layout.mediapicker_view;
    public static final int mediapicker_view_bottom_navigation = app.R.layout.mediapicker_view_bottom_navigation;
}
