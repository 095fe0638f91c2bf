/*
 * Array adapter that shows a grid of image thumbnails, one per URI, each with its file name
 * underneath. Glide loads each image with both disk and memory caching turned off. A holder kept
 * in the view's tag remembers which URI was last loaded into that cell, so a recycled cell that is
 * bound to the same URI again is left untouched.
 */
package com.torrolin.audioextractor.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meky.audioextractor.R;
import com.torrolin.audioextractor.ImageUtils;

import java.util.List;

public class ThumbnailAdapter extends ArrayAdapter<Uri> {

    Context context;
    public ThumbnailAdapter(@NonNull Context context, @NonNull List<Uri> objects) {
        super(context, 0, objects);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.picker_grid_item_gallery_thumbnail, null);
            holder = new ThumbnailViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThumbnailViewHolder) convertView.getTag();
        }

        Uri path = getItem(position);
        // A cell is reloaded only when it has never loaded anything or last showed a different
        // URI; binding the same URI again skips both the image request and the text update.
        if (holder.loadedUri == null || !holder.loadedUri.equals(path)) {
            // With both caches off, every load reads the source again instead of reusing a stored
            // copy.
            RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) Glide.with(context).load(path.toString())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true);


            requestBuilder.thumbnail(0.1f);
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestBuilder.centerCrop()).dontAnimate()).placeholder(R.drawable.place_holder_gallery))
                    .error(R.drawable.no_image)).into(holder.thumbnail);
            String s=ImageUtils.extractFileNameWithextension(path.toString());
            holder.hint.setText(s);
            // Recorded after the request is issued, so the check above compares against what this
            // cell was last asked to show.
            holder.loadedUri = path;
        }


        return convertView;
    }


    class ThumbnailViewHolder {
        CustomSquareFrameLayout root;
        ImageView thumbnail;
        TextView hint;
        Uri loadedUri;

        public ThumbnailViewHolder(View view) {
            root = (CustomSquareFrameLayout)view.findViewById(R.id.root);
            thumbnail = (ImageView)view.findViewById(R.id.thumbnail_image);
            hint = (TextView)view.findViewById(R.id.txtHint);
        }
    }
}
