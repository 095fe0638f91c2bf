/*
 * Selection listener whose retry and check-change callbacks accept any position and do nothing.
 */
package app.gallery.recycler;

import app.gallery.recycler.touch.SelectionProcessor;

class EmptySelectionCallback implements SelectionProcessor.SelectionListener
{
    final ImageTextRecycler owner;
    EmptySelectionCallback(ImageTextRecycler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRetry(int pos)
    {

    }

    @Override
    public void onCheckChanged(int pos, boolean checked)
    {

    }
}
