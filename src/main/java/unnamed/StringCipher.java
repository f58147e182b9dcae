/*
 * Encrypts and decrypts strings to Base64 or hex text in one of five modes chosen by CipherMode.
 * Keystore modes use AES keys from KeystoreAesCipher, cached in static fields under per-direction
 * locks. Derivation modes build a fresh AES cipher per call around the PBKDF2 key from CipherKeys.
 * The legacy mode uses a key drawn from a random generator seeded with a passphrase, with hex
 * output. CBC outputs put the 16-byte IV in front of the ciphertext, and the matching decrypt
 * methods split it off again. Most failures become a null return; decrypt throws for the legacy
 * mode, and the hex methods throw Exception.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import java.lang.reflect.Constructor;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StringCipher {

    private static final Object cbcEncryptLock = new Object();
    private static final Object cbcDecryptLock = new Object();
    private static final Object ecbEncryptLock = new Object();
    private static final Object ecbDecryptLock = new Object();
    /**
     * noAuthCbcCipher encrypts and authCbcCipher decrypts under the same CBC alias, but the second
     * is built with user authentication required. The alias is created only once, so whichever
     * constructor runs first decides the key's settings.
     */
    private static KeystoreAesCipher noAuthCbcCipher;
    /**
     * Both ECB caches hold ciphers that are already initialised, so later calls reuse them without
     * another init.
     */
    private static Cipher ecbEncryptCipher;
    private static KeystoreAesCipher authCbcCipher;
    private static Cipher ecbDecryptCipher;

    /**
     * Only the keystore modes can be refused: below API 23, on the listed manufacturer, or on
     * hardware whose name starts with "hi" in any case or equals one of the four listed names. A
     * null Build.HARDWARE counts as supported.
     */
    public static boolean isSupported(CipherMode cipherMode) {
        if (cipherMode == CipherMode.KEYSTORE_256_CBC || cipherMode == CipherMode.KEYSTORE_256_ECB) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return false;
            } else if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                return false;
            } else return (Build.HARDWARE == null ||
                    !(Build.HARDWARE.toLowerCase(Locale.ENGLISH).startsWith("hi")
                            || Build.HARDWARE.equalsIgnoreCase("mt8783")
                            || Build.HARDWARE.equalsIgnoreCase("mt6750")
                            || Build.HARDWARE.equalsIgnoreCase("mt6755")
                            || Build.HARDWARE.equalsIgnoreCase("mt6750t")
                    ));
        }

        return true;
    }

    /**
     * Synchronised on the class, so all encrypt and decrypt calls run one at a time. Unsupported
     * keystore modes return null before any keystore key is created.
     */
    public synchronized static String encrypt(String text, CipherMode cipherMode) {
        if (!isSupported(cipherMode)) return null;
        switch (cipherMode) {
            case KEYSTORE_256_CBC:
                return encryptKeystoreCbc(text);
            case KEYSTORE_256_ECB:
                return encryptKeystoreEcb(text);
            case DERIVATION_256_CBC:
                return encryptDerivedCbc(text);
            case DERIVATION_256_ECB:
                return encryptDerivedEcb(text);
            case LEGACY_128_ECB:
                return encryptLegacyEcb(text);
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static String encryptKeystoreCbc(String text) {
        synchronized (cbcEncryptLock) {
            try {
                // The keystore wrapper is created once and reused. getEncryptCipher reinitialises
                // it, so each call gets a new IV.
                if (noAuthCbcCipher == null)
                    noAuthCbcCipher = new KeystoreAesCipher("KEYSTORE_256_CBC_KEYNAME", false);
                Cipher cipher = noAuthCbcCipher.getEncryptCipher();

                byte[] res = cipher.doFinal(text.getBytes());

                // The output is the IV followed by the ciphertext, and the AES-CBC IV is 16 bytes,
                // matching the split in decryptKeystoreCbc. For example, 5 bytes of text pad to
                // 16, which gives 32 bytes and 44 Base64 characters.
                byte[] output = new byte[res.length + cipher.getIV().length];
                System.arraycopy(cipher.getIV(), 0, output, 0, cipher.getIV().length);
                System.arraycopy(res, 0, output, cipher.getIV().length, res.length);

                return android.util.Base64.encodeToString(output, android.util.Base64.NO_WRAP);
            } catch (Exception e) {
                return null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static String encryptKeystoreEcb(String text) {
        synchronized (ecbEncryptLock) {
            try {
                if (ecbEncryptCipher == null)
                    ecbEncryptCipher = (new KeystoreAesCipher("KEYSTORE_256_ECB_KEYNAME", "ECB", false)).getEncryptCipher();
                return android.util.Base64.encodeToString(ecbEncryptCipher.doFinal(text.getBytes()), android.util.Base64.NO_WRAP);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private static String encryptDerivedCbc(String text) {
        try {
            // A fresh Cipher is built on each call, and its IV is prepended exactly as in the
            // keystore CBC mode.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // A null PBKDF2 key makes SecretKeySpec throw, which is caught, so the method returns
            // null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CipherKeys.PbkdfKeyProvider.getPbkdf2Key(), "AES"));

            byte[] res = cipher.doFinal(text.getBytes());
            byte[] output = new byte[res.length + cipher.getIV().length];
            System.arraycopy(cipher.getIV(), 0, output, 0, cipher.getIV().length);
            System.arraycopy(res, 0, output, cipher.getIV().length, res.length);
            return android.util.Base64.encodeToString(output, android.util.Base64.NO_WRAP);

        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Unlike the CBC modes, the same text always gives the same output while the derived key stays
     * the same.
     */
    private static String encryptDerivedEcb(String text) {
        if (text == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CipherKeys.PbkdfKeyProvider.getPbkdf2Key(), "AES"));

            byte[] res = cipher.doFinal(text.getBytes());
            return android.util.Base64.encodeToString(res, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns hex-encoded AES output under the legacy key from CipherKeys; any failure returns
     * null.
     */
    @Deprecated
    private static String encryptLegacyEcb(String text) {
        try {
            return StringCipher.encryptWithKey(CipherKeys.LegacyKeyProvider.getKey(), text);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Keystore modes return null below API 23. Unlike encrypt, this method does not refuse them on
     * the other devices that isSupported excludes.
     */
    public synchronized static String decrypt(String text, CipherMode cipherMode) throws RuntimeException {
        if ((cipherMode == CipherMode.KEYSTORE_256_CBC || cipherMode == CipherMode.KEYSTORE_256_ECB) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return null;

        switch (cipherMode) {
            case KEYSTORE_256_CBC:
                return decryptKeystoreCbc(text);
            case KEYSTORE_256_ECB:
                return decryptKeystoreEcb(text);
            case DERIVATION_256_CBC:
                return decryptDerivedCbc(text);
            case DERIVATION_256_ECB:
                return decryptDerivedEcb(text);
            case LEGACY_128_ECB:
                // Legacy text has to be decrypted through decryptLegacy or decryptHex instead.
                throw new UnsupportedOperationException();
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static String decryptKeystoreCbc(String text) {
        if (text == null) return null;

        synchronized (cbcDecryptLock) {
            try {
                // Bad Base64, or input shorter than 16 bytes (copyOfRange rejects a start past the
                // end), throws inside the try and returns null.
                byte[] allData = android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
                if (authCbcCipher == null)
                    authCbcCipher = new KeystoreAesCipher("KEYSTORE_256_CBC_KEYNAME");
                // Initialises the shared wrapper cipher for decryption with the stored IV on every
                // call.
                authCbcCipher.cipher.init(Cipher.DECRYPT_MODE, authCbcCipher.key, new IvParameterSpec(Arrays.copyOfRange(allData, 0, 16)));
                byte[] decrypt = authCbcCipher.cipher.doFinal(Arrays.copyOfRange(allData, 16, allData.length));
                return new String(decrypt);
            } catch (Exception e) {
                return null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static String decryptKeystoreEcb(String text) {
        if (text == null) return null;

        synchronized (ecbDecryptLock) {
            try {
                byte[] allData = android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
                // Built and initialised for decryption on first use, then reused. It is a separate
                // wrapper from the encrypting one, with the same alias and key.
                if (ecbDecryptCipher == null) {
                    KeystoreAesCipher cipher = new KeystoreAesCipher("KEYSTORE_256_ECB_KEYNAME", "ECB", false);
                    cipher.cipher.init(Cipher.DECRYPT_MODE, cipher.key);
                    ecbDecryptCipher = cipher.cipher;
                }
                byte[] decrypt = ecbDecryptCipher.doFinal(allData);
                return new String(decrypt);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private static String decryptDerivedCbc(String text) {
        if (text == null) return null;

        try {
            byte[] ciphertext = android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // IvParameterSpec reads 16 bytes from offset 0 and throws if fewer are present; that
            // exception is caught and null is returned.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CipherKeys.PbkdfKeyProvider.getPbkdf2Key(), "AES"), new IvParameterSpec(ciphertext, 0, 16));
            byte[] decrypt = cipher.doFinal(Arrays.copyOfRange(ciphertext, 16, ciphertext.length));
            return new String(decrypt);
        } catch (Exception e) {
            return null;
        }
    }

    private static String decryptDerivedEcb(String text) {
        if (text == null) return null;
        // Decoding happens outside the try, and the catch covers only checked cipher errors.
        // Malformed Base64, or a null PBKDF2 key rejected by SecretKeySpec, therefore throws
        // IllegalArgumentException to the caller.
        byte[] ciphertext = android.util.Base64.decode(text, android.util.Base64.NO_WRAP);

        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CipherKeys.PbkdfKeyProvider.getPbkdf2Key(), "AES"));
            byte[] decrypt = cipher.doFinal(ciphertext);
            return new String(decrypt);
        } catch (IllegalBlockSizeException | BadPaddingException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }

    @Deprecated
    public static String decryptLegacy(String cipher, String privateKey) throws Exception {
        return decryptHex(CipherKeys.LegacyKeyProvider.getKey() + privateKey, cipher);
    }

    /**
     * Derives an AES key from keyString and returns the encrypted keyName as uppercase hex. For
     * example, a 5-byte name pads to one 16-byte block, which gives 32 hex characters.
     */
    public static String encryptWithKey(String keyString, String keyName) throws Exception {
        byte[] key = generateKey(keyString.getBytes());
        return bytesToHex(encryptBytes(key, keyName.getBytes()));
    }

    @Deprecated
    public static String decryptHex(String keyString, String hex) throws Exception {
        byte[] keyThe = generateKey(keyString.getBytes());
        byte[] bytes = hexToBytes(hex);
        byte[] decryptedValue = decryptBytes(keyThe, bytes);
        return new String(decryptedValue);
    }

    /**
     * Seeds a SHA1PRNG with the given bytes and draws a 128-bit AES key from it. encryptWithKey
     * and decryptHex only round-trip if two calls with the same seed produce the same key. When
     * the provider named "Crypto" is absent, a SecureRandom is built by reflection around
     * FallbackSecureRandomSpi. Returns null on failure, which makes SecretKeySpec throw in the
     * callers.
     */
    private static byte[] generateKey(byte[] keyType) throws Exception {
        KeyGenerator kgen = null;
        SecureRandom sr = null;
        try {
            kgen = KeyGenerator.getInstance("AES");
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }
        try {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } catch (NoSuchAlgorithmException ex) {
            return null;
        } catch (NoSuchProviderException ex) {
            try {
                Constructor<SecureRandom> srClz = SecureRandom.class.getDeclaredConstructor(SecureRandomSpi.class, Provider.class);
                srClz.setAccessible(true);
                sr = srClz.newInstance(new FallbackSecureRandomSpi(), null);
            } catch (Exception ex2) {
                return null;
            }
        }
        if (sr != null) {
            sr.setSeed(keyType);
            kgen.init(128, sr);

            return kgen.generateKey().getEncoded();
        }
        return null;
    }

    private static byte[] encryptBytes(byte[] rawKey, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        // Plain "AES" leaves mode and padding to the provider default. encryptBytes and
        // decryptBytes must use the same transformation string so their outputs match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        return cipher.doFinal(clear);
    }

    private static byte[] decryptBytes(byte[] rawKey, byte[] encryptedDatam) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        return cipher.doFinal(encryptedDatam);
    }

    /**
     * Reads two hex digits per byte. For example, "7F" gives 127, and "FF" gives 255, which
     * byteValue turns into -1. An odd trailing character is ignored, and a non-hex pair throws
     * NumberFormatException.
     */
    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bytes;
    }

    private static String bytesToHex(byte[] data) {
        // Null input gives empty text; otherwise each byte becomes two uppercase hex digits.
        if (data == null) return "";

        StringBuffer buf = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHex(buf, data[i]);
        }
        return buf.toString();
    }

    /**
     * Masking with 0x0f after the sign-extending shift keeps the index in range. For example, byte
     * -1 gives index 15 for both digits, which is "FF".
     */
    private static void appendHex(StringBuffer sb, byte b) {
        String hexChar = "0123456789ABCDEF";
        sb.append(hexChar.charAt((b >> 4) & 0x0f)).append(hexChar.charAt(b & 0x0f));
    }

    /**
     * encrypt accepts LEGACY_128_ECB, but decrypt throws for it.
     */
    public enum CipherMode {KEYSTORE_256_CBC, KEYSTORE_256_ECB, DERIVATION_256_CBC, DERIVATION_256_ECB, LEGACY_128_ECB}
}
