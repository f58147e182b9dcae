/*
 * RadioGroup that builds its buttons from an Adapter during the first measure pass in which it has
 * no children. Each adapter view gets a generated id. ListPositionTextView cells get FIRST, MIDDLE
 * or LAST positions, and buttons after the first get an extra gap. The RadioButton at
 * selectedPosition is then checked as a non-user update. Positions throughout are counted over
 * RadioButton children only. When ignoreNoneUserUpdate is set, a programmatic change of selection
 * raises suppressCheckEvent so that onCheckedChanged skips the next event.
 */
package com.ei.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import unnamed.ListPositionTextView;
import unnamed.ResourceIds;
import unnamed.ViewIds;

public class EIRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    Adapter adapter;
    private List<Object> items;
    /**
     * This index counts RadioButton children, not adapter rows; -1 selects nothing.
     */
    protected int selectedPosition = -1;
    /**
     * The gap is in pixels, from the radioButtonGap attribute; the default of 0 turns the gap off.
     */
    private final float radioButtonGap;
    private boolean ignoreNoneUserUpdate = false;
    protected boolean suppressCheckEvent = false;

    public EIRadioGroup(Context context, AttributeSet attrs, Adapter inflater) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.styleable.EIRadioGroup);
        radioButtonGap = attributes.getDimension(ResourceIds.styleable.EIRadioGroup_radioButtonGap, 0);
        attributes.recycle();

        setAdapter(inflater);
    }

    public EIRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // requestLayout leads to onMeasure, but buttons are built there only while the group has
        // no children. Setting a new adapter after the buttons exist therefore adds no buttons.
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The flag is one-shot: it swallows exactly one event and is cleared.
        if (suppressCheckEvent) {
            suppressCheckEvent = false;
            return;
        }

        if (items != null) {
            getItemForId(checkedId);

            for (Object item : items) {
            }
        }
    }

    public Object getSelectedItem() {
        return getItemForId(getCheckedRadioButtonId());
    }

    public int getSelectedItemPosition() {
        return findPositionById(getCheckedRadioButtonId());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The getChildCount() == 0 test makes the build run once rather than on every measure.
        if (adapter != null && !adapter.isEmpty() && getChildCount() == 0) {

            int numRows = adapter.getCount();
            ListPositionTextView last = null;

            boolean firstButton = true;

            for (int i = 0; i < numRows; i++) {

                // Passing a null convertView makes the adapter create a fresh view. A null result
                // is skipped and gets no id.
                View btn = adapter.getView(i, null, this);

                // Only butt up the views we can understand....
                if (btn != null) {

                    if (btn instanceof ListPositionTextView) {

                        ListPositionTextView txtView = (ListPositionTextView) btn;

                        // The first cell is forced to FIRST. For each later cell, the previous
                        // cell is turned to MIDDLE if its isLast is true, and the new cell is set
                        // to LAST unless its isLast is already true. refreshDrawableState follows
                        // each change so the drawable state shows the new position.
                        if (last == null) {
                            if (txtView.position != ListPositionTextView.CellPosition.FIRST) {
                                txtView.position = ListPositionTextView.CellPosition.FIRST;
                                txtView.refreshDrawableState();
                            }
                        } else {

                            if (last.isLast() && last.position != ListPositionTextView.CellPosition.MIDDLE) {
                                last.position = ListPositionTextView.CellPosition.MIDDLE;
                                last.refreshDrawableState();
                            }

                            if (!txtView.isLast()) {
                                txtView.position = ListPositionTextView.CellPosition.LAST;
                                txtView.refreshDrawableState();
                            }
                        }

                        last = txtView;
                    }

                    // The first button gets no gap. The float gap is added through a compound
                    // assignment that truncates: a margin of 4 plus a gap of 7.5 gives 11.
                    if (!firstButton && radioButtonGap > 0) {
                        RadioGroup.LayoutParams params = (LayoutParams) btn.getLayoutParams();
                        if (params != null) {
                            if (getOrientation() == HORIZONTAL) {
                                params.leftMargin += radioButtonGap;
                            } else if (getOrientation() == VERTICAL) {
                                params.topMargin += radioButtonGap;
                            }
                        }
                    }

                    // Generated ids let check and findPositionById tell the children apart.
                    btn.setId(ViewIds.generateViewId());
                    addView(btn);
                    firstButton = false;
                }
            }

            // This loop maps selectedPosition to a view id by counting RadioButtons. If none
            // matches, id stays -1, and RadioGroup.check(-1) clears the selection.
            int selected = selectedPosition;

            int childNum = getChildCount();
            int btnNum = -1;

            int id = -1;
            for (int i = 0; i < childNum; i++) {
                View view = getChildAt(i);

                if (view instanceof RadioButton) {
                    btnNum++;

                    if (btnNum == selected) {
                        id = view.getId();
                    }
                }
            }

            checkInternal(id, false);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
    }

    public void setIgnoreNoneUserUpdate(boolean ignoreNoneUserUpdate) {
        this.ignoreNoneUserUpdate = ignoreNoneUserUpdate;
    }

    @Override
    public void check(int id) {
        checkInternal(id, true);
    }

    private void checkInternal(int id, boolean fromUser) {

        // RadioGroup.check does nothing when the id is already checked. The flag is raised only
        // when the id differs, so it cannot linger and swallow a later event.
        if (!fromUser && ignoreNoneUserUpdate && getCheckedRadioButtonId() != id) {
            suppressCheckEvent = true;
        }

        super.check(id);
    }

    private int findPositionById(int id) {

        int childNum = getChildCount();

        int btnNum = -1;
        int result = -1;

        for (int i = 0; i < childNum; i++) {
            View view = getChildAt(i);

            if (view instanceof RadioButton) {
                btnNum++;

                if (view.getId() == id) {
                    result = btnNum;
                }
            }
        }

        return result;
    }

    private Object getItemForId(int id) {
        int pos = findPositionById(id);

        // The RadioButton index is used directly as the adapter position; the two line up when
        // every adapter view is a RadioButton.
        return (pos >= 0 ? getAdapter().getItem(pos) : null);
    }

    @Override
    public void clearCheck() {
        super.clearCheck();
    }
}
