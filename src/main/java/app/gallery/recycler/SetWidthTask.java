/*
 * Runnable that writes a width in pixels into the view's current layout params object in place;
 * like the height, it shows at the next layout pass.
 */
package app.gallery.recycler;

import android.view.ViewGroup;

class SetWidthTask implements Runnable {
    final ImageTextRecyclerView recyclerView;
    final int width;
    SetWidthTask(ImageTextRecyclerView recyclerView, int width)
    {
        this.recyclerView = recyclerView;
        this.width = width;
    }

    @Override
    public void run()
    {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams(); // -1 means fill_parent
        params.width = width;
    }
}
