package unnamed;

import android.widget.TextView;

import java.util.Arrays;

/**
 * A list item view which additionally stores its position (first, middle or
 * last) and extends onCreateDrawableState() to add the corresponding list item states state_first,
 * state_middle and state_last
 * <p>
 * When checked, the checked text appearance is applied, otherwise the default text appearance.
 */
public final class ListPositionTextView extends TextView {

    public static final class CellPosition {
        public final static int FIRST = 1;

        public final static int MIDDLE = 2;

        public final static int LAST = 3;
    }

    /** One of the {@link CellPosition} values, or 0 if no position is set */
    public int position;

    private final static int[] FIRST_STATE_SET = {
        android.R.attr.state_first
    };

    private final static int[] MIDDLE_STATE_SET = {
        android.R.attr.state_middle
    };

    private final static int[] LAST_STATE_SET = {
        android.R.attr.state_last
    };

    private int checkedTextAppearance;

    private int defaultTextAppearance;

    protected ListPositionTextView() {
        super(null, null);
    }

    @Override
    protected final int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved only when a position is set, because mergeDrawableStates
        // writes into the array returned here and needs room for the added state.
        final int[] drawableState = super.onCreateDrawableState(
                extraSpace + (position != 0 ? 1 : 0));

        if (position != 0) {
            // A position outside 1 to 3 still reserves a slot but merges no state.
            switch (position) {
                case CellPosition.FIRST:
                    mergeDrawableStates(drawableState, FIRST_STATE_SET);
                    break;
                case CellPosition.MIDDLE:
                    mergeDrawableStates(drawableState, MIDDLE_STATE_SET);
                    break;
                case CellPosition.LAST:
                    mergeDrawableStates(drawableState, LAST_STATE_SET);
                    break;
            }
        }
        return drawableState;
    }

    public final boolean isLast() {
        return CellPosition.LAST == position;
    }

    @Override
    public final void refreshDrawableState() {
        super.refreshDrawableState();

        boolean isChecked = false;
        int[] states = getDrawableState();
        // Arrays.binarySearch requires sorted input.
        Arrays.sort(states);

        // List of currently set states: android.util.StateSet;
        if (Arrays.binarySearch(states, android.R.attr.state_checked) >= 0) {
            isChecked = true;
        }
        // Values of 0 or less mean no appearance is set. A checked view without a checked
        // appearance falls back to the default appearance, and the appearance is reapplied on
        // every refresh.
        if (isChecked && checkedTextAppearance > 0) {
            setTextAppearance(getContext(), checkedTextAppearance);
        } else {
            if (defaultTextAppearance > 0) {
                setTextAppearance(getContext(), defaultTextAppearance);
            }
        }
    }

}
