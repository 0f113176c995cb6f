// Stand-in for AndroidX RecyclerView's LinearLayoutManager: the orientation and order of a RecyclerView stand-in.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /**
     * Ignores the context and keeps only orientation and reverse for RecyclerView.fill. The
     * library's manager measures, positions and recycles the children itself.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }
}
