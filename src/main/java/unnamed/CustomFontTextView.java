/*
 * Text view that applies a font loaded by FontHelper and can draw struck-through text. The
 * constructors chain down to the four-argument one, which reads the typeface from the attributes
 * or their text appearance and can add the strike-through flag. Later setTextAppearance calls
 * apply the font named by the new appearance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ei.views.EITextView;

/**
 * Extends EITextView by the possibility to apply custom fonts, specified
 * by the <code>typeface</code> attribute.
 * The fonts are loaded and cached by {@link FontHelper}.
 *
 * @see CustomFontProvider
 */
public class CustomFontTextView extends EITextView implements CustomFontProvider {

    public CustomFontTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, false);
    }

    public CustomFontTextView(final Context context, final AttributeSet attrs, boolean useStrikeThrough) {
        this(context, attrs, android.R.attr.textViewStyle, useStrikeThrough);
    }

    public CustomFontTextView(final Context context, final AttributeSet attrs,
                              final int defStyle) {
        this(context, attrs, defStyle, false);
    }

    public CustomFontTextView(final Context context, final AttributeSet attrs,
                              final int defStyle, boolean useStrikeThrough) {
        super(context, attrs, defStyle);
        new FontHelper();
        FontHelper.applyAppearance(this, this, attrs, defStyle);

        if (useStrikeThrough) {
            // OR-ing the flag into the current paint flags keeps any flags that are already set.
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    @Override
    public String getCustomFont() {
        // Returning null means no fallback font, so the typeface stays unchanged when the
        // attributes name none.
        return null;
    }

    @Override
    public void setTextAppearance(final Context context, final int resid) {
        super.setTextAppearance(context, resid);
        new FontHelper();
        // This runs after the super call, so a named custom font replaces the typeface the
        // appearance just set.
        FontHelper.applyTextAppearance(this, this, resid);
    }
}
