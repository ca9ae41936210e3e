/*
 * Gives every RecyclerView item the same pixel offset on all four sides, so neighbours end up
 * twice the space apart; for example, space 8 leaves 16 px between items and 8 px at the list
 * edges.
 */
package cn.evrovik.widget.listview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left =  mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        outRect.top = mSpace;
    }


    public SpaceItemDecoration(int space) {
        mSpace = space;
    }
}
