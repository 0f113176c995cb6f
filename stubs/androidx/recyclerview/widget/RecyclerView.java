// Stand-in for AndroidX RecyclerView (served only as an AAR): a plain list that makes, binds and shows
// a holder for every item of its adapter, in its layout manager's orientation.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Extends LinearLayout and keeps a child for every item. AndroidX RecyclerView extends ViewGroup
 * and keeps views only for items on screen, recycling them as it scrolls.
 */
public class RecyclerView extends LinearLayout {
    public static final int VERTICAL = LinearLayout.VERTICAL;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // every item is made and shown at once, so a fixed size changes nothing here
    }

    /**
     * Rebuilds every row at once, where the library only requests a layout. A null manager throws
     * here on its orientation, while the library accepts null.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        setOrientation(layoutManager.orientation);
        fill();
    }

    /**
     * A null adapter throws here, while the library accepts null. Rows are built now rather than
     * on the next layout pass.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        fill();
    }

    /** Measures each item at its own size along the orientation, as a scrolling list does, and itself within its bounds. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        boolean vertical = getOrientation() == VERTICAL;
        super.onMeasure(vertical ? widthMeasureSpec : unspecified, vertical ? unspecified : heightMeasureSpec);
        setMeasuredDimension(resolveSize(getMeasuredWidth(), widthMeasureSpec), resolveSize(getMeasuredHeight(), heightMeasureSpec));
    }

    /** A short label of this list, for messages. */
    public String exceptionLabel() {
        return " " + super.toString() + ", adapter:" + adapter + ", layout:" + layoutManager;
    }

    @SuppressWarnings("unchecked")
    void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        boolean reverse = layoutManager != null && layoutManager.reverse;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            // With reverse set, each new row goes in at index 0, so the last item ends up first.
            addView(holder.itemView, reverse ? 0 : getChildCount());
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /**
         * Rebuilds all rows synchronously, where the library only marks the data changed and
         * rebinds on the next layout. Before setAdapter it does nothing.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.fill();
            }
        }

        /**
         * Ignores the range and rebuilds the whole list; the library updates and animates only
         * that range.
         */
        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The position set by fill, unchanged until the next rebuild, whereas the library also
         * accounts for pending adapter updates.
         */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        final int orientation;
        final boolean reverse;

        LayoutManager(int orientation, boolean reverse) {
            this.orientation = orientation;
            this.reverse = reverse;
        }
    }
}
