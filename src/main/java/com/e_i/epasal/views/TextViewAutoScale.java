/*
 * Shrinks the text of a TextView after each draw when the text runs past the view's height. This
 * happens only once setAutoScale(true) has been called.
 */
package com.e_i.epasal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import android.widget.TextView;

public class TextViewAutoScale extends TextView {

    private boolean autoScale = false;

    public TextViewAutoScale(Context context) {
        super(context);
    }

    public TextViewAutoScale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewAutoScale(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAutoScale(Boolean doAutoScale)
    {
        autoScale = doAutoScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (autoScale)
        {
            int viewHeight = getHeight();
            // getLineBounds returns the baseline y of the given line. The baseline of the last
            // line serves as the text height.
            int textHeight = getLineBounds(getLineCount()-1,new Rect());
            float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
            // Dividing by scaledDensity turns the pixel size into sp, the unit setTextSize is
            // given below.
            float currentSize = getTextSize()/scaledDensity;

            if (textHeight > viewHeight)
            {
                if(currentSize >=8)
                {
                    // Each pass cuts the size by 20% with a floor of 8sp: 20sp becomes 16sp, and
                    // 9sp gives 7.2sp, which is clamped to 8. setTextSize triggers a new layout
                    // and draw, so the shrinking repeats on later draws while the text still
                    // overflows.
                    float newSize = currentSize * .8f;
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, (newSize >= 8 ? newSize : 8));
                }
            }
        }
    }
}
