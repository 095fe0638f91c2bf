/*
 * Runnable that writes a height in pixels into the view's current layout params object in place;
 * the view shows it at its next layout pass.
 */
package app.gallery.recycler;

import android.view.ViewGroup;

class SetHeightTask implements Runnable
{
    final ImageTextRecyclerView recyclerView;
    final int height;

    SetHeightTask(ImageTextRecyclerView recyclerView, int height)
    {
        this.recyclerView = recyclerView;
        this.height = height;
    }

    @Override
    public void run()
    {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams(); // -1 means fill_parent
        params.height = height;
    }
}
