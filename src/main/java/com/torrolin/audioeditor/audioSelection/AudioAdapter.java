/*
 * Shows a list of tracks in a RecyclerView, one row per DurationMediaItem, filling the shared
 * item_audio_list row with the title only. Each view holder installs an AudioClickListener that
 * reads this adapter's package-visible items and listener fields, so setOnAudioClickListener must
 * be called before the first row is tapped.
 */
package com.torrolin.audioeditor.audioSelection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolin.audioeditor.LayoutRes;
import com.torrolin.audioeditor.ViewIdResources;

import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {
    private Context context;
    /**
     * Read directly by AudioClickListener with no null check, so it must be set before any tap
     * reaches a row.
     */
    OnAudioClickListener listener;
    /**
     * Held as given, not copied, so changes made through the caller's list reach this adapter but
     * need a notify call to redraw.
     */
    List<DurationMediaItem> items;
    private String text = "";

    public AudioAdapter(Context context, List<DurationMediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    public void setOnAudioClickListener(OnAudioClickListener listener) {

        this.listener = listener;
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_audio_list, parent, false);
        return new AudioViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AudioViewHolder holder, final int position) {
        MediaItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // The same row layout carries a count that GroupAdapter uses for folder rows; track rows
        // hide it.
        holder.countView.setVisibility(View.GONE);
    }


    public interface OnAudioClickListener {
        void onAudioClick(DurationMediaItem item);
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public TextView countView;

        public AudioViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(ViewIdResources.txt_item);
            iconView = (ImageView) v.findViewById(ViewIdResources.ic_audio);
            countView = (TextView) v.findViewById(ViewIdResources.grid_text_count);
            // One listener per holder; it reads the position at click time, so it stays right
            // after the holder is rebound to another row.
            v.setOnClickListener(new AudioClickListener(this, AudioAdapter.this));

        }
    }


}
