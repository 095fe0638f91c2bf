/*
 * Recycler adapter that lists saved files by file name, built from a list of URI strings. The list
 * is kept by reference, so removeItem changes the caller's list as well and tells the view which
 * row was removed. Each holder attaches a tap handler and a long-press handler once, when it is
 * created; the handlers read the adapter's listener field only when they fire, so a listener set
 * later still receives the events.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meky.audioextractor.R;
import com.torrolin.audioextractor.ImageUtils;

import java.util.List;

public class SavedItemsAdapter extends RecyclerView.Adapter<SavedItemsAdapter.ItemViewHolder> {
    private Context context;
    List<String> items;
    /**
     * May be null; the row handlers then ignore taps and long presses.
     */
    SavedItemsAdapter.OnItemActionListener listener;
    private String label="";

    public SavedItemsAdapter(Context context, List<String> items) {
        this.context=context;
        this.items = items;

    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public void setItemActionListener(SavedItemsAdapter.OnItemActionListener listener) {
        this.listener=listener;

    }

    public void removeItem(int position) {
        // The position must be in range or List.remove throws; notifying a single removal lets the
        // list animate just that row instead of rebinding every row.
        items.remove(position);
        notifyItemRemoved(position);
    }




    @Override
    public SavedItemsAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_audio, parent, false);
        SavedItemsAdapter.ItemViewHolder svh=new SavedItemsAdapter.ItemViewHolder(itemLayoutView);
        return svh;
    }

    @Override
    public void onBindViewHolder(SavedItemsAdapter.ItemViewHolder holder, int position) {
        // Only the file name part of the stored string is shown.
        String s=ImageUtils.extractFileNameWithextension(items.get(position));
        holder.title.setText(s);
    }




    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;
        public ItemViewHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.txt_item);
            icon=(ImageView)itemView.findViewById(R.id.ic_audio);

            itemView.setOnClickListener(new ItemClickListener(this,SavedItemsAdapter.this));
            itemView.setOnLongClickListener(new ItemLongClickListener(this,
                    SavedItemsAdapter.this));
        }


    }

    /**
     * onShare fires on a tap and onDelete on a long press.
     */
    public interface OnItemActionListener{
        void onShare(String uri,int position);
        void onDelete(String uri,int position);
    }

}
