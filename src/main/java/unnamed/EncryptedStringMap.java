/*
 * A HashMap of strings whose stored keys and values are both triple-DES encrypted and Base64
 * encoded, under the key from CipherKeys.DesKeyProvider. Keys go through ECB, so a plain key
 * always maps to the same stored key and lookups still work. Values go through CBC with an IV
 * chosen by the cipher, and that IV is stored in front of the ciphertext. Each overridden method
 * holds one lock, calls init to create the ciphers lazily, and encrypts the key before touching
 * the underlying map. Only containsKey, get, put and remove are overridden, so any other inherited
 * method sees the encrypted forms.
 */
package unnamed;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public final class EncryptedStringMap extends HashMap<String, String> {
    /**
     * Guards all four ciphers, which are stateful objects shared by every call on this map.
     */
    private final Object synchronizeObject = new Object();

    private Cipher ECBEncryptCipher = null;
    private Cipher CBCEncryptCipher = null;
    private Cipher ECBDecryptCipher = null;
    private Cipher CBCDecryptCipher = null;

    /**
     * Creates each cipher only while its field is null. The two ECB ciphers are initialised here
     * with the DES key, which then stays fixed for this map's lifetime. The CBC ciphers are only
     * created here and are initialised at each use. If getInstance fails, the field stays null and
     * the next call retries; if only the ECB init fails, the field keeps an uninitialised cipher.
     */
    private void init() {
        if (ECBEncryptCipher == null) {
            try {
                ECBEncryptCipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                ECBEncryptCipher.init(Cipher.ENCRYPT_MODE, CipherKeys.DesKeyProvider.getDesKey());
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException ignored) {
            }
        }

        if (CBCEncryptCipher == null) {
            try {
                CBCEncryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            } catch (NoSuchAlgorithmException | NoSuchPaddingException ignored) {
            }
        }

        if (ECBDecryptCipher == null) {
            try {
                ECBDecryptCipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                ECBDecryptCipher.init(Cipher.DECRYPT_MODE, CipherKeys.DesKeyProvider.getDesKey());
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException ignored) {
            }
        }

        if (CBCDecryptCipher == null) {
            try {
                CBCDecryptCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            } catch (NoSuchAlgorithmException | NoSuchPaddingException ignored) {
            }
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        synchronized (synchronizeObject) {
            init();
            try {
                // The key is encrypted exactly as in put and compared as Base64 text.
                // key.toString() lets any object through, and a null key throws
                // NullPointerException out of the method.
                String encryptedKey = android.util.Base64.encodeToString(ECBEncryptCipher.doFinal(key.toString().getBytes()), android.util.Base64.NO_WRAP);
                return super.containsKey(encryptedKey);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public final String get(Object key) {
        synchronized (synchronizeObject) {
            init();
            try {
                String encryptedKey = android.util.Base64.encodeToString(ECBEncryptCipher.doFinal(key.toString().getBytes()), android.util.Base64.NO_WRAP);
                String encryptedData = super.get(encryptedKey);
                // A missing key and a key stored with a null value both return null.
                if (encryptedData == null) return null;

                // Stored values are an 8-byte IV followed by the ciphertext. The first 8 bytes
                // become the IV and the rest is decrypted. Any decryption failure returns null
                // rather than throwing.
                byte[] bytes = android.util.Base64.decode(encryptedData, android.util.Base64.NO_WRAP);
                CBCDecryptCipher.init(Cipher.DECRYPT_MODE, CipherKeys.DesKeyProvider.getDesKey(), new IvParameterSpec(Arrays.copyOfRange(bytes, 0, 8)));
                return new String(CBCDecryptCipher.doFinal(Arrays.copyOfRange(bytes, 8, bytes.length)));
            } catch (BadPaddingException | IllegalBlockSizeException | InvalidKeyException | InvalidAlgorithmParameterException e) {
                return null;
            }
        }
    }

    @Override
    public final String put(String key, String data) {
        synchronized (synchronizeObject) {
            init();
            try {
                // A null value is stored as a plain null under the encrypted key, with no value
                // encryption.
                String encryptedKey = android.util.Base64.encodeToString(ECBEncryptCipher.doFinal(key.getBytes()), android.util.Base64.NO_WRAP);

                if (data == null) {
                    return super.put(encryptedKey, null);
                }

                // Initialising without an IV lets the cipher pick one, which is read back through
                // getIV. For example, a 10-byte value pads to 16 bytes; with the 8-byte IV that is
                // 24 bytes, or 32 Base64 characters.
                CBCEncryptCipher.init(Cipher.ENCRYPT_MODE, CipherKeys.DesKeyProvider.getDesKey());
                byte[] res = CBCEncryptCipher.doFinal(data.getBytes());
                byte[] iv = CBCEncryptCipher.getIV();

                byte[] output = new byte[res.length + iv.length];
                System.arraycopy(iv, 0, output, 0, iv.length);
                System.arraycopy(res, 0, output, iv.length, res.length);

                String encryptedData = android.util.Base64.encodeToString(output, android.util.Base64.NO_WRAP);

                // The previous value is returned in its stored encrypted Base64 form, not
                // decrypted as get would return it.
                return super.put(encryptedKey, encryptedData);
            } catch (BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
                return null;
            }
        }
    }

    @Override
    public final String remove(Object key) {
        synchronized (synchronizeObject) {
            init();
            try {
                // The entry is removed before its value is decrypted, so if decryption fails the
                // entry is still gone and null is returned.
                String encryptedKey = android.util.Base64.encodeToString(ECBEncryptCipher.doFinal(key.toString().getBytes()), android.util.Base64.NO_WRAP);
                String encryptedData = super.remove(encryptedKey);
                if (encryptedData == null) return null;

                byte[] bytes = android.util.Base64.decode(encryptedData, android.util.Base64.NO_WRAP);
                CBCDecryptCipher.init(Cipher.DECRYPT_MODE, CipherKeys.DesKeyProvider.getDesKey(), new IvParameterSpec(Arrays.copyOfRange(bytes, 0, 8)));
                return new String(CBCDecryptCipher.doFinal(Arrays.copyOfRange(bytes, 8, bytes.length)));
            } catch (BadPaddingException | IllegalBlockSizeException | InvalidKeyException | InvalidAlgorithmParameterException e) {
                return null;
            }
        }
    }
}
