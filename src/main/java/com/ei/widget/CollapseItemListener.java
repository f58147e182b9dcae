/*
 * Animates a list row shrinking back to its collapsed height, using two pre-draw passes of the
 * same listener that share the list's animating flag and scrollOffsets. The first pass computes
 * how the lost height splits between scrolling the list and moving the rows below. It repositions
 * the list with setSelectionFromTop and cancels that frame so a new layout runs. The second pass
 * unregisters the listener, puts children back at their earlier bounds and runs one AnimatorSet
 * that moves every child and the row to their new places. When the set ends, the row's expanded
 * state is reset and the list accepts input again.
 */
package com.ei.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ei.views.EIExpandingLayout;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ProgressItem;
import unnamed.ResourceIds;

final class CollapseItemListener implements ViewTreeObserver.OnPreDrawListener {
	final EIExpandingListView listView;
	final View itemView;
	/**
	 * top and bottom are the row's bounds as recorded by the caller, compared below with its
	 * height after layout; childBounds maps child views to an int[] of top and bottom.
	 */
	final int bottom;
	final int top;
	final ViewTreeObserver observer;
	final HashMap childBounds;
	final ProgressItem progressItem;
	final View expandingView;
	final View itemToExpand;
	
	CollapseItemListener(EIExpandingListView listView, View itemView, int bottom, int top, ViewTreeObserver observer, HashMap childBounds, ProgressItem progressItem, View expandingView)
    {
		this.listView = listView;
        this.itemView = itemView;
        this.bottom = bottom;
        this.top = top;
        this.observer = observer;
        this.childBounds = childBounds;
        this.progressItem = progressItem;
        this.expandingView = expandingView;
        itemToExpand = null;
    }

	@Override
	public final boolean onPreDraw()
    {
        if(!listView.animating)
        {
        	listView.animating = true;
            int itemTop = itemView.getTop();
            int itemHeight = itemView.getBottom() - itemTop;
            // This is the height the row loses: a row that was 300 px and now lays out at 100 px
            // gives a heightDelta of 200.
            int heightDelta = (bottom - top) - itemHeight;
            listView.scrollOffsets = listView.computeScrollOffsets(top, bottom, heightDelta, false);
            int itemTopAfterLayout = itemView.getTop();
            int itemTopBeforeScroll = top + listView.scrollOffsets[0];
            int firstChildTop = listView.getChildAt(0).getTop();
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int childCount = listView.getChildCount();
            // heightLeft is how far the list still has to scroll so the row lands at its intended
            // top; the loop turns it into an adapter position plus a pixel offset.
            int heightLeft = itemTopAfterLayout - itemTopBeforeScroll;
            int index = 0;
            do
            {
                if(index >= childCount)
                {
                    break;
                }
                View view = listView.getChildAt(index);
                // This is each child's visible height, ignoring any part above the list top. With
                // heightLeft 150 and a first child 100 px tall, the walk advances one position and
                // keeps 50; a next child of 120 px then ends it.
                int newHeightLeft = heightLeft - (view.getBottom() - Math.max(0, view.getTop()));
                if(newHeightLeft <= 0)
                {
                    break;
                }
                firstVisiblePosition++;
                heightLeft = newHeightLeft;
                index++;
            } while(true);
            if(index > 0)
            {
                // Once the walk has passed a child, the remaining offset is measured from the top
                // of the new first position rather than from the old first child's top, so the
                // example gives setSelectionFromTop(first + 1, -50).
                firstChildTop = 0;
            }
            listView.setSelectionFromTop(firstVisiblePosition, firstChildTop - heightLeft);
            listView.requestLayout();
            // Returning false skips drawing this frame; the requested layout brings a second
            // pre-draw call, which takes the branch below.
            return false;
        }
        // The flag is cleared and the listener removed first, so the next expand or collapse
        // starts again at the measuring pass.
        listView.animating = false;
        observer.removeOnPreDrawListener(this);
        int topOffset = listView.scrollOffsets[0];
        int bottomOffset = listView.scrollOffsets[1];
        int itemIndex = listView.indexOfChild(itemView);
        int childCount = listView.getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            View child = listView.getChildAt(i);
            int bounds[] = (int[])childBounds.get(child);
            if(bounds != null)
            {
                child.setTop(bounds[0]);
                child.setBottom(bounds[1]);
                // Children recorded before the change return to their old bounds and give up the
                // transient state that kept the list from recycling them.
                ViewCompat.setHasTransientState(child, false);
            } else
            {
                int shift;
                if(i > itemIndex)
                {
                    shift = bottomOffset;
                } else
                {
                    // Children with no recorded bounds are placed where they would have been
                    // before the scroll: rows after the item sit lower by bottomOffset and the
                    // others higher by topOffset, and the animators below move them into place.
                    shift = -topOffset;
                }
                child.setTop(child.getTop() + shift);
                child.setBottom(child.getBottom() + shift);
            }
        }

        java.util.ArrayList animators = new ArrayList();
        for(int i = 0; i < childCount; i++)
        {
            View child = listView.getChildAt(i);
            if(child != itemView)
            {
                float shift;
                if(i > itemIndex)
                {
                    shift = -bottomOffset;
                } else
                {
                    shift = topOffset;
                }
                int childTop = child.getTop();
                int childBottom = child.getBottom();
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(child, new PropertyValuesHolder[] {
                        PropertyValuesHolder.ofInt("top", childTop, (int)(childTop + shift)), PropertyValuesHolder.ofInt("bottom", childBottom, (int)(childBottom + shift))
                    });
                animator.setDuration(listView.animationTime);
                animators.add(animator);
            }
        }

        // The row's top follows the rows above by topOffset while its bottom rises by
        // bottomOffset, so its height shrinks by their sum, which computeScrollOffsets keeps equal
        // to heightDelta.
        float topShift = topOffset;
        float bottomShift = -bottomOffset;
        int itemViewTop = itemView.getTop();
        int itemViewBottom = itemView.getBottom();
        ObjectAnimator itemAnimator = ObjectAnimator.ofPropertyValuesHolder(itemView, new PropertyValuesHolder[] {
                PropertyValuesHolder.ofInt("top", itemViewTop, (int)(itemViewTop + topShift)), PropertyValuesHolder.ofInt("bottom", itemViewBottom, (int)(itemViewBottom + bottomShift))
            });
        itemAnimator.setDuration(listView.animationTime);
        animators.add(itemAnimator);
        // Input stays off while the rows move, so a tap cannot start another expand or collapse
        // over this animation.
        listView.setEnabled(false);
        listView.setClickable(false);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(listView.animationTime);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationEnd(Animator animator)
            {
                // The row sizes to its collapsed content again.
                expandingView.setVisibility(View.GONE);
                itemView.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((EIExpandingLayout)itemView.findViewById(ResourceIds.Ids.expanding_layout))
                    .setExpandedHeight(-1);
                progressItem.enabled = false;
                progressItem.selected = false;
                listView.setEnabled(true);
                listView.setClickable(true);
                listView.expandItem(itemToExpand);
            }

        });
        animatorSet.start();
        return true;
    }
	
};
