/*
 * RelativeLayout that remembers its last height and caps later measurements to it. onSizeChanged
 * stores each new height and passes it to an optional listener. onMeasure then turns that height
 * into an AT_MOST limit. Callers can set the limit with setExpandedHeight; a value of zero or
 * below removes it.
 */
package com.ei.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.SizeChangedListener;

public class EIExpandingLayout extends RelativeLayout {

    private SizeChangedListener sizeChangedListener = null;


    /**
     * -1 means no limit until the first size change records one.
     */
    private int expandedHeight = -1;

    public EIExpandingLayout(Context context) {
        super(context);
    }

    public EIExpandingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EIExpandingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("Range")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (expandedHeight > 0) {
            // The parent's height spec is replaced outright. With expandedHeight 300, the children
            // are measured against at most 300px, even when the parent offered 500 or no limit.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(expandedHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // The stored height becomes the limit for the next measure pass. To grow taller, a caller
        // must raise it or clear it through setExpandedHeight.
        expandedHeight = h;

        if (sizeChangedListener != null)
        {
            sizeChangedListener.onSizeChanged(h);
        }
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public void setSizeChangedListener(SizeChangedListener listener)
    {
        sizeChangedListener = listener;
    }
}
