/*
 * Binds a list of file paths to grid cells, each showing the file name and a centre-cropped image
 * loaded by Glide, with a video badge shown or hidden for the whole list by one constructor flag.
 * The path list is kept by reference, so removeItem also shrinks the caller's list. Each holder
 * sizes its cell from the width given at construction. Each holder also hands taps and long
 * presses to listener objects built with that holder and this adapter, which carries the
 * OnItemActionListener set through setListener.
 */
package com.torrolin.audioextractor.savedAudioVideo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meky.audioextractor.R;
import com.torrolin.audioextractor.ImageUtils;
import com.torrolin.audioeditor.SimpleFontTextview;

import java.util.List;

/**
 * Shows a list of image with their titles.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
    private boolean showVideoIcon=false;
    private Context context;
    /**
     * Width in pixels given by the caller; each cell's height is a third of it.
     */
    int thumbnailSize;
    OnItemActionListener listener;
    List<String> files;


    public FileAdapter(Context context,List<String> files,boolean isVideo,int width) {
        this.context = context;
        this.files = files;
        showVideoIcon=isVideo;
        this.thumbnailSize=width;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * The position must lie inside the list; later items move down one place, and because item ids
     * are positions, their ids change too.
     */
    public void removeItem(int position) {
        files.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_adapter_item, parent, false);
        FileViewHolder fileViewHolder = new FileViewHolder(v);
        // Repeated for every new holder; it stops the RecyclerView itself from taking focus.
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return fileViewHolder;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        holder.nameText.setText(ImageUtils.extractFileNameWithextension(files.get(position)));
        // Both Glide caches are off, so every bind decodes the file again instead of reusing an
        // earlier result.
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(files.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        request.thumbnail(0.1f);
        request.centerCrop().placeholder(R.drawable.img_placeholder).error(R.drawable.no_image).into(holder.thumbnail);
        // Set on every bind, in both directions, because holders are reused.
        if(showVideoIcon)
            holder.videoIcon.setVisibility(View.VISIBLE);
        else
            holder.videoIcon.setVisibility(View.GONE);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnItemActionListener {
        void onItemClick(String file, int position);
        void onItemLongClick(String file, int position);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        ImageViewForGlide thumbnail;
        SimpleFontTextview nameText;
        ImageView videoIcon;
        LinearLayout container;

        public FileViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.item_image);
            nameText = itemView.findViewById(R.id.txtHint);
            videoIcon = itemView.findViewById(R.id.ic_video);
            container = itemView.findViewById(R.id.lay);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Right and bottom margins of 5dp form the gaps between cells.
            layoutParams.setMargins(0,0,ImageUtils.dpToPx(context,5),ImageUtils.dpToPx(context,5));
            // With a 1080-pixel width, weight and height both become 360; the integer quotient is
            // stored in the float weight.
            layoutParams.weight =thumbnailSize/3;
            layoutParams.height=thumbnailSize/3;
            container.setLayoutParams(layoutParams);
            // Listeners are attached once per holder, not on each bind.
            itemView.setOnClickListener(new FileClickListener(this,FileAdapter.this));
            itemView.setOnLongClickListener(new FileLongClickListener(this,FileAdapter.this));
        }

    }
}
