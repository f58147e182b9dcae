package com.ei.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Arrays;

import android.widget.TextView;
import unnamed.ResourceIds;

/**
 * <p>Tags:
 * <dl>
 * <dt>styleDefault</dt><dd>Default style definition for EITextView</dd>
 * <dt>styleError</dt><dd>Style definition when text view is in error</dd>
 * <dt>styleFocus</dt><dd>Style definition when text view has focus</dd>
 * <dt>stylePressed</dt><dd>Style definition when text view is pressed</dd>
 * <dt>styleDisabled</dt><dd>Style definition when text view is disabled</dd>
 * </dl>
 * </p>
 */
public class EITextView extends TextView {

    /**
     * State Set defining error state.
     */
    private final static int[] errorStateSet = {ResourceIds.attr.state_error};

    /**
     * Style ID of default state.
     */
    private final int defaultStyleId;

    /**
     * Style ID of pressed state.
     */
    private final int pressedStyleId;

    /**
     * Style ID of focussed state.
     */
    private final int focusStyleId;

    /**
     * Style ID of in error state.
     */
    private final int errorStyleId;

    /**
     * Style ID of disabled state.
     */
    private final int disabledStyleId;

    /**
     * Style ID of selected state.
     */
    private final int selectedStyleId;
    /**
     * Flag to store state of error
     */
    private boolean inError = false;
    /**
     * Value of the textIsStatic attribute.
     */
    private boolean textIsStatic = false;

    /**
     * Constructor.
     *
     * @param context  The application context.
     * @param attrs    The collection of attributes from the XML layout.
     * @param defStyle The attributes of the TextView's default style (NOT style or theme).
     */
    public EITextView(Context context, AttributeSet attrs, int defStyle) {
        // Style attributes default to -1 when they are not set. Only ids greater than 0 are ever
        // applied.
        super(context, attrs, defStyle);

        // Get the style state attributes.
        TypedArray stateAttrs = context.obtainStyledAttributes(attrs, ResourceIds.styleable.EIStyleState, defStyle, 0);
        defaultStyleId = stateAttrs.getResourceId(ResourceIds.styleable.EIStyleState_styleDefault, -1);
        pressedStyleId = stateAttrs.getResourceId(ResourceIds.styleable.EIStyleState_stylePressed, -1);
        focusStyleId = stateAttrs.getResourceId(ResourceIds.styleable.EIStyleState_styleFocus, -1);
        errorStyleId = stateAttrs.getResourceId(ResourceIds.styleable.EIStyleState_styleError, -1);
        disabledStyleId = stateAttrs.getResourceId(ResourceIds.styleable.EIStyleState_styleDisabled, -1);
        selectedStyleId = stateAttrs.getResourceId(ResourceIds.styleable.EIStyleState_styleSelected, -1);
        stateAttrs.recycle();

        // Get styles from EITextView.
        TypedArray eitextAttrs = context.obtainStyledAttributes(attrs, ResourceIds.styleable.EITextView, defStyle, 0);
        textIsStatic = eitextAttrs.getBoolean(ResourceIds.styleable.EITextView_textIsStatic, false);
        eitextAttrs.recycle();
    }

    /**
     * Constructor.
     *
     * @param context The application context.
     * @param attrs   The collection of attributes from the XML layout.
     */
    public EITextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the platform TextView defaults when no style is given.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Constructor.
     *
     * @param context The application context.
     */
    public EITextView(Context context) {
        this(context, null);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {

        // Add a spot for the error state set
        extraSpace += (inError ? 1 : 0);

        // mergeDrawableStates writes into the spare slots reserved by extraSpace. Without the
        // extra 1 slot, the error state would not fit in the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace);

        if (inError) {
            mergeDrawableStates(drawableState, errorStateSet);
        }

        return drawableState;
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();

        final int[] drawableState = getDrawableState();
        // binarySearch requires a sorted array.
        Arrays.sort(drawableState);

        // Check if the text view is enabled.
        final boolean enabled = Arrays.binarySearch(drawableState, android.R.attr.state_enabled) >= 0;

        // Check if the text view is in error.
        final boolean error = Arrays.binarySearch(drawableState, ResourceIds.attr.state_error) >= 0;

        // Check if the text view is in focus.
        final boolean focused = Arrays.binarySearch(drawableState, android.R.attr.state_focused) >= 0;

        // Check if the text view is pressed.
        final boolean pressed = Arrays.binarySearch(drawableState, android.R.attr.state_pressed) >= 0;

        // Check if the TextView is selected.
        final boolean selected = Arrays.binarySearch(drawableState, android.R.attr.state_selected) >= 0;


        // The priority here is disabled, pressed, error, selected, focused, then default. An error
        // outranks selection and focus, but not a press. Unlike EIButton, selected comes before
        // focused.
        if (!enabled && disabledStyleId > 0) {
            setTextAppearance(getContext(), disabledStyleId);
        } else if (pressed && pressedStyleId > 0) {
            setTextAppearance(getContext(), pressedStyleId);
        } else if (error && errorStyleId > 0) {
            setTextAppearance(getContext(), errorStyleId);
        } else if (selected && selectedStyleId > 0) {
            setTextAppearance(getContext(), selectedStyleId);
        } else if (focused && focusStyleId > 0) {
            setTextAppearance(getContext(), focusStyleId);
        } else if (defaultStyleId > 0) {
            setTextAppearance(getContext(), defaultStyleId);
        }
    }

    /**
     * Method to set the error state.
     *
     * @param isInError <code>true</code> if the text view has an error.<br/>
     *                  <code>false</code> if the text view does not have an error.
     */
    public void setInError(boolean isInError) {
        // Skips calls that change nothing. The refresh rebuilds the drawable state through
        // onCreateDrawableState, which adds state_error, and then reapplies the matching style.
        if (inError != isInError) {
            inError = isInError;
            refreshDrawableState();
        }
    }
}
