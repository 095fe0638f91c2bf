/*
 * A RecyclerView that fills its parent and exposes size, margin and touch-listener controls
 * through RecyclerViewContract. Its size changes go straight to the presenter's
 * onRecyclerSizeChanged. Height, width and margin changes are not applied at once. They are posted
 * as SetHeightTask, SetWidthTask and SetMarginTask runnables, which run later from the view's
 * message queue. Context and presenter are held weakly, as in the adapter.
 */
package app.gallery.recycler;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.R;
import app.gallery.recycler.touch.SelectionTouchListener;

import java.lang.ref.WeakReference;

public class ImageTextRecyclerView extends RecyclerView implements RecyclerViewContract
{

    private WeakReference<Context> contextRef;
    private WeakReference<ImageTextPresenter> presenterRef;


    public ImageTextRecyclerView(Context context, ImageTextPresenter imageTextRecyclerPresenterInterface)
    {
        super(context);

        if( context == null )
        {
            throw new RuntimeException("Context should not be null");
        }

        if( imageTextRecyclerPresenterInterface == null )
        {
            throw new RuntimeException("ImageTextRecyclerPresenterInterface should not be null");
        }



        contextRef = new WeakReference<Context>(context);
        presenterRef = new WeakReference<ImageTextPresenter>(imageTextRecyclerPresenterInterface);

        inflateLayout(context);
    }

    public void inflateLayout(Context context)
    {
        // Sets MATCH_PARENT in both directions; these RecyclerView.LayoutParams are
        // MarginLayoutParams, which the cast in SetMarginTask relies on.
        LayoutParams layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.imagetextrecycler_rv_layout, null);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view system calls this whenever the laid-out size changes, including the first
        // layout from 0 by 0; w and h are in pixels.
        presenterRef.get().onRecyclerSizeChanged(w, h);
    }

    @Override
    public void setRecyclerDimensionHeight(int height)
    {
        // Posting defers the change to a later message on the view's queue; the width and margin
        // setters below work the same way.
        post(new SetHeightTask(this, height));
    }


    @Override
    public void setRecyclerDimensionWidth(int width)
    {
        post(new SetWidthTask(this, width));
    }


    @Override
    public void setRecyclerMargin(int margin)
    {
        post(new SetMarginTask(this, margin));
    }


    @Override
    public void addTouchListener(SelectionTouchListener listener) {
        addOnItemTouchListener(listener);
    }

}
