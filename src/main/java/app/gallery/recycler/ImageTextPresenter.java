/*
 * Declares what a presenter behind the gallery list provides: building and binding view holders,
 * holding and changing the MediaItem list, URI lookups and removals, and selection.
 * ImageTextRecyclerAdapter forwards RecyclerView's adapter callbacks (count, create, bind, attach,
 * detach) and its touch-driven move and remove calls to these methods. ImageTextRecyclerView
 * forwards its size changes to onRecyclerSizeChanged. The nested interfaces are small
 * single-method or two-method listeners for scroll range, page, index, selection, position and
 * click events, and Marker has no members.
 */
package app.gallery.recycler;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.model.MediaItem;

import java.util.ArrayList;

public interface ImageTextPresenter {

    void clearItems();
    RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType);
    View getView();
    void moveItem(int fromPosition, int toPosition);
    void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);
    void removeUri(Uri uri);
    void selectItem(int position);
    MediaItem getItem(int position);
    ArrayList<MediaItem> getItems();
    void setItems(ArrayList<MediaItem> items);
    int getItemCount();
    boolean containsUri(Uri uri);
    /**
     * Receives the list's new width and height in pixels each time ImageTextRecyclerView changes
     * size.
     */
    void onRecyclerSizeChanged(int w, int h);
    void removeItem(int position);
    void addItem(MediaItem item);
    MediaItem findItemByUri(Uri uri);
    void notifyDataChanged();
    void onViewAttached(@NonNull RecyclerView.ViewHolder holder);
    void onViewDetached(@NonNull RecyclerView.ViewHolder holder);
    void setItemSelected(int position, boolean shouldSelect);

    interface Marker { }

    interface VisibleRangeListener{
        void onSettled(int pos);
        void onRangeChanged(int first, int last, boolean beforeFirst);
    }

    interface ItemChangeListener{
        void onItemChanged(int pos, MediaItem item);
    }

    interface PageChangeListener { void onPageChanged(int pos); }

    interface ItemSelectListener{
        void onItemSelected(int pos);
    }

    interface ItemPositionListener{
        void onItemPositioned(int pos);
    }


    interface ItemClickListener{
        void onItemClicked(int pos);
    }


    interface IndexChangeListener { void onIndexChanged(int index); }

    interface PairListener{ void onRangeChanged(int first, int last); }


    void deselectUri(Uri uri);
}
