/*
 * Adapts the gallery list to RecyclerView by handing each callback to an ImageTextPresenter: item
 * count, view holder creation and binding, attach and detach, and the move and remove calls from
 * ItemTouchAdapter. The adapter keeps no item data of its own. Both the context and the presenter
 * are held weakly, so the presenter must be strongly referenced elsewhere. Once it is collected,
 * the list reports zero items, and binding, moves and removals become no-ops.
 */
package app.gallery.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.recycler.touch.ItemTouchAdapter;

import java.lang.ref.WeakReference;

public class ImageTextRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {

    private WeakReference<Context> contextRef = null;
    private WeakReference<ImageTextPresenter> presenterRef = null;


    /**
     * Fails fast with a RuntimeException on a null context or presenter, before either reference
     * is stored.
     */
    public ImageTextRecyclerAdapter(Context context, ImageTextPresenter imageTextRecyclerPresenterInterface)
    {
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
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition)
    {
        if(presenterRef.get()!=null)
        {
            presenterRef.get().moveItem(fromPosition, toPosition);
        }
        // Reports the move as accepted even when the presenter is gone and nothing moved.
        return true;
    }

    @Override
    public int getItemCount()
    {
        if(presenterRef.get()!=null)
        {
            return presenterRef.get().getItemCount();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if(presenterRef.get()!=null)
        {
            presenterRef.get().bindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if(presenterRef.get()!=null)
        {
            return presenterRef.get().createViewHolder(parent, viewType);
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder)
    { super.onViewAttachedToWindow(holder);

        if(presenterRef.get()!=null)
        {
            presenterRef.get().onViewAttached(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(presenterRef.get()!=null)
        {
            presenterRef.get().onViewDetached(holder);
        }
    }

    @Override
    public void removeItem(int position)
    {
        if(presenterRef.get()!=null)
        {
            presenterRef.get().removeItem(position);
        }
    }
}
