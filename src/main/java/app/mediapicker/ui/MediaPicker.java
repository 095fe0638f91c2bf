/*
 * A picker is made only through its Builder, whose fields it keeps and reads as options. The
 * constructor styles the view, builds four lists (folders, the open folder's media, the strip of
 * picks and the sort choices), shows the folders and starts a load. A load runs query on a worker
 * thread, and showBuckets then groups the files by parent folder on the main thread. Picks are
 * held as content URIs in selectedUris, so they survive folder switches and reloads. The callback
 * hears of each pick, of a limit being reached, of the picking being cleared, and of the final
 * list.
 */
package app.mediapicker.ui;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.R;
import app.gallery.model.MediaItem;
import app.gallery.recycler.AspectRatio;
import app.gallery.recycler.ImageTextPresenter;
import app.gallery.recycler.ImageTextRecycler;
import app.gallery.util.MediaUtils;
import app.image.ImageTextHolder;
import app.media.picker.ui.MediaPickerController;
import app.mediapicker.model.MediaBucket;
import app.mediapicker.model.MediaFile;
import app.parcel.ViewIds;

/**
 * The media picker: it lists the folders that hold images or videos, opens a folder's grid, keeps
 * the picked items and hands them to its callback. MediaPickerView shows it.
 */
public class MediaPicker implements MediaPickerController {

    public enum MediaType {IMAGE, VIDEO}

    public enum CounterMode {SHOW, DO_NOT_SHOW}

    public enum SortField {NAME, DATE, DURATION}

    PickerView pickerView = this;
    ImageTextRecycler folderAdapter;
    ImageTextRecycler mediaAdapter;
    ImageTextRecycler selectedAdapter;
    ImageTextRecycler sortAdapter;
    ImageTextRecycler.SelectionMode selectionMode;
    /**
     * The picks in the order they were made, across all folders. The strip and the counter are
     * rebuilt from this list, and done hands on a copy of it.
     */
    List<Uri> selectedUris = new ArrayList<>();

    private final Builder options;
    private final Context context;
    private final PickerCallback callback;
    private final MediaPickerView view;
    /**
     * Bound to the main looper, so that BucketLoader can bring query results back to the UI
     * thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** ImageTextRecycler holds its listeners weakly, so they are kept here. */
    private final List<Object> listeners = new ArrayList<>();
    /**
     * These lists back the four adapters through setItems. They are cleared and refilled in place,
     * and each adapter is then told with notifyDataChanged; replacing a list would leave its
     * adapter on the old one.
     */
    private final ArrayList<MediaItem> folderItems = new ArrayList<>();
    private final ArrayList<MediaItem> mediaItems = new ArrayList<>();
    private final ArrayList<MediaItem> selectedItems = new ArrayList<>();
    private final ArrayList<MediaItem> sortItems = new ArrayList<>();
    /**
     * The sort choices in popup order; a sort item's position indexes this list.
     */
    private final List<SortField> sortFields = new ArrayList<>();
    private final List<MediaBucket> buckets = new ArrayList<>();
    /**
     * Maps folder path to its files, in the order the folders first appear in the query's results.
     * buckets holds the same folders at matching indexes.
     */
    private final Map<String, List<MediaFile>> bucketFiles = new LinkedHashMap<>();
    /**
     * Null while the folder list shows, and set while a folder's grid is open; back and reload
     * both decide by it.
     */
    private MediaBucket openBucket;
    /**
     * Starts from the builder's value and changes through the sort popup. query reads it on the
     * worker thread.
     */
    private SortField sortField;

    private MediaPicker(Builder builder) {
        options = builder;
        context = builder.context;
        callback = builder.callback;
        selectionMode = builder.selectionMode;
        sortField = builder.sortField;
        view = new MediaPickerView(context, this, builder.hasFooter);
        // The order matters. The view must exist before it is styled, and the adapters must exist
        // before load, because the loaded result is applied to folderAdapter and may reopen a
        // folder in mediaAdapter.
        styleView();
        buildLists();
        showFolders();
        load();
    }

    public static Builder newBuilder(Context context, PickerView.PickerCallback callback) {
        return new Builder(context, callback);
    }

    @Override
    public View getContentView() {
        return view;
    }

    /** From a folder's grid, back goes to the folders; from the folders it ends the picking. */
    @Override
    public void onBackClicked() {
        onDismiss();
        // A null openBucket means the folder list is on screen.
        if (openBucket != null) {
            showFolders();
        } else {
            callback.onSelectionCleared();
        }
    }

    @Override
    public void onDoneClicked() {
        onDismiss();
        // With the default minimum of one, pressing done with nothing picked only closes the
        // popup, and the callback is not told.
        if (selectedUris.size() >= options.minSelection) {
            // The callback gets its own copy, so later picks do not change the list it holds.
            callback.onMediaListSelected(new ArrayList<>(selectedUris));
        }
    }

    /** Closes the sort popup. */
    @Override
    public void onDismiss() {
        view.hideSpinnerPopup();
    }

