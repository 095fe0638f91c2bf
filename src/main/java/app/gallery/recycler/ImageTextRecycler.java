/*
 * Runs a configurable list of image-and-text items on a RecyclerView and acts as the presenter
 * that the view, adapter and item views call back into. A Builder collects styling, layout,
 * selection and listener options, and the private constructor checks which combinations are
 * allowed. It copies the styling into an ImageTextHolder builder that makes each item view, and it
 * picks a linear or grid layout manager. After build, setItems must run to install the list, a
 * fresh adapter and the drag, snap and scroll helpers; the add, remove, move and select methods
 * all change that one shared list and then notify the adapter. Listeners are held through weak
 * references, and each callback checks that its target is still there, so a collected listener is
 * skipped rather than called. Item sizes come from the view size reported to onRecyclerSizeChanged
 * together with the configured ratio.
 */
package app.gallery.recycler;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageItem;
import app.image.ImageTextHolder;
import app.gallery.model.MediaItem;
import app.gallery.util.MediaUtils;
import app.gallery.imagetext.recycler.helper.DragCallback;
import app.gallery.imagetext.recycler.helper.PagerHelper;
import app.gallery.imagetext.recycler.helper.PositionScroller;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class ImageTextRecycler implements ImageTextPresenter, ImageItem.CheckListener, ImageItem.ToggleListener, ImageItem.RetryListener, ImageItem.PositionListener {

    /**
     * With a horizontal linear layout, this attaches a LinearSnapHelper in the constructor and
     * adds side padding in onRecyclerSizeChanged.
     */
    boolean centeringEnabled;
    /**
     * The list handed to setItems, stored by reference, so changes here also show in the caller's
     * list. Items are found two ways: by list index (removeItem, moveItem, bindViewHolder) and by
     * MediaItem.getPosition() (selection, getItem). The two differ once items have been moved or
     * removed.
     */
    ArrayList<MediaItem> items;
    int offset;
    int marginTop = 0;
    int marginLeft = 0;
    boolean paddingApplied = false;
    boolean hasFixedSize = false;
    /**
     * Replaced by a new adapter on every setItems call, and null before the first one, so every
     * method that notifies it needs setItems to have run.
     */
    ImageTextRecyclerAdapter adapter;
    /**
     * Both helpers are set only by setupScroller, which runs only for multiple selection without
     * dragging; in other modes they stay null.
     */
    PagerHelper pagerHelper;
    PositionScroller scroller;
    WeakReference<Context> contextRef;
    WeakReference<VisibleRangeListener> selectedListener;
    private WeakReference<ItemSelectListener> listenerRef;
    /**
     * Filled by applyBuilder. createViewHolder calls build() on it once per view holder, so every
     * item view shares these settings.
     */
    private ImageTextHolder.ImageTextBuilder config;
    /**
     * getView casts this to View, and other code casts that View to RecyclerView, so the
     * implementation has to be both.
     */
    private RecyclerViewContract recyclerView;

    private LayoutType layoutType;
    private Orientation orientation;
    /**
     * In a linear layout, the number of items that fit along the scroll axis. In a grid, the span
     * count, so computeItemSize divides the width by it.
     */
    private Float ratio;
    private AspectRatio ratioSize;
    /**
     * Set only by onRecyclerSizeChanged and 0 until then, so sizes computed before the first
     * report come out as 0.
     */
    private int viewWidth;
    private int viewHeight;
    private SelectionMode selectionMode;

    private boolean scrollToSelected;
    private boolean draggable = false;
    /**
     * Decides whether bindViewHolder gives each item a computed size or -1,-1 (fill the parent).
     * It is always true for grids, and true for linear layouts only when a ratio or AspectRatio
     * was given.
     */
    private boolean useRatio = false;
    /**
     * Each listener reference stays null when the builder had none, and every use checks both the
     * reference and its target.
     */
    private WeakReference<ItemClickListener> selectListener = null;
    private WeakReference<ItemPositionListener> clickListener = null;
    private WeakReference<ItemChangeListener> removeListener = null;
    private WeakReference<PairListener> swapListener = null;
    private WeakReference<Marker> checkListener = null;

    private WeakReference<PageChangeListener> moveListener = null;
    private WeakReference<IndexChangeListener> positionListener = null;

    private LinearSnapHelper snapHelper;

    /**
     * Created only when dragging is on, and detached again at the start of the next setItems call.
     */
    private ItemTouchHelper touchHelper;

    /**
     * Throws RuntimeException when the context or main listener is null, when single selection is
     * combined with checkboxes, and when dragging is combined with a grid. Listeners are wrapped
     * before applyBuilder because applyBuilder decides from the builder's listeners which
     * callbacks config routes back to this presenter.
     */
    private ImageTextRecycler(Builder builder) {
        if (builder.context == null)
            throw new RuntimeException("Context should not be null");

        if (builder.listener == null)
            throw new RuntimeException("ImageTextRecyclerPresenterListener should not be null");

        contextRef = new WeakReference<>(builder.context);
        listenerRef = new WeakReference<>(builder.listener);

        //initializing attributes
        if (builder.selectListener != null)
            selectListener = new WeakReference<>(builder.selectListener);
        if (builder.clickListener != null)
            clickListener = new WeakReference<>(builder.clickListener);
        if (builder.removeListener != null)
            removeListener = new WeakReference<>(builder.removeListener);
        if (builder.swapListener != null)
            swapListener = new WeakReference<>(builder.swapListener);
        if (builder.checkListener != null)
            checkListener = new WeakReference<>(builder.checkListener);
        if (builder.selectedListener != null)
            selectedListener = new WeakReference<>(builder.selectedListener);
        if (builder.moveListener != null)
            moveListener = new WeakReference<>(builder.moveListener);
        if (builder.positionListener != null)
            positionListener = new WeakReference<>(builder.positionListener);

        applyBuilder(builder);

        draggable = builder.draggable;
        selectionMode = builder.selectionMode;
        scrollToSelected = builder.scrollToSelected;
        centeringEnabled = builder.centeringEnabled;

        // builder.checkable defaults to false and is set only through setCheckedImages, so this
        // check throws only after setCheckedImages(true, ...) was called.
        if (selectionMode == ImageTextRecycler.SelectionMode.SINGLE) {
            if (builder.checkable)
                throw new RuntimeException("Do you really want to show Checkbox and only Single Select?");
        }

        if (draggable && builder.layoutType.equals(LayoutType.GRID))
            throw new RuntimeException("Draggable not work with Grid. We can fix this issue in next release.");

        if (draggable && swapListener != null && swapListener.get() == null)
            throw new RuntimeException("ImageTextRecyclerItemsSwapListener should not be null in case of isDraggable true");

        if (centeringEnabled && selectedListener != null && selectedListener.get() == null)
            throw new RuntimeException("ImageTextRecyclerSelectedItemChangedListener should not be null in case of isRecyclerCenteringEnable true");

        // The view is given this presenter so it can report size changes and adapter events back
        // through the ImageTextPresenter methods.
        recyclerView = new ImageTextRecyclerView(contextRef.get(), this);

        // -1 and -2 are the LayoutParams values for filling the parent and wrapping content, so
        // they pass through unchanged; any other number is treated as dp and converted to pixels.
        if (builder.recyclerWidth == -1 || builder.recyclerWidth == -2) {
            recyclerView.setRecyclerDimensionWidth(builder.recyclerWidth);
        } else {
            recyclerView.setRecyclerDimensionWidth(MediaUtils.dpToPx(contextRef.get(), builder.recyclerWidth));
        }

        if (builder.recyclerHeight == -1 || builder.recyclerHeight == -2) {
            recyclerView.setRecyclerDimensionHeight(builder.recyclerHeight);
        } else {
            recyclerView.setRecyclerDimensionHeight(MediaUtils.dpToPx(contextRef.get(), builder.recyclerHeight));
        }
        // The margin is always converted from dp, so 0 stays 0.
        recyclerView.setRecyclerMargin(MediaUtils.dpToPx(contextRef.get(), builder.recyclerMargin));

        LinearLayoutManager layoutManager = null;
        if (builder.layoutType.equals(LayoutType.LINEAR)) {
            layoutType = LayoutType.LINEAR;
            // A plain ratio takes precedence over an AspectRatio; configureLinear stores only one
            // of them anyway.
            if (builder.ratioValue != null) {
                ratio = builder.ratioValue;
                useRatio = true;
            } else if (builder.ratioHolder != null) {
                ratioSize = builder.ratioHolder;
                useRatio = true;
            } else useRatio = false;

            orientation = builder.orientation;

            int ori;
            // Any orientation that is neither HORIZONTAL nor VERTICAL falls back to horizontal.
            if (builder.orientation.equals(Orientation.HORIZONTAL)) {
                ori = LinearLayoutManager.HORIZONTAL;
            } else if (builder.orientation.equals(Orientation.VERTICAL)) {
                ori = LinearLayoutManager.VERTICAL;
            } else ori = LinearLayoutManager.HORIZONTAL;


            layoutManager = new SmoothLinearLayoutManager(this, contextRef.get(), ori, false);

            // Snapping applies only to centered horizontal linear lists, the same condition
            // onRecyclerSizeChanged uses to add the centering padding.
            if (centeringEnabled && builder.layoutType.equals(LayoutType.LINEAR) && orientation == Orientation.HORIZONTAL) {
                snapHelper = new LinearSnapHelper();
                snapHelper.attachToRecyclerView((RecyclerView) getView());
            }
        } else if (builder.layoutType.equals(LayoutType.GRID)) {
            // In a grid, ratio holds the span count. With span 3 and a width of 900, each item is
            // 300 wide; with an AspectRatio of 4:3 its height is 300*3/4 = 225. Without an
            // AspectRatio, computeItemSize returns -1,-1 and the items fill their cell.
            useRatio = true;
            layoutType = LayoutType.GRID;
            ratio = (float) builder.gridSpan;
            if (builder.ratioHolder != null)
                ratioSize = builder.ratioHolder;

            layoutManager = new SmoothGridLayoutManager(this, contextRef.get(), builder.gridSpan);
        }

        // Reached only when neither the LINEAR nor the GRID branch ran.
        if (layoutManager == null)
            throw new RuntimeException("LayoutManager can not be null");

        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Receives a MediaItem.getPosition() value, not a list index. It is called from onToggle,
     * deselectUri and updateSelection.
     */
    final void notifyPositionListener(int position) {
        if (positionListener != null && positionListener.get() != null)
            positionListener.get().onIndexChanged(position);
    }

    /**
     * The pager helper reports selection changes and empty selection through wrapper objects that
     * hold this presenter. The scroller scrolls horizontally only for a horizontal linear list;
     * grids and vertical lists use vertical. It is added as a touch listener, and setItems removes
     * it before adding a new one.
     */
    private void setupScroller() {
        pagerHelper = new PagerHelper(new SelectionHandler(this));
        pagerHelper.setEmptyCallback(new EmptySelectionCallback(this));
        pagerHelper.setSnapMode(PagerHelper.SnapMode.Simple);

        int ori = RecyclerView.VERTICAL;
        if (layoutType == LayoutType.LINEAR) {
            if ((orientation == Orientation.HORIZONTAL)) {
                ori = RecyclerView.HORIZONTAL;
            }
        }

        scroller = new PositionScroller();
        scroller.setOrientation(ori);
        scroller.attachPager(pagerHelper);

        recyclerView.addTouchListener(scroller);
    }

    /**
     * When a position listener is set, it handles the retry. Otherwise the item whose
     * getPosition() equals pos is removed; if none matches, nothing happens.
     */
    @Override
    public void onRetry(int pos) {
        if (clickListener != null && clickListener.get() != null)
            clickListener.get().onItemPositioned(pos);
        else {
            removeItemAt(pos, null);
        }
    }

    /**
     * Linear with a ratio: horizontal gives width = viewWidth / ratio, so 1000 / 2.5 = 400 wide at
     * full height. Linear with an AspectRatio: vertical keeps the full width and sets height =
     * width*Y/X, so 1080 wide at 16:9 gives 1080*9/16 = 607. If no case applies, the result is
     * -1,-1.
     */
    public AspectRatio computeItemSize() {
        int width = -1;
        int height = -1;
        if (layoutType == LayoutType.LINEAR) {
            if (ratio != null) {
                if (orientation == Orientation.HORIZONTAL) {
                    width = (int) (viewWidth / ratio);
                    height = viewHeight;
                } else {
                    width = viewWidth;
                    height = (int) (viewHeight / ratio);
                }
            } else if (ratioSize != null) {
                if (orientation == Orientation.HORIZONTAL) {
                    width = (int) (viewHeight * ratioSize.getRatioX() / ratioSize.getRatioY());
                    height = viewHeight;
                } else {
                    width = viewWidth;
                    height = (int) (width * ratioSize.getRatioY() / ratioSize.getRatioX());
                }
            }
        } else if (layoutType == LayoutType.GRID && ratioSize != null) {
            width = (int) (viewWidth / ratio);
            height = (int) (width * ratioSize.getRatioY() / ratioSize.getRatioX());
        }
        return new AspectRatio(width, height);
    }


    /**
     * Linear scan that returns the first item whose URI equals uri, or null when none matches.
     */
    @Override
    public MediaItem findItemByUri(Uri uri) {
        MediaItem item = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUri().equals(uri)) {
                item = items.get(i);
                break;
            }
        }
        return item;
    }


    /**
     * Here position is a list index, not a getPosition() value. The item is read before removal so
     * the remove listener gets both the old index and the removed item. An index outside the list
     * makes ArrayList throw IndexOutOfBoundsException.
     */
    @Override
    public void removeItem(int position) {
        MediaItem i = items.get(position);
        Log.i("position remove", position + "");
        items.remove(position);
        adapter.notifyDataSetChanged();
        if (removeListener != null && removeListener.get() != null) {
            removeListener.get().onItemChanged(position, i);
        }
    }

    /**
     * Both arguments are needed: build throws when either is null.
     */
    public static Builder newBuilder(Context context, ItemSelectListener listener) {
        return new Builder(context, listener);
    }

    final LinearSmoothScroller createSmoothScroller() {
        return new SnapSmoothScroller(this, contextRef.get());
    }

    /**
     * Only a real size change updates the stored size and rebinds, so repeated reports of the same
     * size do nothing. Example: width 1080 with 400-wide items gives padding 540 - 200 = 340 on
     * each side. Turning off clip-to-padding lets neighbouring items draw inside that padding.
     */
    @Override
    public void onRecyclerSizeChanged(int width, int height) {
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;

            if (centeringEnabled && layoutType == LayoutType.LINEAR && orientation == Orientation.HORIZONTAL) {
                AspectRatio ratio = computeItemSize();
                ((RecyclerView) getView()).setClipToPadding(false);
                // side padding lets the first and last items reach the center
                int padding = (int) ((float) (viewWidth / 2) - ratio.ratioX / 2.0F);
                Log.i("parentWidth", viewWidth + " item size " + ratio.ratioX + " " + padding);
                ((RecyclerView) getView()).setPadding(padding, 0, padding, 0);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Each option group is passed to config only when all of its parts are set; a partly set group
     * is dropped silently. The three listener checks decide whether config routes its item
     * callbacks to this presenter: selectListener enables setCheckListener, removeListener enables
     * setItemListener, and moveListener enables setStateListener.
     */
    private void applyBuilder(Builder builder) {
        config = ImageTextHolder.builder(contextRef.get(), this);

        if (builder.textSize != null) {
            config.setTextSize(builder.textSize);
        }
        if (builder.textGravity != null) {
            config.setTextGravity(builder.textGravity);
        }
        if (builder.font != null) {
            config.setFont(builder.font);
        }
        if (builder.allCaps != null) {
            config.setAllCaps(builder.allCaps);
        }
        if (builder.itemHeight != null) {
            config.setHeight(builder.itemHeight);
        }
        if (builder.itemWidth != null) {
            config.setWidth(builder.itemWidth);
        }
        if (builder.itemPadding != null) {
            config.setPadding(builder.itemPadding);
        }
        // The builder's setTextColors sets both colors together, so checking the selected color
        // alone is enough.
        if (builder.selectedTextColor != null) {
            config.setTextColors(builder.selectedTextColor, builder.normalTextColor);
        }
        if (builder.selectedFillColor != null) {
            config.setSelectedColors(builder.selectedFillColor, builder.selectedStrokeColor);
        }
        if (builder.normalFillColor != null && builder.strokeWidth != null && builder.normalStrokeColor != null) {
            config.setNormalColors(builder.normalFillColor, builder.normalStrokeColor, builder.strokeWidth);
        }
        if (builder.scaleType != null) {
            config.setScaleType(builder.scaleType);
        }
        if (builder.fade) {
            config.enableFade();
        }
        // checkable defaults to false rather than null, so in practice this group depends on the
        // two image names having been set.
        if (builder.checkable != null && builder.checkedImageName != null && builder.uncheckedImageName != null) {
            config.setCheckedImages(builder.checkable, builder.checkedImageName, builder.uncheckedImageName, builder.checkedImageWidth, builder.checkedImageHeight, builder.checkedImageMargin, builder.checkedImageGravity);
        }
        if (builder.toggleable != null) {
            config.setToggleable(builder.toggleable);
        }
        if (builder.itemMargin != null) {
            config.setMargin(builder.itemMargin);
        }
        if (builder.cornerRadius != null) {
            config.setCornerRadius(builder.cornerRadius);
        }
        if (builder.buttonWidth != null && builder.buttonHeight != null && builder.buttonMargin != null && builder.buttonBitmap != null && builder.buttonGravity != null && builder.buttonPadding != null) {
            config.setButtonImage(builder.buttonWidth, builder.buttonHeight, builder.buttonMargin, builder.buttonBitmap, builder.buttonGravity, builder.buttonPadding);
        }
        if (builder.itemAnimation != null && builder.animationTarget != null) {
            config.setAnimation(builder.itemAnimation, builder.animationTarget);
        }
        if (builder.imageResName != null) {
            config.setImageResName(builder.imageResName);
        }
        // An empty placeholder name is treated the same as no placeholder.
        if (builder.placeholderName != null && !builder.placeholderName.equals("") && builder.placeholderWidth != null && builder.placeholderHeight != null) {
            config.setPlaceholder(builder.placeholderName, builder.placeholderWidth, builder.placeholderHeight);
        }
        if (builder.selectListener != null) {
            config.setCheckListener(this);
        }
        if (builder.removeListener != null) {
            config.setItemListener(this);
        }
        if (builder.moveListener != null) {
            config.setStateListener(this);
        }
        if (builder.extraBitmap != null && builder.extraWidth != null && builder.extraHeight != null && builder.extraGravity != null && builder.extraScale != null) {
            config.setExtraImage(builder.extraBitmap, builder.extraWidth, builder.extraHeight, builder.extraGravity, builder.extraScale);
        }
        if (builder.extraImage != null && builder.extraImageWidth != null && builder.extraImageHeight != null && builder.extraImageGravity != null && builder.extraImageScale != null) {
            config.setExtraImageOptions(builder.extraEnabled, builder.extraImage, builder.extraImageWidth, builder.extraImageHeight, builder.extraImageGravity, builder.extraImageMargin, builder.extraImageScale);
        }
        if (builder.checkedColorFilter != null && builder.unCheckedColorFilter != null && builder.extraImageColorFilter != null) {
            config.setCheckedColorFilters(builder.checkedColorFilter, builder.unCheckedColorFilter, builder.extraImageColorFilter);
        }
    }

    /**
     * Needs setupScroller to have run, because it uses scroller. It disables the scroller, then
     * snaps along the same axis setupScroller chose.
     */
    public void onDismissItem() {
        scroller.setEnabled(false);
        if ((layoutType == LayoutType.LINEAR) && (orientation == Orientation.HORIZONTAL)) {
            scroller.snapHorizontal();
        } else
            scroller.snapVertical();
    }

    /**
     * Matches items by getPosition(), and the last match wins if several share a position. In
     * SINGLE mode every other item is deselected and redrawn. The select listener is told even
     * when nothing matched. The snap condition is the same one that made setItems call
     * setupScroller, so scroller is set whenever it is used here.
     */
    @Override
    public void onToggle(int position, boolean check) {
        int toggledIndex = -1;
        for (int t = 0; t < items.size(); t++) {
            if (items.get(t).getPosition() == position) {
                toggledIndex = t;
            } else {
                if (selectionMode == SelectionMode.SINGLE) {
                    items.get(t).setSelected(false);
                    adapter.notifyItemChanged(t);
                }
            }
        }
        if (toggledIndex != -1) {
            items.get(toggledIndex).setSelected(check);
            notifyPositionListener(items.get(toggledIndex).getPosition());
        }

        if (selectListener != null && selectListener.get() != null)
            selectListener.get().onItemClicked(position);

        if (toggledIndex != -1 && selectionMode != SelectionMode.SINGLE && !draggable && scrollToSelected) {
            scroller.snapTo(toggledIndex);
        }
    }

    /**
     * Empties the caller's list too, since items is the same list object passed to setItems.
     */
    @Override
    public void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The last item whose URI equals uri is deselected and redrawn, and the position listener gets
     * that item's getPosition() value; if none matches, nothing happens.
     */
    @Override
    public void deselectUri(Uri uri) {
        int toggledIndex = -1;
        for (int t = 0; t < items.size(); t++) {
            if (items.get(t).getUri().equals(uri)) {
                toggledIndex = t;
            }
        }
        if (toggledIndex != -1) {
            items.get(toggledIndex).setSelected(false);
            notifyPositionListener(items.get(toggledIndex).getPosition());
            adapter.notifyItemChanged(toggledIndex);
        }
    }

    /**
     * Returns a new list holding only the selected items, in list order. Changing that list does
     * not change the shown items.
     */
    @Override
    public ArrayList<MediaItem> getItems() {
        ArrayList<MediaItem> tImages = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                tImages.add(items.get(i));
            }
        }
        return tImages;
    }

    /**
     * Sets the item whose getPosition() equals position to not selected and redraws it. No
     * listener is told.
     */
    @Override
    public void selectItem(int position) {
        int toggledIndex = -1;
        for (int t = 0; t < items.size(); t++) {
            if (items.get(t).getPosition() == position) {
                toggledIndex = t;
            }
        }
        if (toggledIndex != -1) {
            items.get(toggledIndex).setSelected(false);
            adapter.notifyItemChanged(toggledIndex);
        }
    }

    /**
     * Matches by getPosition(), not by list index. Returns the first match, or null when none
     * matches.
     */
    @Override
    public MediaItem getItem(int position) {
        MediaItem item = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPosition() == position) {
                item = items.get(i);
                break;
            }
        }
        return item;
    }

    /**
     * The scroll is posted to the view's message queue, so it runs after the current call has
     * finished, for example after addItem's notifyDataSetChanged.
     */
    public void scrollToPosition(int position) {
        ((RecyclerView) getView()).post(new ScrollToPositionTask(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Passes true so that updateSelection also tells the main ItemSelectListener, which changes
     * from program code do not do.
     */
    @Override
    public void onCheckChanged(int position, boolean check) {
        updateSelection(position, check, true);
    }

    @Override
    public boolean containsUri(Uri uri) {
        boolean contains = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUri().equals(uri)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Pairs with onViewAttached: content is reset when its holder leaves the window and onDismiss
     * is called when it comes back.
     */
    @Override
    public void onViewDetached(@NonNull RecyclerView.ViewHolder holder) {
        ItemHolder itemHolder = (ItemHolder) holder;
        Log.i("call on", " onViewDetachedFromWindow " + itemHolder.getContent().getId());
        itemHolder.getContent().onReset();
    }

    /**
     * Does nothing once the context has been collected. Exactly one interaction helper is
     * installed: dragging gets an ItemTouchHelper, multiple selection gets the snapping scroller,
     * and single selection gets neither. A new scroll state listener is added on every call.
     */
    @Override
    public void setItems(ArrayList<MediaItem> items) {
        if (contextRef.get() != null) {
            this.items = items;
            adapter = new ImageTextRecyclerAdapter(contextRef.get(), this);
            recyclerView.setAdapter(adapter);

            // Each call creates a new adapter; the touch helper, scroller and scroll listener of an
            // earlier call are taken off before new ones go on.
            if (touchHelper != null) touchHelper.attachToRecyclerView(null);
            // getView returns the same view every time, so taking off the earlier scroller and
            // scroll listener stops them from being registered twice.
            if (scroller != null) ((RecyclerView) getView()).removeOnItemTouchListener(scroller);
            if (scrollListener != null) ((RecyclerView) getView()).removeOnScrollListener(scrollListener);
            if (draggable) {
                DragCallback dragCallback = new DragCallback(adapter);
                touchHelper = new ItemTouchHelper(dragCallback);
                touchHelper.attachToRecyclerView((RecyclerView) getView());
            } else if (selectionMode != SelectionMode.SINGLE) {
                setupScroller();
            }

            scrollListener = new ScrollStateListener(this);
            ((RecyclerView) getView()).addOnScrollListener(scrollListener);
        }
    }

    private ScrollStateListener scrollListener;

    /**
     * Appends the item, redraws, scrolls to the new last index, then applies its selected flag
     * through setItemSelected. In SINGLE mode that last step also deselects every other item.
     */
    @Override
    public void addItem(MediaItem item) {
        items.add(item);
        adapter.notifyDataSetChanged();
        scrollToPosition(items.size() - 1);
        setItemSelected(item.getPosition(), item.isSelected());
    }

    /**
     * Both arguments are list indices and the two entries are swapped, not shifted; for one-step
     * drags between neighbours, as the drag callback makes, this is the same as a move. Indices
     * out of range make Collections.swap throw.
     */
    @Override
    public void moveItem(int fromPosition, int toPosition) {
        Log.i("from Position", fromPosition + " toposition " + toPosition);
        Collections.swap(items, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        if (swapListener != null && swapListener.get() != null)
            swapListener.get().onRangeChanged(fromPosition, toPosition);
    }

    @Override
    public void removeUri(Uri uri) {
        removeItemAt(-1, uri);
    }

    /**
     * A non-null uri matches by URI; otherwise position is compared with getPosition(). The last
     * match wins and is removed by its list index through removeItem. No match leaves the list
     * unchanged.
     */
    private void removeItemAt(int position, Uri uri) {
        int removeIndex = -1;
        for (int t = 0; t < items.size(); t++) {
            if (uri != null ? items.get(t).getUri().equals(uri) : items.get(t).getPosition() == position) {
                removeIndex = t;
            }
        }
        if (removeIndex != -1) {
            removeItem(removeIndex);
        }
    }

    /**
     * Reaches this presenter only when a move listener was set, since applyBuilder registers the
     * state callback only in that case.
     */
    @Override
    public void onPositionChanged(int position) {
        if (moveListener != null && moveListener.get() != null)
            moveListener.get().onPageChanged(position);
    }

    @Override
    public View getView() {
        return (View) recyclerView;
    }

    /**
     * position is the adapter position, which is the list index. The size is recomputed on every
     * bind, so a size change followed by notifyDataSetChanged resizes every visible item.
     */
    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ItemHolder itemHolder = (ItemHolder) holder;
        if (useRatio) {
            AspectRatio size = computeItemSize();
            itemHolder.setSize((int) size.getRatioX(), (int) size.getRatioY());
        } else {
            itemHolder.setSize(-1, -1);
        }
        itemHolder.getContent().bind(items.get(position));
        Log.i("call on", " onBindViewHolder " + itemHolder.getContent().getId());
    }

    /**
     * Same as a view check change, except the main ItemSelectListener is not told.
     */
    @Override
    public void setItemSelected(int position, boolean check) {
        updateSelection(position, check, false);
    }

    /**
     * Each holder gets a new ImageItem from config, wrapped in a RelativeLayout that centers it.
     * setSize later resizes only the wrapper, so the item stays centered in whatever size it is
     * given. The cast needs the item view to already carry RelativeLayout.LayoutParams.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageItem item = config.build();
        RelativeLayout container = new RelativeLayout(parent.getContext());
        View view = item.getView();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
        container.addView(view);
        return new ItemHolder(container, item);
    }

    @Override
    public void onViewAttached(@NonNull RecyclerView.ViewHolder holder) {
        ItemHolder itemHolder = (ItemHolder) holder;
        Log.i("call on", " onViewAttachedToWindow " + itemHolder.getContent().getId());
        itemHolder.getContent().onDismiss();
    }

    /**
     * Shared by onCheckChanged and setItemSelected. Unlike onToggle, it redraws the matched item,
     * reports the position that was passed in, and never snaps or calls the select listener. In
     * SINGLE mode every non-matching item is deselected even when check is false.
     */
    private void updateSelection(int position, boolean check, boolean fromViewInteraction) {
        int toggledIndex = -1;
        for (int t = 0; t < items.size(); t++) {
            if (items.get(t).getPosition() == position) {
                Log.i("Size", items.size() + " , " + t + " , " + position);
                toggledIndex = t;
            } else {
                if (selectionMode == SelectionMode.SINGLE) {
                    items.get(t).setSelected(false);
                    adapter.notifyItemChanged(t);
                }
            }
        }

        if (toggledIndex != -1) {
            items.get(toggledIndex).setSelected(check);
            notifyPositionListener(position);
            adapter.notifyItemChanged(toggledIndex);
        }

        if (fromViewInteraction && listenerRef.get() != null)
            listenerRef.get().onItemSelected(position);
    }

    public enum SelectionMode {SINGLE, MULTIPLE}

    public enum LayoutType {LINEAR, GRID}

    public enum Orientation {HORIZONTAL, VERTICAL}

    /**
     * Holds the RelativeLayout wrapper and the ImageItem built for it; setSize replaces the
     * wrapper's layout params, and -1,-1 fills the parent.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        private ImageItem content;
        private RelativeLayout container;

        ItemHolder(RelativeLayout container, ImageItem content) {
            super(container);
            this.content = content;
            this.container = container;
        }

        ImageItem getContent() {
            return content;
        }

        void setSize(int width, int height) {
            this.container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        }
    }

    /**
     * Defaults: linear, horizontal, single selection, scroll to selected on, span 3, recycler
     * width and height -1, margin 0. Boxed fields left null mean "not set" and are skipped by
     * applyBuilder.
     */
    public static class Builder {
        private final Context context;
        private final ItemSelectListener listener;
        private Integer extraImageWidth;
        private Integer extraImageHeight;
        private Integer textGravity;
        private Integer textSize;
        private Integer itemPadding;
        private Integer itemWidth;
        private Integer checkedColorFilter;
        private Integer unCheckedColorFilter;
        private Integer extraImageColorFilter;
        private String font;
        private Boolean allCaps;
        private Integer selectedFillColor;
        private Integer selectedStrokeColor;
        private Integer buttonWidth;
        private Integer buttonHeight;
        private Integer cornerRadius;
        private Integer normalFillColor;
        private Integer normalStrokeColor;
        private Integer strokeWidth;
        private ImageView.ScaleType scaleType;
        private Boolean toggleable;
        private Integer checkedImageWidth;
        private Integer checkedImageHeight;
        private Integer checkedImageMargin;
        private Integer checkedImageGravity;
        private Integer itemMargin;
        private Integer selectedTextColor;
        private Integer normalTextColor;
        private Integer buttonMargin;
        private Bitmap buttonBitmap;
        private Integer buttonGravity;
        private Integer buttonPadding;
        private Integer itemHeight;
        private Animation itemAnimation;
        private ImageTextHolder.LayoutType animationTarget;
        private String imageResName;
        private String placeholderName;
        private Integer placeholderWidth;
        private Integer placeholderHeight;
        private Float ratioValue;
        private Integer extraWidth;
        private Integer extraHeight;
        private Integer extraGravity;
        private Float extraScale;
        private Bitmap extraBitmap;
        private Boolean extraEnabled;
        private Bitmap extraImage;
        private Integer extraImageGravity;
        private Float extraImageScale;
        private Integer extraImageMargin;
        private LayoutType layoutType = LayoutType.LINEAR;
        private Orientation orientation = Orientation.HORIZONTAL;
        private AspectRatio ratioHolder;
        private int gridSpan = 3;
        private boolean draggable = false;
        private SelectionMode selectionMode = SelectionMode.SINGLE;
        private boolean scrollToSelected = true;
        private boolean fade = false;
        private Boolean checkable = false;
        private String checkedImageName;
        private String uncheckedImageName;
        private ItemClickListener selectListener = null;
        private ItemPositionListener clickListener = null;
        private ItemChangeListener removeListener = null;
        private PairListener swapListener = null;
        private Marker checkListener = null;
        private VisibleRangeListener selectedListener = null;
        private PageChangeListener moveListener = null;
        private IndexChangeListener positionListener = null;
        private boolean centeringEnabled = false;
        private int recyclerWidth = -1;
        private int recyclerHeight = -1;
        private int recyclerMargin = 0;

        /**
         * Reached only through newBuilder; the null checks happen later in the ImageTextRecycler
         * constructor.
         */
        private Builder(Context context, ItemSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * If ratio and ratioHolder are both null, any values stored earlier are kept. With no
         * ratio at all, useRatio stays false and items fill the parent.
         */
        public Builder configureLinear(Orientation orientation, @Nullable Float ratio, @Nullable AspectRatio ratioHolder) {
            this.layoutType = LayoutType.LINEAR;
            this.orientation = orientation;

            if (ratio != null) {
                this.ratioValue = ratio;
            } else if (ratioHolder != null) {
                this.ratioHolder = ratioHolder;
            }
            return this;
        }

        /**
         * enables dragging of items; not supported with a grid layout.
         */
        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }


        /**
         * enables centering of items.
         * currently only supports HORIZONTAL + LINEAR
         */
        public Builder setCenteringEnabled(boolean centeringEnabled) {
            this.centeringEnabled = centeringEnabled;
            return this;
        }

        /**
         * margin of the {@link RecyclerView} in dp.
         */
        public Builder setRecyclerMargin(int recyclerMargin) {
            this.recyclerMargin = recyclerMargin;
            return this;
        }

        public Builder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }


        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public Builder setItemMargin(int itemMargin) {
            this.itemMargin = itemMargin;
            return this;
        }

        public Builder setItemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }


        public Builder setItemWidth(int itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        /**
         * -1 and -2 are used as they are, any other value is taken as dp
         */
        public Builder setRecyclerHeight(int recyclerHeight) {
            this.recyclerHeight = recyclerHeight;
            return this;
        }

        /**
         * -1 and -2 are used as they are, any other value is taken as dp
         */
        public Builder setRecyclerWidth(int recyclerWidth) {
            this.recyclerWidth = recyclerWidth;
            return this;
        }

        public Builder setAllCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        public Builder setFont(String font) {
            this.font = font;
            return this;
        }


        public Builder setTextColors(int selectedTextColor, int normalTextColor) {
            this.selectedTextColor = selectedTextColor;
            this.normalTextColor = normalTextColor;
            return this;
        }

        /**
         * configures a grid layout with the given span count
         */
        public Builder configureGrid(int spanCount, @Nullable AspectRatio ratioHolder) {
            this.layoutType = LayoutType.GRID;
            this.gridSpan = spanCount;
            if (ratioHolder != null)
                this.ratioHolder = ratioHolder;

            return this;
        }


        public Builder enableFade() {
            this.fade = true;
            return this;
        }


        /**
         * Sets all three filters together, which is what applyBuilder needs before passing them
         * on.
         */
        public Builder setCheckedColorFilters(int checkedColorFilter, int unCheckedColorFilter, int extraImageColorFilter) {
            this.checkedColorFilter = checkedColorFilter;
            this.unCheckedColorFilter = unCheckedColorFilter;
            this.extraImageColorFilter = extraImageColorFilter;

            return this;
        }

        /**
         * set selection mode of the media. {@link SelectionMode#SINGLE} for single select
         * and {@link SelectionMode#MULTIPLE} for multiple select.
         *
         * @param scrollToSelected scroll to an item after it has been toggled (multiple select without dragging only)
         */
        public Builder setSelectionMode(SelectionMode selectionMode, boolean scrollToSelected) {
            this.selectionMode = selectionMode;
            this.scrollToSelected = scrollToSelected;
            return this;
        }


        /**
         * notified with the position of a toggled item.
         */
        public Builder setSelectListener(ItemClickListener selectListener) {
            // Also makes applyBuilder register this presenter as the item views' check listener.
            this.selectListener = selectListener;
            return this;
        }

        /**
         * notified after an item has been removed.
         */
        public Builder setRemoveListener(ItemChangeListener removeListener) {
            // Also makes applyBuilder register this presenter through setItemListener.
            this.removeListener = removeListener;
            return this;
        }

        /**
         * Also makes applyBuilder register this presenter through setStateListener, which is the
         * path by which onPositionChanged is reached.
         */
        public Builder setMoveListener(PageChangeListener moveListener) {
            this.moveListener = moveListener;
            return this;
        }

        /**
         * Receives getPosition() values whenever onToggle, deselectUri or a selection update
         * matches an item.
         */
        public Builder setPositionListener(IndexChangeListener positionListener) {
            this.positionListener = positionListener;
            return this;
        }


        public Builder setSelectedColors(int selectedFillColor, int selectedStrokeColor) {
            this.selectedFillColor = selectedFillColor;
            this.selectedStrokeColor = selectedStrokeColor;
            return this;
        }

        /**
         * Sets all three values together, which satisfies the guard in applyBuilder.
         */
        public Builder setNormalColors(int normalFillColor, int normalStrokeColor, int strokeWidth) {
            this.normalFillColor = normalFillColor;
            this.normalStrokeColor = normalStrokeColor;
            this.strokeWidth = strokeWidth;

            return this;
        }

        public Builder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        /**
         * Passing checkable true with SINGLE selection makes build throw. A null image name makes
         * applyBuilder skip the whole group.
         */
        public Builder setCheckedImages(boolean checkable, String checkedImageName, String uncheckedImageName, int checkedImageWidth, int checkedImageHeight, int checkedImageMargin, int checkedImageGravity) {
            this.checkable = checkable;
            this.checkedImageName = checkedImageName;
            this.uncheckedImageName = uncheckedImageName;
            this.checkedImageWidth = checkedImageWidth;
            this.checkedImageHeight = checkedImageHeight;
            this.checkedImageMargin = checkedImageMargin;
            this.checkedImageGravity = checkedImageGravity;
            return this;
        }

        public Builder setToggleable(boolean toggleable) {
            this.toggleable = toggleable;
            return this;
        }


        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }


        /**
         * The ints are always boxed to non-null values here, so only a null bitmap makes
         * applyBuilder skip this group.
         */
        public Builder setButtonImage(int buttonWidth, int buttonHeight, int buttonMargin, Bitmap buttonBitmap, int buttonGravity, int buttonPadding) {
            this.buttonWidth = buttonWidth;
            this.buttonHeight = buttonHeight;
            this.buttonMargin = buttonMargin;
            this.buttonBitmap = buttonBitmap;
            this.buttonGravity = buttonGravity;
            this.buttonPadding = buttonPadding;
            return this;
        }

        public Builder setItemAnimation(Animation itemAnimation, ImageTextHolder.LayoutType animationTarget) {
            this.itemAnimation = itemAnimation;
            this.animationTarget = animationTarget;
            return this;
        }


        /**
         * A null bitmap makes applyBuilder skip this group.
         */
        public Builder setExtraImage(Bitmap extraBitmap, int extraWidth, int extraHeight, int extraGravity, float extraScale) {
            this.extraBitmap = extraBitmap;
            this.extraWidth = extraWidth;
            this.extraHeight = extraHeight;
            this.extraGravity = extraGravity;
            this.extraScale = extraScale;
            return this;
        }


        /**
         * A null image makes applyBuilder skip these options; extraEnabled is passed on whatever
         * its value.
         */
        public Builder setExtraImageOptions(boolean extraEnabled, Bitmap extraImage, int extraImageWidth, int extraImageHeight, int extraImageGravity, int extraImageMargin, float extraImageScale) {
            this.extraEnabled = extraEnabled;
            this.extraImage = extraImage;
            this.extraImageWidth = extraImageWidth;
            this.extraImageHeight = extraImageHeight;
            this.extraImageGravity = extraImageGravity;
            this.extraImageMargin = extraImageMargin;
            this.extraImageScale = extraImageScale;
            return this;
        }

        public Builder setImageResName(String imageResName) {
            this.imageResName = imageResName;
            return this;
        }


        /**
         * set the placeholder drawable's name, width and height.
         */
        public Builder setPlaceholder(String placeholderName, int placeholderWidth, int placeholderHeight) {
            this.placeholderName = placeholderName;
            this.placeholderWidth = placeholderWidth;
            this.placeholderHeight = placeholderHeight;
            return this;
        }


        /**
         * Can throw RuntimeException for the invalid combinations checked in the constructor.
         * setItems must be called on the result before any item method runs.
         */
        public ImageTextRecycler build() {
            return new ImageTextRecycler(this);
        }
    }
}
