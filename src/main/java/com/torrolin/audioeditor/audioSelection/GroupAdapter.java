/*
 * Lists folders of tracks in a RecyclerView, one row per MediaGroup, showing the group's path, a
 * folder icon and how many items it holds. It reuses the item_audio_list row that AudioAdapter
 * also inflates. Each holder installs a GroupClickListener that reads this adapter's
 * package-visible groups and listener fields, so setOnGroupClickListener must be called before the
 * first tap.
 */
package com.torrolin.audioeditor.audioSelection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolin.audioeditor.DrawableRes;
import com.torrolin.audioeditor.LayoutRes;
import com.torrolin.audioeditor.ViewIdResources;

import java.util.ArrayList;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
    private Context context;
    OnGroupClickListener listener;
    /**
     * Raw-typed; GroupClickListener casts each element back to MediaGroup before passing it on.
     */
    ArrayList<MediaGroup> groups;
    private String text = "";

    public GroupAdapter(Context context, ArrayList<MediaGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {

        return groups.size();
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {

        this.listener = listener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_audio_list, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, final int position) {
        // The row title is the group's path field, not its title field.
        holder.titleView.setText(groups.get(position).getPath());
        holder.iconView.setImageResource(DrawableRes.ic_music_folder);


        // The count is the group's size at bind time; a folder of 12 tracks shows 12.
        String text = String.valueOf(groups.get(position).getItems().size());
        holder.countView.setText(text);
    }

    public interface OnGroupClickListener {
        void onGroupClick(MediaGroup<DurationMediaItem> items);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public TextView countView;

        public GroupViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(ViewIdResources.txt_item);
            countView = (TextView) v.findViewById(ViewIdResources.grid_text_count);
            iconView = (ImageView) v.findViewById(ViewIdResources.ic_audio);
            // AudioAdapter rows hide this view; folder rows make it visible once, when the holder
            // is created.
            countView.setVisibility(View.VISIBLE);

            v.setOnClickListener(new GroupClickListener(this, GroupAdapter.this));

        }
    }


}