    void clearSortSelection() {
        // Unselects every sort choice through the adapter; which choice is selected next is left
        // to the caller.
        for (MediaItem item : sortItems) {
            sortAdapter.setItemSelected(item.getPosition(), false);
        }
    }

    void setSortOrder(int position) {
        // position is a sort item's index, which matches sortFields. A new order needs a fresh
        // query, so the whole store is read again and the open folder is reopened.
        sortField = sortFields.get(position);
        load();
    }

    void openFolder(int position) {
        // position indexes buckets, because showBuckets numbered each folder item with the
        // bucket's index.
        openBucket = buckets.get(position);
        List<MediaFile> files = bucketFiles.get(openBucket.getBucketPath());
        mediaItems.clear();
        // A file's position is its index within this folder, set by showBuckets, and it becomes
        // the grid item's position.
        for (MediaFile file : files) {
            MediaItem item = new MediaItem(file.getPosition());
            item.setUri(file.getUri());
            // The caption is the media type in lower case: "image" or "video".
            item.setCaption(options.mediaType.name().toLowerCase(Locale.ROOT));
            // Picks are matched by URI, so items picked here earlier, in another visit or before a
            // reload, show as picked again.
            item.setSelected(selectedUris.contains(file.getUri()));
            // Example: with a limit of 10, positions 0 to 9 can be picked and 10 onward are
            // locked. A limit of 0 or less locks nothing.
            item.setLocked(options.selectionLimit > 0 && file.getPosition() >= options.selectionLimit);
            mediaItems.add(item);
        }
        mediaAdapter.notifyDataChanged();
        String title = folderName(openBucket);
        // Example: a folder Camera holding 42 files reads "Camera (42)" when showMediaCount is on,
        // and "Camera" otherwise.
        view.setHeaderText(options.showMediaCount ? title + " (" + files.size() + ")" : title);
        view.hideFolderLayout();
        view.showImageLayout();
    }

    /** The single pick replaces any earlier one; without a done button it completes the picking. */
    void selectSingle(int position) {
        Uri uri = mediaAdapter.getItem(position).getUri();
        // Clearing before adding keeps at most one URI, even if the user moves between folders.
        selectedUris.clear();
        selectedUris.add(uri);
        updateSelectionView();
        callback.onMediaSelected(uri, true);
        // With a done button, the pick waits for onDoneClicked and its minimum check.
        if (!options.showDoneButton) {
            callback.onMediaListSelected(new ArrayList<>(selectedUris));
        }
    }

    /**
     * Brings the picked list in line with the grid item at position. When the grid already shows
     * the tapped state it is recorded; otherwise the item is flipped, which calls back here. A
     * pick beyond the most allowed is undone and reported.
     */
    void toggleSelection(int position) {
        MediaItem item = mediaAdapter.getItem(position);
        Uri uri = item.getUri();
        boolean recorded = selectedUris.contains(uri);
        // Equal states mean the grid item has not flipped yet: both are false for a new pick, and
        // both are true for an unpick.
        if (item.isSelected() == recorded) {
            mediaAdapter.setItemSelected(position, !recorded);
            return;
        }
        // Example: with maxSelection 5 and five already picked, a sixth pick is set back to
        // unpicked, the grid is redrawn and onItemSelected is told 5. A maxSelection of 0 or less,
        // -1 by default, sets no limit.
        if (!recorded && options.maxSelection > 0 && selectedUris.size() >= options.maxSelection) {
            item.setSelected(false);
            mediaAdapter.notifyDataChanged();
            callback.onItemSelected(options.maxSelection);
            return;
        }
        if (recorded) {
            selectedUris.remove(uri);
        } else {
            selectedUris.add(uri);
        }
        // The strip and the counter are refreshed before the callback hears of the change.
        updateSelectionView();
        callback.onMediaSelected(uri, !recorded);
    }

    void updateSelectionView() {
        selectedItems.clear();
        // Strip items are numbered from 0 in pick order, not by their grid positions, and are
        // rebuilt whole on every change.
        for (int i = 0; i < selectedUris.size(); i++) {
            MediaItem item = new MediaItem(i);
            item.setUri(selectedUris.get(i));
            item.setCaption(options.mediaType.name().toLowerCase(Locale.ROOT));
            selectedItems.add(item);
        }
        selectedAdapter.notifyDataChanged();
        // The strip shows only in multiple mode and only with at least one pick.
        if (selectionMode == ImageTextRecycler.SelectionMode.MULTIPLE && !selectedUris.isEmpty()) {
            view.showSelectedRecycler();
        } else {
            view.hideSelectedRecycler();
        }
        String count = String.valueOf(selectedUris.size());
        // Example: 3 picks with a maximum of 10 reads "3/10"; with no maximum it reads just "3".
        view.setPanelCountText(options.maxSelection > 0 ? count + "/" + options.maxSelection : count);
    }

