package common.model;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a horizontal and a vertical spacing, in pixels, around each row.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
	private int horizontal;
	private int vertical;

	public ItemSpacingDecoration(int horizontal, int vertical) {
		this.horizontal = horizontal;
		this.vertical = vertical;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(horizontal, vertical, horizontal, vertical);
	}
}
