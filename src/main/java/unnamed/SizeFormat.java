package unnamed;

/**
 * Unit of a download size in the scale the progress dialog counts in: bytes below 20000, else the
 * power of 1000 that still leaves at least 20 units (1 500 000 bytes count in kB).
 */
public final class SizeFormat {

    private static final String[] UNITS = {" B", " kB", " MB", " GB"};

    private SizeFormat() {
    }

    public static String format(int bytes) {
        int k = 0;
        if (bytes >= 20000) {
            k = (int) (Math.log(bytes) / Math.log(1000));
            if (bytes / Math.pow(1000, k) < 20) k--;
        }
        return UNITS[k];
    }
}
