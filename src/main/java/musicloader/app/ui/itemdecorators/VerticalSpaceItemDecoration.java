/*
 * Gives every RecyclerView row a fixed gap below it by returning that height as the row's bottom
 * offset.
 */
package musicloader.app.ui.itemdecorators;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given height in pixels below every row.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int _verticalSpaceHeight;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        _verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Other edges stay as passed in, and the last row gets the gap too.
        outRect.bottom = _verticalSpaceHeight;
    }
}
