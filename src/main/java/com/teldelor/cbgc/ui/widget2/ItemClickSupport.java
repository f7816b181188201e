/*
 * Adds item click and long-click callbacks to a RecyclerView. get stores one instance in the
 * view's tag and returns it on later calls, and the constructor registers a child attach listener.
 * As each item view attaches, that listener gives the view the internal click handlers. They map
 * the view back to its adapter position and call the registered callback.
 */
package com.teldelor.cbgc.ui.widget2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldelor.cbgc.R;

public class ItemClickSupport {
    
    private final RecyclerView recyclerView;
    private ItemClickListener clickListener;
    private ItemLongClickListener longClickListener;
    
    private View.OnClickListener internalClickListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION, which is -1, for example
                // while the adapter is being updated, and that value is passed to the callback
                // unchanged.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                clickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };
    
    private View.OnLongClickListener internalLongClickListener
            = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // The callback's return value is what the view reports as handled. Without a
                // callback, false is returned.
                return longClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };
    
    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.item_click_support, this);
        // Field initializers run before the constructor body whatever their order in the source,
        // so internalAttachListener is already set here.
        this.recyclerView.addOnChildAttachStateChangeListener(internalAttachListener);
    }
    
    /**
     * Repeated calls on the same RecyclerView return the instance stored in the tag, so listeners
     * set earlier are kept and the attach listener is registered only once.
     */
    public static ItemClickSupport get(RecyclerView recyclerView) {
        ItemClickSupport itemSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemSupport == null) {
            itemSupport = new ItemClickSupport(recyclerView);
        }
        return itemSupport;
    }
    
    /**
     * Item views receive internalClickListener only when internalAttachListener.onChildViewAttachedToWindow runs for them
     * while clickListener is non-null. Views handled before a listener is set get none.
     */
    public ItemClickSupport setOnItemClickListener(ItemClickListener listener) {
        clickListener = listener;
        return this;
    }
    
    private RecyclerView.OnChildAttachStateChangeListener internalAttachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // The handlers are installed only when the view attaches. A view whose click listener
            // was null at that moment gets no handler until it detaches and attaches again.
            if (clickListener != null) {
                view.setOnClickListener(internalClickListener);
            }
            if (longClickListener != null) {
                view.setOnLongClickListener(internalLongClickListener);
            }
        }
        
        // Handlers are left on detached views. A recycled view keeps them and is checked again
        // when it next attaches.
        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };
    
    public interface ItemClickListener {
        
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
    
    public interface ItemLongClickListener {
        
        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }
}
