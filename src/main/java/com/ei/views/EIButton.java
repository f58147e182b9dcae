/*
 * Button whose text appearance follows its drawable state. The constructor reads five optional
 * style resource ids, and each refreshDrawableState applies the first one that matches the current
 * state. The order is disabled, then pressed, focused, selected, and finally default; an id is
 * used only when it is above zero.
 */
package com.ei.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Arrays;

import android.widget.Button;
import unnamed.ResourceIds;

public class EIButton extends Button {

    /**
     * The one- and two-argument constructors pass this theme attribute, so the theme's button
     * style supplies values that the XML leaves out.
     */
    protected static final int defaultStyleAttr = ResourceIds.attr.buttonStyle;

    private final int defaultStyleId;
    private final int pressedStyleId;
    private final int selectedStyleId;
    private final int focusStyleId;
    private final int disabledStyleId;

    public EIButton(Context context) {
        this(context, null);
    }

    public EIButton(Context context, AttributeSet attrs) {
        this(context, attrs, defaultStyleAttr);
    }

    public EIButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Values come from the XML attributes first, then from the style named by defStyle. Any
        // style that is not set reads as -1 and is later skipped by the > 0 tests.
        TypedArray buttonATrr = context.obtainStyledAttributes(attrs, ResourceIds.styleable.EIStyleState, defStyle, 0);
        defaultStyleId = buttonATrr.getResourceId(ResourceIds.styleable.EIStyleState_styleDefault, -1);
        pressedStyleId = buttonATrr.getResourceId(ResourceIds.styleable.EIStyleState_stylePressed, -1);
        selectedStyleId = buttonATrr.getResourceId(ResourceIds.styleable.EIStyleState_styleSelected, -1);
        focusStyleId = buttonATrr.getResourceId(ResourceIds.styleable.EIStyleState_styleFocus, -1);
        disabledStyleId = buttonATrr.getResourceId(ResourceIds.styleable.EIStyleState_styleDisabled, -1);

        // The TypedArray must be recycled only after all reads, since it cannot be used
        // afterwards.
        buttonATrr.recycle();
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();

        final int[] drawableState = getDrawableState();
        // Arrays.binarySearch needs a sorted array, so the state list is sorted before the four
        // lookups.
        Arrays.sort(drawableState);

        final boolean enabled = Arrays.binarySearch(drawableState, android.R.attr.state_enabled) >= 0;
        final boolean pressed = Arrays.binarySearch(drawableState, android.R.attr.state_pressed) >= 0;
        final boolean focused = Arrays.binarySearch(drawableState, android.R.attr.state_focused) >= 0;
        final boolean selected = Arrays.binarySearch(drawableState, android.R.attr.state_selected) >= 0;

        // The branch order sets priority. A disabled and pressed button gets the disabled style,
        // and a pressed and focused one gets the pressed style. If nothing matches and there is no
        // default id, the text appearance is left as it was.
        if (!enabled && disabledStyleId > 0) {
            setTextAppearance(getContext(), disabledStyleId);
        } else if (pressed && pressedStyleId > 0) {
            setTextAppearance(getContext(), pressedStyleId);
        } else if (focused && focusStyleId > 0) {
            setTextAppearance(getContext(), focusStyleId);
        } else if (selected && selectedStyleId > 0) {
            setTextAppearance(getContext(), selectedStyleId);
        } else if (defaultStyleId > 0) {
            setTextAppearance(getContext(), defaultStyleId);
        }
    }


}
