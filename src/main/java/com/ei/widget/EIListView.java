/*
 * A ListView that can paint a sticky header over its top edge from another view's drawing cache.
 * setStickyHeaderView arms the header, and the next dispatchDraw that finds a non-empty cache
 * hides the source view. After the children are drawn, dispatchDraw paints that cache over the
 * list's background or, failing that, the fragment content view's background. setStickyHeader
 * separately keeps a bitmap of a given image composited onto the same background.
 */
package com.ei.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import android.widget.ListView;
import unnamed.BaseListFragment;

public class EIListView extends ListView {
	private Bitmap stickyHeader;
	private View stickyHeaderView;
	private int stickyHeaderBitmapTopOffset;
	private boolean stickyHeaderPending = false;
	private final Paint paint = new Paint();
	private boolean stickyHeaderDrawn = false;

	private BaseListFragment fragment = null;

	public EIListView(Context context) {
		super(context);
	}

	public EIListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EIListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseListFragment getFragment() {
		return this.fragment;
	}

	public void setFragment(BaseListFragment v) {
		this.fragment = v;
	}

	public Bitmap getStickyHeader() {
		return this.stickyHeader;
	}

	public void setStickyHeader(Bitmap bitmap) {
		// The old bitmap is recycled before it is replaced, so one obtained earlier from
		// getStickyHeader cannot be used after this call.
		if (this.stickyHeader != null) {
			this.stickyHeader.recycle();
		}
		if (bitmap != null) {
			this.stickyHeader = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), bitmap.getConfig());
			// A fresh bitmap of the same size and config gets the background first and the image
			// on top, so transparent pixels of the image show the background; passing null clears
			// the header.
			Canvas bitampCanvas = new Canvas(this.stickyHeader);
			if (this.getFragment() != null) {
				this.getFragment();
			}
			if (this.getBackground() != null) {
				this.getBackground().draw(bitampCanvas);
			} else if (this.getFragment() != null
					&& this.getFragment().getContentView() != null
					&& this.getFragment().getContentView().getBackground() != null) {
				this.getFragment().getContentView().getBackground()
						.draw(bitampCanvas);
			}
			bitampCanvas.drawBitmap(bitmap, 0, 0, this.paint);
		} else {
			this.stickyHeader = bitmap;
		}
	}

	public int getStickyHeaderBitmapTopOffset() {
		return this.stickyHeaderBitmapTopOffset;
	}

	public void setStickyHeaderBitmapTopOffset(int offset) {
		this.stickyHeaderBitmapTopOffset = offset;
	}

	public View getStickyHeaderView() {
		return this.stickyHeaderView;
	}

	public void setStickyHeaderView(View view) {
		this.stickyHeaderView = view;
		// Both flags are reset so the next dispatchDraw hides the source view once its cache is
		// ready and paints the cache.
		this.stickyHeaderDrawn = false;
		this.stickyHeaderPending = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.stickyHeaderView != null
				&& this.stickyHeaderPending == true
				&& this.stickyHeaderView.getDrawingCache() != null) {
			this.stickyHeaderPending = false;
			Bitmap stickyHeaderCache = this.stickyHeaderView
					.getDrawingCache();
			if (stickyHeaderCache != null
					&& stickyHeaderCache.getWidth() > 0
					&& stickyHeaderCache.getHeight() > 0) {
				// Only a cache with a non-zero width and height triggers the hide, so a zero-size
				// cache leaves the source view showing; INVISIBLE still keeps its space in its
				// layout.
				this.stickyHeaderView.setVisibility(View.INVISIBLE);
			}
		}
		if (this.stickyHeaderView != null
				&& this.stickyHeaderView.getDrawingCache() != null
				&& this.stickyHeaderView.getDrawingCache().isRecycled() == false
				&& this.stickyHeaderDrawn == false) {
			int stickyHeaderWidth = this.stickyHeaderView
					.getMeasuredWidth();
			int stickyHeaderHeight = this.stickyHeaderView
					.getMeasuredHeight();
			canvas.save();
			canvas.clipRect(0, 0, stickyHeaderWidth, stickyHeaderHeight
					- this.stickyHeaderBitmapTopOffset);
			// The clip is set before the translate, so it is in list coordinates. A header 80 px
			// tall with offset 20 shows cache rows 20 to 79 in list rows 0 to 59.
			canvas.translate(0, -this.stickyHeaderBitmapTopOffset);
			if (this.getFragment() != null) {
				this.getFragment();
			}
			if (this.getBackground() != null) {
				Drawable srcBackground = this.getBackground();
				Rect oldBgRect = srcBackground.copyBounds();
				// After the translate, the clip bounds cover just the visible strip, so the
				// background fills only that area; its own bounds are restored afterwards for its
				// normal drawing.
				srcBackground.setBounds(canvas.getClipBounds());
				srcBackground.draw(canvas);
				srcBackground.setBounds(oldBgRect);
			} else if (this.getFragment() != null
					&& this.getFragment().getContentView() != null
					&& this.getFragment().getContentView().getBackground() != null) {
				Drawable srcBackground = this.getFragment().getContentView()
						.getBackground();
				Rect oldBgRect = srcBackground.copyBounds();
				srcBackground.setBounds(canvas.getClipBounds());
				srcBackground.draw(canvas);
				srcBackground.setBounds(oldBgRect);
			}
			canvas.drawBitmap(this.stickyHeaderView.getDrawingCache(), 0,
					0, this.paint);
			canvas.restore();
		}
	}
}
