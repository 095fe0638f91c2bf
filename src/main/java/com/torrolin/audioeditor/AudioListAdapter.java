/*
 * Shows a list of AudioInfo rows, each with a range bar scaled to one shared maximum length. For
 * each row it creates small listener objects that capture the adapter, the item and the bound
 * position. These listeners edit audioInfos directly and forward events to the optional
 * OnItemActionListener. Structural changes call notifyDataSetChanged, so every row is rebound and
 * gets listeners with current positions.
 */
package com.torrolin.audioeditor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so additions and removals here also
     * change that list.
     */
    List<AudioInfo> audioInfos = new ArrayList<>();
    private long maxDuration = 0;
    private Activity activity;
    OnItemActionListener listener;

    public AudioListAdapter(Context context, ArrayList<AudioInfo> audioInfo, long duration) {
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.audioInfos = audioInfo;
        this.maxDuration = duration;
    }

    /**
     * onRangeChanged fires on every range move while dragging, onRangeFinalChanged fires once with
     * the final values, and onItemClicked fires from the edit icon.
     */
    public interface OnItemActionListener {
        void onRangeChanged(int position, AudioInfo audioInfo);

        void onRangeFinalChanged(int position, AudioInfo audioInfo);

        void onItemClicked(int position, AudioInfo audioInfo);
    }

    @Override
    public int getItemCount() {
        return audioInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AudioInfo assetInfo = audioInfos.get(position);
        // There is only one view type, so every holder created by onCreateViewHolder is an
        // AudioViewHolder.
        final AudioViewHolder assetViewHolder = (AudioViewHolder) holder;
        bindItem(assetViewHolder, assetInfo, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.audio_list, parent, false);
        return new AudioViewHolder(layout, activity);
    }


    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only guards against an empty list. position must still be within range, or remove throws.
     * Every row is rebound, as the rows' listeners hold the positions they were bound at.
     */
    public void removeItem(int position) {
        if (audioInfos != null && audioInfos.size() > 0) {
            audioInfos.remove(position);
            notifyDataSetChanged();
        }
    }

    private void bindItem(AudioViewHolder assetViewHolder, AudioInfo audioInfo, int position) {
        assetViewHolder.customLayout.setVisibility(View.VISIBLE);
        // bind runs first because it detaches the previous listeners before apply() pushes the
        // values. The listeners for this item are attached only after that.
        assetViewHolder.bind(assetViewHolder, (float) audioInfo.getDuration(), maxDuration, audioInfo);
        // The remove listener captures the item object and not its position, so it still removes
        // the right item after the list shifts.
        assetViewHolder.setListener(new RemoveItemListener(this, audioInfo));
        assetViewHolder.editIcon.setOnClickListener(new ItemActionClickListener(this, position, audioInfo));

        // The captured position lets the checkbox listener write the item back at its index.
        assetViewHolder.enableCheck.setOnCheckedChangeListener(new EnableCheckListener(this, audioInfo, position, assetViewHolder));


        assetViewHolder.rangeSeekbar.setOnRangeSeekbarChangeListener(new RangeSeekbarChangeListener(this, assetViewHolder, audioInfo, position));
        // The final-value listener is not detached in bind, so it is replaced here on every
        // rebind.
        assetViewHolder.rangeSeekbar.setOnRangeSeekbarFinalValueListener(new RangeSeekbarFinalValueListener(this, audioInfo, position));

    }

    /**
     * Inserts at the front, which shifts every existing item down by one; every row is rebound.
     */
    public void addItem(AudioInfo audioInfo) {
        if(audioInfos != null){
            audioInfos.add(0,audioInfo);
            notifyDataSetChanged();
        }
    }

}
