/*
 * Looks up and holds the views of one audio row, and sets up the range bar's height and the delete
 * and touch listeners once, when the holder is created. bind fills the row from an AudioInfo on
 * every rebind. Delete clicks reach the OnRemoveListener that AudioListAdapter.bindItem sets. The
 * overlay view audioLayout consumes touches while it is visible.
 */
package com.torrolin.audioeditor;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolin.audioeditor.rangeBar.widgets.BubbleThumbRangeSeekbar;

import java.util.concurrent.TimeUnit;

public class AudioViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconMusic;
    public TextView textLeft;
    public TextView textRight;
    public TextView textAudio;
    public ImageView editIcon;
    public ImageView deleteIcon;
    public CheckBox enableCheck;
    public BubbleThumbRangeSeekbar rangeSeekbar;
    RelativeLayout customLayout;
    Activity activity;
    public View audioLayout;
    OnRemoveListener listener;

    public AudioViewHolder(View view, Activity activity) {
        super(view);

        this.activity = activity;

        iconMusic = view.findViewById(ViewIdResources.icon_music);
        editIcon = view.findViewById(ViewIdResources.edit_icon);
        deleteIcon = view.findViewById(ViewIdResources.delete_icon);
        enableCheck = view.findViewById(ViewIdResources.enable_icon);
        rangeSeekbar = view.findViewById(ViewIdResources.rangeSeekbar5);
        customLayout = view.findViewById(ViewIdResources.custom_lay);
        audioLayout = view.findViewById(ViewIdResources.audio_layout);
        textLeft = view.findViewById(ViewIdResources.text_left);
        textRight = view.findViewById(ViewIdResources.text_right);
        textAudio = view.findViewById(ViewIdResources.text_audio);

        rangeSeekbar.setBarHeight(activity.getResources().getDimension(DimenRes.rangeseekbar_height));
        rangeSeekbar.setDataType(1);
        // The click passes the holder's current layout position, so it stays correct after the
        // rows shift.
        deleteIcon.setOnClickListener(new ItemClickListener(this));


        // While shown, the overlay swallows touches aimed at the row beneath it.
        audioLayout.setOnTouchListener(new ItemTouchListener(this));
    }

    public void setListener(OnRemoveListener listener) {
        this.listener = listener;
    }


    public interface OnRemoveListener {
        void onRemove(int position);
    }



    public void bind(AudioViewHolder assetViewHolder, float scalePx, long totalDuration, AudioInfo audioInfo) {
        // Detaching first means state changes made while rebinding cannot reach the listener of
        // the item this recycled holder showed before.
        assetViewHolder.enableCheck.setOnCheckedChangeListener(null);
        // The same for the range bar, which reports apply() to its listener.
        assetViewHolder.rangeSeekbar.setOnRangeSeekbarChangeListener(null);

        iconMusic.setImageResource(DrawableRes.ic_audio);
        // Every bind resets the overlay, checkbox and delete icon to hidden. EnableCheckListener
        // shows the overlay again when the box is unchecked.
        assetViewHolder.audioLayout.setVisibility(View.GONE);
        enableCheck.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        // The bar's scale and the right label use the shared maximum length, not this item's own
        // duration.
        assetViewHolder.rangeSeekbar.setMaxValue(totalDuration);
        assetViewHolder.textLeft.setText(formatTime(audioInfo.getStartTime()));
        assetViewHolder.textRight.setText(formatTime(totalDuration));
        assetViewHolder.textAudio.setText(audioInfo.getAudioName());

        // Length of the crop window. For example, a crop from 2000 to 7000 gives 5000.
        long dur = (audioInfo.getCropEndTime() - audioInfo.getCropStartTime());
        assetViewHolder.rangeSeekbar.setMinStartValue(audioInfo.getStartTime());
        assetViewHolder.rangeSeekbar.setMaxStartValue(audioInfo.getEndTime());
        assetViewHolder.rangeSeekbar.setRange(dur);
        assetViewHolder.rangeSeekbar.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Called after all the setters so they take effect together.
        assetViewHolder.rangeSeekbar.apply();
    }


    /**
     * Example: 3725042 ms gives "01:02:05.042".
     */
    public String formatTime(long millis) {
        // Each component is the remainder within its unit, so hours are not wrapped at 24.
        return String.format("%02d:%02d:%02d.%03d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1),
                TimeUnit.MILLISECONDS.toMillis(millis) % TimeUnit.SECONDS.toMillis(1));
    }

}
