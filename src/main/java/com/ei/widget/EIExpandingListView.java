/*
 * A ListView that animates a row opening to show its expanding layout while the rows around it
 * slide apart. expandItem records every child's bounds, shows the hidden layout and registers a
 * pre-draw listener that runs twice. The first run computes offsets with computeScrollOffsets and
 * scrolls the list; the second puts children back at their recorded bounds and animates them
 * together to their new places. Views that the relayout detached are kept in overlayViews and
 * painted by dispatchDraw until the animation ends. The package-private animating flag,
 * scrollOffsets and animationTime are also read and written by CollapseItemListener.
 */
package com.ei.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ei.views.EIExpandingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ProgressItem;
import unnamed.ResourceIds;

public class EIExpandingListView extends EIListView {
	/**
	 * True between the measuring pre-draw pass and the animating pass of an expand or collapse.
	 */
	boolean animating = false;
	int[] scrollOffsets;
	private final List<View> overlayViews = new ArrayList<View>();
	/**
	 * Duration in milliseconds given to each animator and to the whole set.
	 */
	int animationTime = 300;

	public EIExpandingListView(Context context) {
		super(context);
	}

	public EIExpandingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EIExpandingListView(Context context, AttributeSet attrs, int v) {
		super(context, attrs, v);
	}

