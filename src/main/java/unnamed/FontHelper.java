package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;

/**
 * This class applies custom fonts from the <code>fonts</code> assets folder
 * to text views, as given by the <code>typeface</code> attribute.
 */
public final class FontHelper implements CustomFontProvider {

    /**
     * Shared by all text views and keyed by font name. Entries are never removed and access is not
     * synchronized.
     */
    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    @Override
    public final String getCustomFont() {
        return null;
    }

    /**
     * Call this method in custom font providers to add the specified font to the TextView.
     * <p>
     * The typeface is resolved from the text appearance first and overridden by an
     * explicitly set typeface.
     *
     * @param textView The TextView to which the font should be applied
     * @param fontProvider An object which provides information about the font to use
     * @param attrs The attributes of the TextView
     * @param defStyleAttr The default style attribute
     */
    public static void applyAppearance(final TextView textView,final CustomFontProvider fontProvider,
                                       final AttributeSet attrs, int defStyleAttr) {
        
        // Prevent adding fonts in edit mode
        if (textView.isInEditMode()) return;

        Context context = textView.getContext();
        TypedArray appearance = null;

        // Reads only the textAppearance reference here; -1 means none is set.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleables.EITextViewAppearance, defStyleAttr, 0);
        int ap = attributes.getResourceId(ResourceIds.Styleables.EITextViewAppearance_textAppearance, -1);
        // Recycled before the next obtainStyledAttributes, since each TypedArray must be recycled
        // once.
        attributes.recycle();
        if (ap != -1) {
            appearance = context.obtainStyledAttributes(ap, ResourceIds.Styleables.EITextView);
        }
        
        String typefaceName = null;
        int style = -1;
        
        // check for styles by textAppearance
        if (appearance != null) {
            final int aN = appearance.getIndexCount();
            for (int i = 0; i < aN; i++) {
                int aI = appearance.getIndex(i);
                if (aI == ResourceIds.Styleables.EITextView_typeface) {
                    typefaceName = appearance.getString(aI);
                } else if (aI == ResourceIds.Styleables.EITextView_textStyle) {
                    style = appearance.getInt(aI, -1);
                }
            }
            appearance.recycle();
        }
        
        // check for explicit set styles
        appearance = context.obtainStyledAttributes(attrs, ResourceIds.Styleables.EITextView, defStyleAttr, 0);
        
        // These values overwrite those from the text appearance, so explicit attributes win. For
        // example, appearance typeface "a" and XML typeface "b" gives "b".
        final int n = appearance.getIndexCount();
        for (int i = 0; i < n; i++) {
            final int attr = appearance.getIndex(i);
            if (attr == ResourceIds.Styleables.EITextView_typeface) {
                typefaceName = appearance.getString(attr);
            } else if (attr == ResourceIds.Styleables.EITextView_textStyle) {
                style = appearance.getInt(attr, -1);
            }
        }
        appearance.recycle();

        applyFont(textView, fontProvider, typefaceName);
    }
    
    /**
     * Apply the font given by textAppearance, when changed from outside
     * @param textView target text view
     * @param fontProvider font provider
     * @param newTextAppearance the resource id of the new text appearance
     */
    public static void applyTextAppearance(TextView textView, CustomFontProvider fontProvider, int newTextAppearance) {
        
        // prevent applying font in edit mode
        if (textView.isInEditMode()) return;
        
        Context context = textView.getContext();
        String typefaceName = null;
        int style = -1;
        
        // Only the new appearance is read here, not XML attributes. An appearance with no typeface
        // falls back to the provider's font.
        final TypedArray appearance = context.obtainStyledAttributes(newTextAppearance,
                ResourceIds.Styleables.EITextView);

        if (appearance != null) {

            final int n = appearance.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = appearance.getIndex(i);

                if (attr == ResourceIds.Styleables.EITextView_typeface) {
                    typefaceName = appearance.getString(attr);
                } else if (attr == ResourceIds.Styleables.EITextView_textStyle) {
                    style = appearance.getInt(attr, -1);
                }
            }
        }
        appearance.recycle();
        applyFont(textView, fontProvider, typefaceName);
    }
    
    /**
     * Load <code>Typeface</code> from cache or assets
     * 
     * @param name The name of the font to use
     * @return The <code>Typeface</code> fitting to specified name
     */
    private static Typeface loadTypeface(final String name) {
        // Each name is loaded from assets once; later calls reuse the cached Typeface.
        Typeface typeface = typefaceCache.get(name);
        if (typeface == null) {
            // The font name is used as a file path under the fonts asset folder, so "x.ttf" loads
            // "fonts/x.ttf". If the asset is missing, createFromAsset throws and nothing is
            // cached.
            typeface = Typeface.createFromAsset(BaseApplication.getAppContext().getAssets(), "fonts/" + name);
            typefaceCache.put(name, typeface);
        }
        return typeface;
    }
    
    /**
     * Applies the specified font, falling back to the font of the font provider.
     * @param textView target text view
     * @param fontProvider font provider
     * @param typefaceName the name of the font, may be null
     */
    private static void applyFont(final TextView textView, final CustomFontProvider fontProvider,
                                  final String typefaceName) {
        FontWeight.values();
        String usedTypefaceName = typefaceName;
        // The provider is asked only when no attribute gave a name. If both give null, the text
        // view keeps its current typeface.
        if (usedTypefaceName == null && fontProvider != null) {
            usedTypefaceName = fontProvider.getCustomFont();
        }
        if (usedTypefaceName != null) {
            textView.setTypeface(loadTypeface(usedTypefaceName));
        }
    }
}
