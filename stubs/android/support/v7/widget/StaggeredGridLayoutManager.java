package android.support.v7.widget;

/**
 * Stand-in for the support library's StaggeredGridLayoutManager: spanCount lanes, each item goes
 * to the lane that ends first (RecyclerView does the placing).
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Unlike the library, orientation is unchecked; no IllegalArgumentException.
     */
    public static final int VERTICAL = OrientationHelper.VERTICAL;

    private final int mSpanCount;
    private final int mOrientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = spanCount;
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    boolean vertical() {
        return mOrientation == VERTICAL;
    }

    @Override
    int lanes() {
        return mSpanCount;
    }

    @Override
    boolean staggered() {
        return true;
    }
}
