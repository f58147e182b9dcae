/*
 * Encodes a byte array as Base64 with Android's default flags and returns the encoded bytes as a
 * UTF-8 string.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class Base64Util {

    public static String encodeBase64(byte[] input) throws UnsupportedEncodingException {
        byte[] encodedBytes = Base64.encode(input, Base64.DEFAULT);
        return new String(encodedBytes, "UTF-8");
    }
}