	public final void expandItem(final View itemView) {
		if (itemView == null) {
			return;
		}
		final View expandingView = itemView
				.findViewById(ResourceIds.Ids.expanding_layout);
		if (expandingView == null) {
			return;
		}
		final ProgressItem progressItem = (ProgressItem) this
				.getItemAtPosition(this.getPositionForView(itemView));
		// A selected item is already expanded, so a repeat call is ignored; adapter items must be
		// ProgressItem or the cast above throws.
		if (progressItem.selected) {
			return;
		}
		progressItem.enabled = true;
		final int itemViewTopBeforeChanges = itemView.getTop();
		final int itemViewBottomBeforeChanges = itemView.getBottom();
		// The item's count field keeps the row's height from before the expanding layout is shown.
		progressItem.count = itemView.getHeight();
		final HashMap<View, int[]> childBounds = new HashMap<View, int[]>();
		final int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = this.getChildAt(i);
			// Transient state keeps the list from recycling these views during the relayout, so
			// the same objects can be animated from their recorded bounds.
			ViewCompat.setHasTransientState(childView, true);
			childBounds.put(childView, new int[] { childView.getTop(),
					childView.getBottom() });
		}
		expandingView.setVisibility(View.VISIBLE);
		final ViewTreeObserver observer = this.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (EIExpandingListView.this
						.animating == false) {
					EIExpandingListView.this.animating = true;
					final int itemViewTopAfterExpanded = itemView.getTop();
					final int itemViewHeightAfterExpanded = itemView.getBottom() - itemViewTopAfterExpanded;
					final int itemViewHeightBeforeExpanded = itemViewBottomBeforeChanges - itemViewTopBeforeChanges;
					final int itemViewHeightAfterExpandedDiff = itemViewHeightAfterExpanded
							- itemViewHeightBeforeExpanded;

					EIExpandingListView.this.scrollOffsets = EIExpandingListView.this.computeScrollOffsets(
							itemViewTopBeforeChanges, itemViewBottomBeforeChanges,
							itemViewHeightAfterExpandedDiff, true);
					
					final int itemViewTopAfterScroll = itemView.getTop();
					// This is the top the row should have after scrolling up by scrollOffsets[0];
					// the gap between it and the actual top is what the list still has to scroll.
					final int itemViewTopBeforeScrollChange = itemViewTopBeforeChanges - EIExpandingListView.this.scrollOffsets[0];
					
					int firstVisiblePosition = EIExpandingListView.this.getFirstVisiblePosition();
					int child = EIExpandingListView.this.getChildAt(0).getTop();
					int adjustedHeight = itemViewTopAfterScroll - itemViewTopBeforeScrollChange;

					int numViews = EIExpandingListView.this.getChildCount();
					int j;
					// This is the same walk as in CollapseItemListener. Whole children are skipped
					// while the remaining distance stays positive, each one moving the first
					// visible position on by one, and what is left becomes a negative pixel
					// offset.
					for (j = 0; j < numViews; j++) {
						View v = EIExpandingListView.this.getChildAt(j);
						int size = v.getBottom() - Math.max(0, v.getTop());
						int newHeightLeft = adjustedHeight - size;

						if (newHeightLeft > 0) {
							firstVisiblePosition++;
							adjustedHeight = newHeightLeft;
						} else {
							break;
						}
					}

					if (j > 0) {
						child = 0;
					}

					int scrollOffset = child - adjustedHeight;
					
					EIExpandingListView.this.setSelectionFromTop(firstVisiblePosition, scrollOffset);
					

					EIExpandingListView.this.requestLayout();
					// This cancels the frame so the new selection is laid out before anything is
					// drawn.
					return false;
				} else {
					EIExpandingListView.this.animating = false;
					observer.removeOnPreDrawListener(this);
					final int startYDiff = EIExpandingListView.this.scrollOffsets[0];
					final int endYDiff = EIExpandingListView.this.scrollOffsets[1];
					final List<Animator> animators = new ArrayList<Animator>();
					final int itemViewIndex = EIExpandingListView.this.indexOfChild(itemView);
					for (View child : childBounds.keySet()) {
						int[] bounds = childBounds.get(child);
						child.setTop(bounds[0]);
						child.setBottom(bounds[1]);
						// A recorded view that the relayout detached has no parent, so the list no
						// longer draws it. It joins overlayViews and slides up if it sat above the
						// row, down otherwise.
						if (child.getParent() == null) {
							EIExpandingListView.this.overlayViews.add(child);
							float viewsYDiff = bounds[0] < itemViewTopBeforeChanges ? -startYDiff : endYDiff;
							ObjectAnimator objectAnimator = ObjectAnimator
									.ofPropertyValuesHolder(
											child,
											PropertyValuesHolder
													.ofInt(
															"top",
															child.getTop(),
															(int) (viewsYDiff + child
																	.getTop())),
											PropertyValuesHolder
													.ofInt(
															"bottom",
															child.getBottom(),
															(int) (viewsYDiff + child
																	.getBottom())));
							objectAnimator
									.setDuration(EIExpandingListView.this.animationTime);
							animators.add(objectAnimator);
						} else {
							final int childIndex = EIExpandingListView.this
									.indexOfChild(child);
							// The row is skipped here because its top and bottom move by different
							// amounts in the block below.
							if (child != itemView) {
								float viewsYDiff = -startYDiff;
								if (childIndex > itemViewIndex) {
									viewsYDiff = endYDiff;
								}
								ObjectAnimator objectAnimator = ObjectAnimator
										.ofPropertyValuesHolder(
												child,
												PropertyValuesHolder
														.ofInt(
																"top",
																child.getTop(),
																(int) (viewsYDiff + child
																		.getTop())),
												PropertyValuesHolder
														.ofInt(
																"bottom",
																child.getBottom(),
																(int) (viewsYDiff + child
																		.getBottom())));
								objectAnimator
										.setDuration(EIExpandingListView.this.animationTime);
								animators.add(objectAnimator);
							}
							ViewCompat.setHasTransientState(child, false);
						}
					}

					{
						// The top moves up by startYDiff and the bottom down by endYDiff, so the
						// row grows by their sum, which equals the height gained.
						float viewsYDiff = -startYDiff;
						ObjectAnimator objectAnimator = ObjectAnimator
								.ofPropertyValuesHolder(
										itemView,
										PropertyValuesHolder
												.ofInt(
														"top",
														itemView.getTop(),
														(int) (viewsYDiff + itemView
																.getTop())),
										PropertyValuesHolder
												.ofInt(
														"bottom",
														itemView
																.getBottom(),
														(int) (endYDiff + itemView
																.getBottom())));
						objectAnimator
								.setDuration(EIExpandingListView.this.animationTime);
						animators.add(objectAnimator);
					}

					EIExpandingListView.this.setEnabled(false);
					EIExpandingListView.this.setClickable(false);

					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.playTogether(animators);
					animatorSet
							.setDuration(EIExpandingListView.this.animationTime);

					animatorSet
							.addListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									progressItem.enabled = false;
									// The item is marked selected only once the animation has
									// finished, and the expanding layout is then given its
									// measured height.
									progressItem.selected = true;
									((EIExpandingLayout) itemView
											.findViewById(ResourceIds.Ids.expanding_layout))
											.setExpandedHeight(itemView
													.findViewById(ResourceIds.Ids.expanding_layout)
													.getHeight());
									EIExpandingListView.this.setEnabled(true);
									EIExpandingListView.this.setClickable(true);

									if (EIExpandingListView.this.overlayViews
											.size() > 0) {
										for (View view : EIExpandingListView.this.overlayViews) {
											// Overlay views keep their transient state until this
											// point; the list is then cleared so dispatchDraw
											// stops painting them.
											ViewCompat.setHasTransientState(view, false);
										}
									}
									EIExpandingListView.this.overlayViews
											.clear();
								}
							});
					animatorSet.start();
				}
				return true;
			}
		});

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.overlayViews.size() == 0) {
			return;
		}
		for (View c : this.overlayViews) {
			// Detached views are not drawn by the ViewGroup. Each one is painted shifted to its
			// animated top, and the shift is undone so the next view starts from the list's
			// origin.
			canvas.translate(0, c.getTop());
			c.draw(canvas);
			canvas.translate(0, -c.getTop());
		}
	}
	
	public void setAnimationTime(int time) {
		this.animationTime = time;
	}

	// Splits an item's height change into how far the list scrolls up
	// (first value) and how far the rows below move down (second value).
	int[] computeScrollOffsets(int top, int bottom, int heightDelta, boolean expanding) {
		// In every branch topOffset plus bottomOffset equals heightDelta, so the scroll and the
		// shift of the rows below together account for the whole height change.
		int height = bottom - top;
		int topOffset;
		int bottomOffset;
		if (expanding) {
			boolean isOverTop = top < 0;
			int newBottom = height + top + heightDelta;
			// This is the row's bottom once it has grown, tested against the list's visible
			// height.
			boolean isBelowBottom = newBottom > this.getHeight();
			if (!isOverTop) {
				if (!isBelowBottom) {
					bottomOffset = heightDelta;
					topOffset = 0;
				} else {
					// The list scrolls just enough to keep the grown row on screen. List height
					// 1000, top 600, bottom 800 and delta 300 give newBottom 1100, topOffset 100
					// and bottomOffset 200. The scroll is capped at top so the row's top stops at
					// the list edge.
					topOffset = newBottom - this.getHeight();
					if (top - topOffset < 0) {
						topOffset = top;
					}
					bottomOffset = heightDelta - topOffset;
				}
			} else {
				// For a row that already starts above the list, topOffset is its negative top: top
				// -50 and delta 300 give topOffset -50 and bottomOffset 350.
				topOffset = top;
				bottomOffset = heightDelta - topOffset;
			}
		} else {
			int scrollOffset = this.computeVerticalScrollOffset();
			int remainingScroll = this.computeVerticalScrollRange() - scrollOffset
					- this.computeVerticalScrollExtent();
			boolean isAboveZero = bottom - heightDelta < 0;
			// remainingScroll is how much further the content can scroll toward its end. When the
			// row shrinks by more than that, only that much moves the rows below and the rest
			// scrolls the list: delta 200 with 50 left gives topOffset 150 and bottomOffset 50.
			if (heightDelta > remainingScroll && remainingScroll >= 0) {
				topOffset = heightDelta - remainingScroll;
				bottomOffset = heightDelta - topOffset;
			} else if (isAboveZero) {
				// When the row's bottom minus the lost height would fall above the list top, the
				// rows below move by bottom and the rest scrolls: bottom 80 and delta 200 give
				// topOffset 120 and bottomOffset 80.
				topOffset = heightDelta - bottom;
				bottomOffset = bottom;
			} else {
				bottomOffset = heightDelta;
				topOffset = 0;
			}
		}
		return new int[] { topOffset, bottomOffset };
	}
}