    private void styleView() {
        // Each look option is applied only when it was given, so the layout's own look stays
        // otherwise. When both a colour and a resource are given, the resource is set last and
        // replaces the colour as the background.
        if (options.backgroundColor != null) view.setBackgroundColor(options.backgroundColor);
        if (options.backgroundRes != null) view.setBackgroundResource(options.backgroundRes);
        if (options.headerBackgroundColor != null) view.setHeaderBackgroundColor(options.headerBackgroundColor);
        if (options.headerBackgroundRes != null) view.setHeaderBackgroundResource(options.headerBackgroundRes);
        if (options.headerTextColor != null) view.setHeaderTextColor(options.headerTextColor);
        if (options.headerTextSize != null) view.setHeaderTextSize(options.headerTextSize);
        if (options.headerFontPath != null) view.setHeaderTextFont(font(options.headerFontPath));
        if (options.numberFontPath != null) view.setNumberTextFont(font(options.numberFontPath));
        // A gravity given through setSelectedHeader is applied further down and takes the place of
        // this one.
        if (options.selectedHeaderGravity != null) view.setSelectedHeaderTextGravity(options.selectedHeaderGravity);
        view.setHeaderTextAllCaps(options.allCapsHeader);
        // The panel's font, number colour and gravity are applied only together with its
        // background colour.
        if (options.selectedBackgroundColor != null) {
            view.setSelectedBackgroundColor(options.selectedBackgroundColor);
            view.setSelectedHeaderTextFont(font(options.selectedFontPath));
            view.setSelectedPanelNumberTextColor(options.selectedNumberColor);
            view.setSelectedHeaderTextGravity(options.selectedGravity);
        }
        if (options.margins != null) {
            // Margins are in dp, in left, top, right, bottom order, and are converted to pixels
            // here.
            view.setPadding(dp(options.margins[0]), dp(options.margins[1]), dp(options.margins[2]), dp(options.margins[3]));
        }
        View title = view.findViewById(ViewIds.title_textView);
        ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).setMargins(dp(options.titleMargin), 0, 0, dp(options.titleMarginBottom));

