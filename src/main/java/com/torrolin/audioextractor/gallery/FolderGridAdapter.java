/*
 * Grid adapter that shows one cell per folder, fed by a map from folder name to the URIs that
 * folder holds. Rows follow a sorted copy of the map's keys made once in the constructor, and
 * every position lookup goes through that list before reading the map, so keys added to the map
 * later do not become rows. Each cell shows the folder name and how many URIs it has, and recycled
 * views reuse a holder kept in their tag.
 */
package com.torrolin.audioextractor.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meky.audioextractor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class FolderGridAdapter extends BaseAdapter {

    /** The context. */
    private Context context;

    /** folder list. */
    LinkedHashMap<String,List<Uri>> folders = null;

    /**
     * Map keys in natural String order; grid position n shows the n-th key here.
     */
    private List<String> sortedKeys=null;

    /**
     * Instantiates a new folder adapter.
     *
     * @param context
     *            the context
     * @param folders
     *            the folders with their files
     */
    public FolderGridAdapter(Context context,LinkedHashMap<String, List<Uri>> folders) {
        this.context = context;
        this.folders = folders;
        sortedKeys=new ArrayList<>(folders.keySet());
        // Sorting is case-sensitive: keys Camera, apps and Download come out as Camera, Download,
        // apps, because uppercase letters sort before lowercase ones.
        Collections.sort(sortedKeys);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() {
        return sortedKeys.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position) {
        // Returns the whole URI list of the folder at that position, not a single file.
        return folders.get(sortedKeys.get(position));
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(int position, View convertView,ViewGroup parent) {
        FolderViewHolder holder;
        // Only a fresh view is inflated and has its children looked up; a recycled view already
        // carries its holder in the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.folder_grid_item, parent, false);
            holder = new FolderViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.grid_image);
            holder.title=(TextView)convertView.findViewById(R.id.grid_text);
            holder.count=(TextView)convertView.findViewById(R.id.grid_text_count);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

            String key=sortedKeys.get(position);
            holder.title.setText(key);  // set folder name
            holder.count.setText(String.valueOf(folders.get(key).size()));  // set images count

         return convertView;
    }

    /**
     * Keeps the cell's child views so findViewById runs once per inflated view.
     */
    public class FolderViewHolder {
        ImageView thumbnail;
        TextView title;
        TextView count;
    }
}
