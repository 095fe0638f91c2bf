/*
 * Lists what a gallery list view must offer: layout manager and adapter setters, which
 * RecyclerView already provides, plus height, width, margin and touch-listener control.
 */
package app.gallery.recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.recycler.touch.SelectionTouchListener;

public interface RecyclerViewContract {

    void setLayoutManager(RecyclerView.LayoutManager layout);
    void setAdapter(RecyclerView.Adapter adapter);
    void setRecyclerDimensionHeight(int height);
    void setRecyclerDimensionWidth(int width);
    void setRecyclerMargin(int margin);
    void addTouchListener(SelectionTouchListener listener);
}
