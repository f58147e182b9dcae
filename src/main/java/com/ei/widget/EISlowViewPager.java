/*
 * Swaps ViewPager's private scroller, through reflection, for one that ignores any requested
 * duration and always uses getDuration(). It also filters scrollTo by the chosen ScrollDirection.
 */
package com.ei.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that pages with a fixed, slower scroll duration and can be
 * limited to one scroll direction.
 */
public class EISlowViewPager extends ViewPager {
	public enum ScrollDirection {
		BOTH, RIGHT, LEFT
	}

	private ScrollDirection scrollDirection = ScrollDirection.BOTH;

	public EISlowViewPager(Context context) {
		super(context);
		initScroller();
	}

	public EISlowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	private void initScroller() {
		try {
			Field f = ViewPager.class.getDeclaredField("mScroller");
			f.setAccessible(true);
			// getDuration() runs inside the constructor, so an override must not depend on a
			// subclass's own fields, which are not yet initialized at that point.
			f.set(this, new DurationScroller(this.getContext(), this.getDuration()));
		} catch (Exception e) {
			// keeps the default scroller
		}
	}

	public void setScrollDirection(ScrollDirection scrollDirection) {
		this.scrollDirection = scrollDirection;
	}

	@Override
	public void scrollTo(int x, int y) {
		boolean shouldScroll = true;
		switch (this.scrollDirection) {
		case BOTH:
			break;
		case LEFT:
			// LEFT drops any call that would raise scrollX, and RIGHT any that would lower it; a
			// dropped call also loses its y change. With scrollX at 1080 under LEFT,
			// scrollTo(1200, 0) does nothing.
			if (x > getScrollX()) {
				shouldScroll = false;
			}
			break;
		case RIGHT:
			if (x < getScrollX()) {
				shouldScroll = false;
			}
			break;
		default:
			break;
		}
		
		if (shouldScroll) {
			super.scrollTo(x, y);
		}
	}
	
	protected int getDuration() {
		return 1000;
	}
	
	public final class DurationScroller extends Scroller {
		private final int duration;
		
		public DurationScroller(Context context, int duration) {
			super(context, new DecelerateInterpolator());
			this.duration = duration;
		}
		
		@Override
		public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// The duration passed in by ViewPager is replaced by the fixed one given at
			// construction.
			super.startScroll(startX, startY, dx, dy, this.duration);
		}
	}
}
