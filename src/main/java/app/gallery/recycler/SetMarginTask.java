/*
 * Runnable that sets the same margin on all four sides of the view, so 16 gives 16 px left, top,
 * right and bottom, then requests layout so the change applies.
 */
package app.gallery.recycler;

import android.view.ViewGroup;

class SetMarginTask implements Runnable{
    final ImageTextRecyclerView recyclerView;
    final int margin;
    SetMarginTask(ImageTextRecyclerView recyclerView, int margin)
    {
        this.recyclerView = recyclerView;
        this.margin = margin;
    }
    @Override
    public void run()
    {
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        marginParams.setMargins(margin, margin, margin, margin);
        recyclerView.requestLayout();
    }
}
