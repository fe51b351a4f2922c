/*
 * getItemOffsets and onDraw work as a pair: the first reserves a gap below every item equal to the
 * divider's intrinsic height, and the second paints the divider into that gap on each draw pass.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below each item of a {@link android.support.v7.widget.RecyclerView}.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[]{
			android.R.attr.listDivider
	};

	private final Drawable mDivider;

	public DividerItemDecoration(final Context context) {
		final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
		// Index 0 matches the single entry in ATTRS; the theme must define listDivider, because
		// both other methods use this drawable without a null check.
		mDivider = styledAttributes.getDrawable(0);
		styledAttributes.recycle();
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
		outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
	}

	@Override
	public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
		final int left = parent.getPaddingLeft();
		// Spans the width inside the horizontal paddings, e.g. width 1080 with paddings 16 and 16
		// draws from x=16 to x=1064.
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);

			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// Starts below the child's bottom margin so the divider lands in the gap reserved by
			// getItemOffsets.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDivider.getIntrinsicHeight();

			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}
}