        int backIcon = drawable(options.backIconName);
        // drawable returns 0 for a missing name, or for one not found among the app's drawables,
        // so the icon is then left unchanged.
        if (backIcon != 0) view.setBackButtonIcon(backIcon, ViewGroup.LayoutParams.WRAP_CONTENT, size(options.iconHeight), dp(options.iconPadding));
        int sortIcon = drawable(options.sortIconName);
        if (sortIcon != 0) view.setSpinnerIcon(sortIcon, ViewGroup.LayoutParams.WRAP_CONTENT, size(options.iconHeight), dp(options.iconPadding));
        // A back icon that was found shows the back button even if setShowBackButton was never
        // called.
        if (options.showBackButton || backIcon != 0) {
            view.showBackButton();
        } else {
            view.hideBackButton();
        }
        if (options.showDoneButton) {
            view.showDoneButton();
        } else {
            view.hideDoneButton();
        }
        // Single mode hides the counter whatever the counter mode is.
        if (options.counterMode == CounterMode.DO_NOT_SHOW || selectionMode == ImageTextRecycler.SelectionMode.SINGLE) {
            view.hidePanelCount();
        } else {
            view.showPanelCount();
        }
        if (selectionMode == ImageTextRecycler.SelectionMode.SINGLE) {
            view.hideSelectedLayout();
        }
    }

    private void buildLists() {
        // The folder grid always has two square columns and single selection, whatever the media
        // grid's options are.
        folderAdapter = cells(keep(new ItemSelectListener(this)), options.folderPadding)
                .configureGrid(2, new AspectRatio(1, 1))
                .setSelectionMode(ImageTextRecycler.SelectionMode.SINGLE, false)
                .build();
        folderAdapter.setItems(folderItems);
        view.addFolderView(folderAdapter.getView());

        // The media grid takes its columns, ratio and selection mode from the builder. The
        // overlay, check marks, corner mark and move listener are added only when they were set.
        ImageTextRecycler.Builder media = cells(keep(new ProgressListener(this)), options.mediaPadding)
                .configureGrid(options.span, options.ratio)
                .setSelectionMode(selectionMode, options.scrollToSelected)
                .setPositionListener(keep(new SelectionListener(this)))
                .setSelectListener(keep(new LoadListener(this)));
        if (options.overlay != null) {
            media.setButtonImage(options.overlayWidth, options.overlayHeight, options.overlayMargin, options.overlay, options.overlayRule, options.overlayRule2);
        }
        if (options.checkLabels != null) {
            // Without a margin, the check marks use checkboxOffset, 5 by default; without a rule,
            // they sit at the parent's end.
            media.setCheckedImages(options.checkLabels, options.checkedName, options.uncheckedName, size(options.checkWidth),
                    size(options.checkHeight), options.checkMargin != null ? options.checkMargin : options.checkboxOffset, options.checkRule != null ? options.checkRule : RelativeLayout.ALIGN_PARENT_END);
        }
        if (options.cornerMarkName != null) {
            // The corner mark is decoded from the named drawable and pinned to the top of each
            // cell.
            media.setExtraImageOptions(true, bitmap(options.cornerMarkName), options.cornerMarkWidth, options.cornerMarkHeight, RelativeLayout.ALIGN_PARENT_TOP, -1, 1f);
        }
        if (options.pageChangeListener != null) {
            media.setMoveListener(options.pageChangeListener);
        }
        mediaAdapter = media.build();
        mediaAdapter.setItems(mediaItems);
        view.addImageView(mediaAdapter.getView());

        // The picked strip is a horizontal list of the picks, using the media cells' padding. It
        // starts hidden and shows once updateSelectionView finds a pick in multiple mode.
        selectedAdapter = cells(keep(new ShowListener(this)), options.mediaPadding)
                .configureLinear(ImageTextRecycler.Orientation.HORIZONTAL, 5f, null)
                .setRecyclerHeight(72)
                .setPositionListener(keep(new ItemClickListener(this)))
                .setRemoveListener(keep(new RemoveListener(this)))
                .build();
        selectedAdapter.setItems(selectedItems);
        view.addSelectedView(selectedAdapter.getView());
        view.hideSelectedRecycler();

        sortFields.add(SortField.NAME);
        sortFields.add(SortField.DATE);
        // Sorting by duration is offered only for videos.
        if (options.mediaType == MediaType.VIDEO) {
            sortFields.add(SortField.DURATION);
        }
        // Labels are looked up by SortField ordinal, so this array must keep the enum's order:
        // NAME, DATE, DURATION.
        int[] labels = {R.string.txt_name, R.string.txt_date, R.string.txt_duration};
        for (int i = 0; i < sortFields.size(); i++) {
            MediaItem item = new MediaItem(i);
            item.setTitle(context.getString(labels[sortFields.get(i).ordinal()]));
            // The builder's sort field starts out selected in the popup.
            item.setSelected(sortFields.get(i) == sortField);
            sortItems.add(item);
        }
        sortAdapter = ImageTextRecycler.newBuilder(context, keep(new CompleteListener(this)))
                .configureLinear(ImageTextRecycler.Orientation.VERTICAL, (float) sortFields.size(), null)
                .setRecyclerHeight(48 * sortFields.size())
                .setTextGravity(android.view.Gravity.CENTER)
                .setTextSize(16)
                .setToggleable(false)
                .build();
        sortAdapter.setItems(sortItems);
        view.addSpinnerPopupView(sortAdapter.getView());
    }

    /** A list builder with the cell options the picker was given. */
    private ImageTextRecycler.Builder cells(ImageTextPresenter.ItemSelectListener listener, int padding) {
        // Margin, spacing and padding always apply; every other cell option applies only when it
        // was set on the builder.
        ImageTextRecycler.Builder cells = ImageTextRecycler.newBuilder(context, listener)
                .setRecyclerMargin(options.listMargin)
                .setItemMargin(options.cellSpacing)
                .setItemPadding(padding);
        if (options.cellWidth != null) cells.setItemWidth(options.cellWidth);
        if (options.cellHeight != null) cells.setItemHeight(options.cellHeight);
        if (options.scaleType != null) cells.setScaleType(options.scaleType);
        if (options.titleGravity != null) cells.setTextGravity(options.titleGravity);
        if (options.allCapsTitles != null) cells.setAllCaps(options.allCapsTitles);
        // The cells' text colours go as (selected, normal); their frames as a fill and a stroke each.
        if (options.textColor != null) cells.setTextColors(options.selectedTextColor != null ? options.selectedTextColor : options.textColor, options.textColor);
        // Frames appear only after setFrame. The fill is transparent in both states, and the width
        // is given only with the normal frame.
        if (options.frameColor != null) cells.setNormalColors(Color.TRANSPARENT, options.frameColor, options.frameWidth)
                .setSelectedColors(Color.TRANSPARENT, options.selectedFrameColor);
        if (options.loadingName != null) cells.setPlaceholder(options.loadingName, size(options.loadingWidth), size(options.loadingHeight));
        if (options.errorName != null) cells.setImageResName(options.errorName);
        // animation is an animation resource id, loaded here for each list built.
        if (options.animation != null) cells.setItemAnimation(AnimationUtils.loadAnimation(context, options.animation), options.animationTarget);
        return cells;
    }

    private void showFolders() {
        // Clearing openBucket makes the next back press end the picking, and keeps a reload from
        // reopening a folder.
        openBucket = null;
        // The header reads the choose text followed by the pictures text or the video text,
        // depending on the media type.
        view.setHeaderText(context.getString(R.string.choose) + " "
                + context.getString(options.mediaType == MediaType.IMAGE ? R.string.pictures : R.string.video));
        view.hideImageLayout();
        view.showFolderLayout();
    }

    /** Reads the media store off the main thread, then lists its folders. */
    private void load() {
        view.hideMessage();
        view.showProgress();
        // The open folder's path is captured now, so the reload can reopen that folder if it still
        // exists.
        String reopen = openBucket == null ? null : openBucket.getBucketPath();
        new Thread(new BucketLoader(this, reopen), "media-picker").start();
    }

    List<MediaFile> query() {
        // Runs on the loader's worker thread; it reads options and sortField but changes no picker
        // state.
        boolean images = options.mediaType == MediaType.IMAGE;
        Uri table = images ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String bucketColumn = images ? MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME : MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME;
        // The cursor is read by index, so the order of the columns here fixes the indexes used
        // below: 0 id, 1 name, 2 path, 3 mime type, 4 bucket name, 5 date added.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, bucketColumn, MediaStore.MediaColumns.DATE_ADDED};
        String order;
        // Names sort A to Z, while duration and date sort largest first. A DURATION sort on
        // images, which setSortField allows, falls back to date added.
        if (sortField == SortField.NAME) {
            order = MediaStore.MediaColumns.DISPLAY_NAME + " ASC";
        } else if (sortField == SortField.DURATION && !images) {
            order = MediaStore.Video.VideoColumns.DURATION + " DESC";
        } else {
            order = MediaStore.MediaColumns.DATE_ADDED + " DESC";
        }
        List<MediaFile> files = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(table, projection, null, null, order);
            // The limit counts accepted files only, so with maxItems 100 the loop stops after the
            // 100th accepted file, however many were skipped. A limit of 0 or less reads every
            // row.
            while (cursor != null && cursor.moveToNext()
                    && (options.maxItems <= 0 || files.size() < options.maxItems)) {
                String path = cursor.getString(2);
                String name = cursor.getString(1);
                // Rows without a file path are skipped, since showBuckets groups files by their
                // path.
                if (path == null || !accepts(path, name, cursor.getString(3))) {
                    continue;
                }
                long id = cursor.getLong(0);
                // DATE_ADDED is in seconds, so it is multiplied by 1000 for Date, which takes
                // milliseconds.
                files.add(new MediaFile((int) id, name, path, ContentUris.withAppendedId(table, id), 0,
                        new Date(cursor.getLong(5) * 1000), cursor.getString(4)));
            }
        } catch (RuntimeException e) {
            // A failing query returns the files read so far, possibly none; with none, the folder
            // list shows its message.
            e.printStackTrace();
        } finally {
            // The cursor is closed whether the loop ends normally or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }

    private boolean accepts(String path, String name, String mimeType) {
        // Example: when hidden files are excluded, a path such as /sdcard/.thumbs/a.jpg is skipped
        // because of its dot folder.
        if (!options.includeHidden && path.contains("/.")) {
            return false;
        }
        // The name filter ignores case. When it is set, rows without a name are skipped.
        if (options.mediaFilter != null && (name == null || !name.toLowerCase(Locale.ROOT).contains(options.mediaFilter.toLowerCase(Locale.ROOT)))) {
            return false;
        }
        if (options.mimeTypes == null) {
            return true;
        }
        // A path with no dot yields the whole path as its extension, because lastIndexOf gives -1
        // and adding 1 starts at 0.
        String extension = path.substring(path.lastIndexOf('.') + 1);
        String subtype = mimeType == null ? "" : mimeType.substring(mimeType.indexOf('/') + 1);
        for (String type : options.mimeTypes) {
            // Example: "mp4" accepts clip.MP4 by its extension, and "quicktime" accepts a file of
            // type video/quicktime by its subtype.
            if (type.equalsIgnoreCase(extension) || type.equalsIgnoreCase(subtype)) {
                return true;
            }
        }
        return false;
    }

    void showBuckets(List<MediaFile> files, String reopen) {
        // Both collections are rebuilt from scratch on every load, so a folder that is no longer
        // in the store disappears.
        buckets.clear();
        bucketFiles.clear();
        for (MediaFile file : files) {
            // Files are grouped by their parent directory path, not by the media store's bucket
            // name.
            String folder = new File(file.getPath()).getParent();
            List<MediaFile> inFolder = bucketFiles.get(folder);
            if (inFolder == null) {
                inFolder = new ArrayList<>();
                bucketFiles.put(folder, inFolder);
            }
            // Positions restart at 0 in each folder and follow the query's sort order.
            file.setPosition(inFolder.size());
            inFolder.add(file);
        }
        folderItems.clear();
        for (Map.Entry<String, List<MediaFile>> entry : bucketFiles.entrySet()) {
            // A folder's cover is its first file, so with the date sort it is the most recently
            // added one.
            MediaFile cover = entry.getValue().get(0);
            // The bucket id is the hash code of the folder path.
            MediaBucket bucket = new MediaBucket(entry.getKey().hashCode(), cover.getUri(), cover.getFolderName(),
                    cover.getDateAdded(), entry.getValue().size(), entry.getKey());
            // The item is numbered before its bucket is added, so the item's position equals its
            // bucket's index.
            MediaItem item = new MediaItem(buckets.size());
            String title = folderName(bucket);
            // Example: "Camera (42)" with folder counts on, which is the default, and "Camera"
            // with them off.
            item.setTitle(options.showFolderCount ? title + " (" + bucket.getCount() + ")" : title);
            item.setUri(bucket.getCoverUri());
            item.setCaption(options.mediaType.name().toLowerCase(Locale.ROOT));
            folderItems.add(item);
            buckets.add(bucket);
        }
        folderAdapter.notifyDataChanged();
        view.hideProgress();
        // With nothing found, the message shows over an empty folder list.
        if (buckets.isEmpty()) {
            view.showMessage();
        }
        // After a reload, the same folder reopens with its files read afresh; if it has gone, the
        // folder list shows instead.
        int index = bucketIndex(reopen);
        if (index >= 0) {
            openFolder(index);
        } else {
            showFolders();
        }
    }

    private int bucketIndex(String path) {
        // A null path finds nothing, so the result is -1.
        for (int i = 0; path != null && i < buckets.size(); i++) {
            if (buckets.get(i).getBucketPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private static String folderName(MediaBucket bucket) {
        // The last segment of the folder path, such as Camera for /storage/emulated/0/DCIM/Camera.
        return new File(bucket.getBucketPath()).getName();
    }

    private <T> T keep(T listener) {
        // Returns its argument after adding it to listeners, so a listener can be wrapped inline
        // where it is passed.
        listeners.add(listener);
        return listener;
    }

    private int dp(Integer value) {
        // A missing dp value counts as 0 pixels.
        return value == null ? 0 : MediaUtils.dpToPx(context, value);
    }

    /** dp, or WRAP_CONTENT when not given. */
    private int size(Integer value) {
        return value == null ? ViewGroup.LayoutParams.WRAP_CONTENT : MediaUtils.dpToPx(context, value);
    }

    private int drawable(String name) {
        // Returns 0 when the name is null or names no drawable in the app's package.
        return name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private Bitmap bitmap(String name) {
        return BitmapFactory.decodeResource(context.getResources(), drawable(name));
    }

    private Typeface font(String assetPath) {
        // The path is relative to the app's assets folder.
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    /**
     * The picker's options. Sizes are in dp.
     */
    public static class Builder {
        private final Context context;
        private final PickerView.PickerCallback callback;
        /**
         * Defaults: images, sorted by date added, at least one pick for done, no maximum, no
         * locked items, every file listed, multiple selection and three square columns.
         */
        private MediaType mediaType = MediaType.IMAGE;
        private String[] mimeTypes;
        private boolean includeHidden;
        private String mediaFilter;
        private SortField sortField = SortField.DATE;
        private int minSelection = 1;
        private int maxSelection = -1;
        private int selectionLimit;
        private int maxItems = -1;
        private ImageTextRecycler.SelectionMode selectionMode = ImageTextRecycler.SelectionMode.MULTIPLE;
        private boolean scrollToSelected;
        private int span = 3;
        private AspectRatio ratio = new AspectRatio(1, 1);
        private Integer cellWidth;
        private Integer cellHeight;
        private int cellSpacing;
        private int mediaPadding;
        private int folderPadding;
        private Integer textColor;
        private Integer selectedTextColor;
        private Integer frameColor;
        private Integer selectedFrameColor;
        private int frameWidth;
        private Bitmap overlay;
        private int overlayWidth;
        private int overlayHeight;
        private int overlayMargin;
        private int overlayRule;
        private int overlayRule2;
        private String loadingName;
        private Integer loadingWidth;
        private Integer loadingHeight;
        private String errorName;
        private ImageView.ScaleType scaleType;
        private Boolean checkLabels;
        private String checkedName;
        private String uncheckedName;
        private Integer checkWidth;
        private Integer checkHeight;
        private Integer checkMargin;
        private Integer checkRule;
        private int checkboxOffset = 5;
        private Boolean allCapsTitles;
        private Integer animation;
        private ImageTextHolder.LayoutType animationTarget;
        private String cornerMarkName;
        private int cornerMarkWidth;
        private int cornerMarkHeight;
        /**
         * Folder titles show their counts unless this is turned off.
         */
        private boolean showFolderCount = true;
        private boolean showMediaCount;
        private Integer titleGravity;
        private Integer titleMargin;
        private Integer titleMarginBottom;
        private boolean hasFooter;
        private Integer headerTextSize;
        private Integer headerTextColor;
        private Integer headerBackgroundRes;
        private Integer headerBackgroundColor;
        private String headerFontPath;
        private boolean allCapsHeader;
        private Integer selectedHeaderGravity;
        private Integer backgroundColor;
        private Integer backgroundRes;
        private int[] margins;
        private int listMargin;
        private String backIconName;
        private String sortIconName;
        private Integer iconHeight;
        private Integer iconPadding;
        private CounterMode counterMode = CounterMode.SHOW;
        private boolean showDoneButton;
        private boolean showBackButton;
        private Integer selectedBackgroundColor;
        private String selectedFontPath;
        private Integer selectedNumberColor;
        private Integer selectedGravity;
        private String numberFontPath;
        private ImageTextPresenter.PageChangeListener pageChangeListener;

        private Builder(Context context, PickerView.PickerCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public MediaPicker build() {
            // The picker is built, styled and starts loading within this call, so every option
            // must be set before it.
            return new MediaPicker(this);
        }

        public Builder setMediaType(MediaType mediaType) {
            // The type chooses the media store table, each cell's caption, the header word and
            // whether sorting by duration is offered.
            this.mediaType = mediaType;
            return this;
        }

        /** File extensions or mime subtypes to list, such as "mp4" or "quicktime". */
        public Builder setMimeTypes(String[] mimeTypes) {
            this.mimeTypes = mimeTypes;
            return this;
        }

        public Builder setIncludeHidden(boolean includeHidden) {
            // Hidden means any path containing a segment that starts with a dot.
            this.includeHidden = includeHidden;
            return this;
        }

        /** Text that listed file names must contain. */
        public Builder setMediaFilter(String mediaFilter) {
            this.mediaFilter = mediaFilter;
            return this;
        }

        public Builder setSortField(SortField sortField) {
            // DURATION takes effect only for videos; for images the query sorts by date added.
            this.sortField = sortField;
            return this;
        }

        /** The fewest items to pick before done hands them on. */
        public Builder setMinSelection(int minSelection) {
            this.minSelection = minSelection;
            return this;
        }

        /** The most items to pick, -1 for no limit. */
        public Builder setMaxSelection(int maxSelection) {
            this.maxSelection = maxSelection;
            return this;
        }

        /** Only the first so many items of a folder may be picked; the rest are locked. 0: none locked. */
        public Builder setSelectionLimit(int selectionLimit) {
            this.selectionLimit = selectionLimit;
            return this;
        }

        /** The most items listed, -1 for all. */
        public Builder setMaxItems(int maxItems) {
            // The limit counts only files that pass the type, hidden and name filters.
            this.maxItems = maxItems;
            return this;
        }

        public Builder setSelectionMode(ImageTextRecycler.SelectionMode selectionMode, boolean scrollToSelected) {
            // scrollToSelected is passed to the media grid only.
            this.selectionMode = selectionMode;
            this.scrollToSelected = scrollToSelected;
            return this;
        }

        /** Grid columns and cell aspect ratio. */
        public Builder setGridColumns(int span, AspectRatio ratio) {
            this.span = span;
            // A null ratio keeps the current one, which is 1:1 by default.
            if (ratio != null) {
                this.ratio = ratio;
            }
            return this;
        }

        /** Cell width and height, -1 to fill. */
        public Builder setCellSize(Integer width, Integer height) {
            this.cellWidth = width;
            this.cellHeight = height;
            return this;
        }

        public Builder setCellSpacing(int cellSpacing) {
            this.cellSpacing = cellSpacing;
            return this;
        }

        public Builder setMediaPadding(int mediaPadding) {
            this.mediaPadding = mediaPadding;
            return this;
        }

        public Builder setFolderPadding(int folderPadding) {
            this.folderPadding = folderPadding;
            return this;
        }

        /** Text colours of cells, and of picked cells. */
        public Builder setTextColors(Integer textColor, Integer selectedTextColor) {
            this.textColor = textColor;
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        /** Frame colours of cells and of picked cells, and the frame width. */
        public Builder setFrame(int frameColor, int selectedFrameColor, int frameWidth) {
            // Any call turns frames on, because frameColor is then set.
            this.frameColor = frameColor;
            this.selectedFrameColor = selectedFrameColor;
            this.frameWidth = frameWidth;
            return this;
        }

        /** The button drawn over each media cell, placed by RelativeLayout rules. */
        public Builder setOverlay(int width, int height, int margin, Bitmap overlay, int rule, int rule2) {
            this.overlayWidth = width;
            this.overlayHeight = height;
            this.overlayMargin = margin;
            this.overlay = overlay;
            this.overlayRule = rule;
            this.overlayRule2 = rule2;
            return this;
        }

        /** The drawable that turns while a cell loads. */
        public Builder setLoadingDrawable(String drawableName, Integer width, Integer height) {
            this.loadingName = drawableName;
            this.loadingWidth = width;
            this.loadingHeight = height;
            return this;
        }

        /** The drawable shown when an image fails to load. */
        public Builder setErrorDrawable(String drawableName) {
            this.errorName = drawableName;
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        /** Check marks on media cells, with their drawables, size, margin and rule. */
        public Builder setCheckLabels(Boolean show, String checkedName, String uncheckedName, Integer width,
                                      Integer height, Integer margin, Integer rule) {
            // Any non-null value, true or false, passes the check marks' settings to the media
            // grid, which also receives the flag itself.
            this.checkLabels = show;
            this.checkedName = checkedName;
            this.uncheckedName = uncheckedName;
            this.checkWidth = width;
            this.checkHeight = height;
            // A null margin or rule falls back to checkboxOffset or ALIGN_PARENT_END when the grid
            // is built.
            this.checkMargin = margin;
            this.checkRule = rule;
            return this;
        }

        /** The check marks' margin when setCheckLabels gives none. */
        public Builder setCheckboxOffset(int checkboxOffset) {
            this.checkboxOffset = checkboxOffset;
            return this;
        }

        /** Cell titles in capitals. */
        public Builder setAllCapsTitles(boolean allCapsTitles) {
            this.allCapsTitles = allCapsTitles;
            return this;
        }

        public Builder setAnimation(Integer animation, ImageTextHolder.LayoutType target) {
            // animation is read as an animation resource id.
            this.animation = animation;
            this.animationTarget = target;
            return this;
        }

        /** A mark in the top corner of each media cell. */
        public Builder setPlayIcon(String drawableName, int width, int height) {
            this.cornerMarkName = drawableName;
            // Without a drawable name, no mark is added.
            this.cornerMarkWidth = width;
            this.cornerMarkHeight = height;
            return this;
        }

        public Builder setShowFolderCount(boolean showFolderCount) {
            this.showFolderCount = showFolderCount;
            return this;
        }

        /** Shows the open folder's item count in the header. */
        public Builder setShowMediaCount(boolean showMediaCount) {
            this.showMediaCount = showMediaCount;
            return this;
        }

        /** Gravity of the cell titles. */
        public Builder setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        /** The header title's start margin. */
        public Builder setTitleMargin(int titleMargin) {
            this.titleMargin = titleMargin;
            return this;
        }

        /** The header title's bottom margin. */
        public Builder setTitleMarginBottom(int titleMarginBottom) {
            this.titleMarginBottom = titleMarginBottom;
            return this;
        }

        /** The header at the bottom of the screen. */
        public Builder setHasFooter(boolean hasFooter) {
            // Passed to MediaPickerView when the picker is built.
            this.hasFooter = hasFooter;
            return this;
        }

        public Builder setHeaderTextSize(int headerTextSize) {
            this.headerTextSize = headerTextSize;
            return this;
        }

        public Builder setHeaderTextColor(int headerTextColor) {
            this.headerTextColor = headerTextColor;
            return this;
        }

        public Builder setHeaderBackgroundRes(int headerBackgroundRes) {
            this.headerBackgroundRes = headerBackgroundRes;
            return this;
        }

        public Builder setHeaderBackgroundColor(int headerBackgroundColor) {
            this.headerBackgroundColor = headerBackgroundColor;
            return this;
        }

        /** A font in the app's assets. */
        public Builder setHeaderFontPath(String headerFontPath) {
            this.headerFontPath = headerFontPath;
            return this;
        }

        public Builder setAllCapsHeader(boolean allCapsHeader) {
            this.allCapsHeader = allCapsHeader;
            return this;
        }

        /** A RelativeLayout rule for the selected panel's title. */
        public Builder setSelectedHeaderGravity(int selectedHeaderGravity) {
            this.selectedHeaderGravity = selectedHeaderGravity;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /** Padding of the picker (left, top, right, bottom) and the margin around its lists. */
        public Builder setMargins(int left, int top, int right, int bottom, int listMargin) {
            // Converted from dp to pixels when the view is styled.
            this.margins = new int[]{left, top, right, bottom};
            this.listMargin = listMargin;
            return this;
        }

        /**
         * The back and sort icons by drawable name, with their height and padding. The width is not
         * applied: each icon takes its art's width at that height, so a word on it stays readable.
         */
        public Builder setIconDrawables(String backIconName, String sortIconName, Integer width, Integer height, Integer padding) {
            // A null icon height leaves each icon at WRAP_CONTENT, and a null padding counts as 0.
            this.backIconName = backIconName;
            this.sortIconName = sortIconName;
            this.iconHeight = height;
            this.iconPadding = padding;
            return this;
        }

        public Builder setCounterMode(CounterMode counterMode) {
            // Ignored in single mode, where the counter is always hidden.
            this.counterMode = counterMode;
            return this;
        }

        public Builder setShowDoneButton(boolean showDoneButton) {
            // This also decides how single mode ends: without a done button, the first pick
            // completes the picking.
            this.showDoneButton = showDoneButton;
            return this;
        }

        public Builder setShowBackButton() {
            // This only turns the button on; a back icon that is found shows it too.
            this.showBackButton = true;
            return this;
        }

        /** The selected panel's colour, font, number colour and title rule. */
        public Builder setSelectedHeader(Integer backgroundColor, String fontPath, Integer numberColor, Integer gravity) {
            // These apply only when backgroundColor is given, and gravity then replaces the one
            // from setSelectedHeaderGravity.
            this.selectedBackgroundColor = backgroundColor;
            this.selectedFontPath = fontPath;
            this.selectedNumberColor = numberColor;
            this.selectedGravity = gravity;
            return this;
        }

        public Builder setNumberFontPath(String numberFontPath) {
            this.numberFontPath = numberFontPath;
            return this;
        }

        /** Told the position of a locked cell that was tapped. */
        public Builder setPageChangeListener(ImageTextPresenter.PageChangeListener pageChangeListener) {
            this.pageChangeListener = pageChangeListener;
            return this;
        }
    }
}
