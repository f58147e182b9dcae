package unnamed;

/**
 * Provides a custom font for text views. The font name returned by
 * {@link #getCustomFont()} is used by {@link FontHelper} when no typeface
 * is given by the attributes.
 */
public interface CustomFontProvider {
    
    /**
     * Gets the name of the custom font, used as fallback by {@link FontHelper}.
     *
     * @return the font name, or null if there is none
     */
    String getCustomFont();
    
    /**
     * The font weights.
     */
    final class FontWeight {
        
        public static final int DEFAULT = 1;
        public static final int ITALIC = 0x0005;
        public static final int BOLD = 0x0004;
        public static final int REGULAR = 0x0002;
        public static final int MEDIUM = 0x0003;
        public static final int LIGHT = 0x0006;
        public static final int SEMIBOLD = 0x0007;

        /**
         * The values are listed here in a fixed order that differs from their numeric order.
         */
        private static final int[] VALUES = {DEFAULT, REGULAR, MEDIUM, BOLD, ITALIC, LIGHT, SEMIBOLD};

        public static int[] values() {
            // Returns a copy so callers cannot change the shared array.
            return VALUES.clone();
        }
    }
}
