/*
 * Supplies the key material used by the string and map ciphers. LegacyKeyProvider builds a prefix
 * from a fixed string, the Android ID and the store name. It uses that prefix to encrypt a random
 * AES key into shared preferences, or to decrypt the stored one, creating and committing the key
 * on first use. PbkdfKeyProvider runs PBKDF2 over a password made from the same three parts plus a
 * stored install UUID, with a stored random 32-byte salt, and caches the password and the derived
 * key in static fields until they are cleared. DesKeyProvider builds a triple-DES key from that
 * same PBKDF2 output.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.PBEKeySpec;

public final class CipherKeys {

    @Deprecated
    public static final class LegacyKeyProvider {
        /**
         * The prefix is rebuilt on each call, so a change in Android ID or store name changes the
         * key text returned here.
         */
        public static String getKey() throws Exception {
            return buildKeyPrefix() + loadKeySuffix();
        }

        /**
         * The preference name is itself the hex encryption of a fixed string under the prefix, so
         * it differs per device and store. A miss generates and stores a new key. A hit decrypts
         * the stored hex with the prefix.
         */
        private static String loadKeySuffix() throws Exception {
            PreferencesManager.getInstance();
            SharedPreferences preferences = PreferencesManager.getPreferences();
            String encryptionKey = StringCipher.encryptWithKey(buildKeyPrefix(), "je`S_WP;zXm//7b");
            String cipher = preferences.getString(encryptionKey, null);
            if (cipher == null) {
                return createAndStoreKey();
            } else {
                return StringCipher.decryptHex(buildKeyPrefix(), cipher);
            }
        }

        /**
         * Reads the Android ID and the store name afresh on every call rather than caching them.
         */
        private static String buildKeyPrefix() throws Exception {
            return "=?Yp4+`ag;{FG=J" + DeviceId.getAndroidId(BaseApplication.getAppContext()) + PreferencesManager.getInstance().getStoreName();
        }

        /**
         * Generates a random 128-bit AES key and uses its Arrays.toString form, such as "[12, -3,
         * ...]", as the key text. That text, not the raw bytes, is encrypted, stored and returned.
         * commit is used rather than apply, so the write has finished before the method returns.
         */
        @SuppressLint("SecureRandom")
        private static String createAndStoreKey() throws Exception {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = new SecureRandom();
            keyGenerator.init(128, secureRandom);
            SecretKey secretKey = keyGenerator.generateKey();
            byte[] keyBytes = secretKey.getEncoded();
            String keyname = Arrays.toString(keyBytes);

            String encryptionKey = StringCipher.encryptWithKey(buildKeyPrefix(), keyname);
            PreferencesManager.getInstance();
            // Writes under the same derived preference name that loadKeySuffix reads, so the two
            // expressions must stay identical.
            PreferencesManager.getEditor().putString(StringCipher.encryptWithKey(buildKeyPrefix(), "je`S_WP;zXm//7b"), encryptionKey);
            PreferencesManager.getInstance();
            PreferencesManager.getEditor().commit();

            return keyname;
        }
    }

    public static final class DesKeyProvider {
        /**
         * DESedeKeySpec reads 24 bytes from offset 0, so only the first 24 of the 32 PBKDF2 bytes
         * are used. A null derived key makes DESedeKeySpec throw NullPointerException, which is
         * caught here, and the method returns null.
         */
        public static SecretKey getDesKey() {
            try {
                return SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(PbkdfKeyProvider.getPbkdf2Key()));
            } catch (InvalidKeySpecException | NoSuchAlgorithmException | InvalidKeyException | NullPointerException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static final class PbkdfKeyProvider {
        /**
         * Cached 32-byte PBKDF2 output. It stays null until a derivation succeeds, and again after
         * clearDerivedKey.
         */
        private static byte[] derivedKey;
        /**
         * Cached password text. It stays null until getPassword succeeds, and again after
         * clearPassword.
         */
        private static String cachedPassword;

        /**
         * The next getPbkdf2Key call derives the key again, from whatever password is cached at
         * that time. Always returns null.
         */
        public static byte[] clearDerivedKey() {
            derivedKey = null;
            return null;
        }

        /**
         * Only forces getPassword to rebuild the password. A cached derived key is kept until
         * clearDerivedKey, so this alone does not change getPbkdf2Key's result. Always returns
         * null.
         */
        public static String clearPassword() {
            cachedPassword = null;
            return null;
        }

        /**
         * Derives once and caches the result. 1024 iterations of PBKDF2-HMAC-SHA1 with a 256-bit
         * length give 32 bytes. A null password or salt throws NullPointerException, which is
         * caught; the method then returns null, and the next call tries again because derivedKey
         * is still null.
         */
        public static byte[] getPbkdf2Key() {
            if (derivedKey == null) {
                byte[] salt = getSalt();
                try {
                    SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                    KeySpec spec = new PBEKeySpec(getPassword().toCharArray(), salt, 1024, 256);
                    SecretKey tmp = factory.generateSecret(spec);
                    derivedKey = tmp.getEncoded();
                } catch (NoSuchAlgorithmException | InvalidKeySpecException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
            return derivedKey;
        }

        /**
         * Uses the same three parts as LegacyKeyProvider's prefix, then the install ID. A
         * ServiceException leaves the field null for a later retry. If getInstallId returns null,
         * string concatenation appends the text "null", and that password is cached.
         */
        private static String getPassword() {
            if (cachedPassword == null) {
                try {
                    cachedPassword = "=?Yp4+`ag;{FG=J" + DeviceId.getAndroidId(BaseApplication.getAppContext()) + PreferencesManager.getInstance().getStoreName() + getInstallId();
                } catch (ServiceException ignored) {
                }
            }

            return cachedPassword;
        }

        /**
         * Reads a Base64 salt from a fixed preference key. On first use it writes 32 fresh random
         * bytes with apply, which writes asynchronously, and returns those same bytes. Returns
         * null if PreferencesManager throws ServiceException.
         */
        private static byte[] getSalt() {
            byte[] bytes = null;
            try {
                PreferencesManager.getInstance();
                SharedPreferences preferences = PreferencesManager.getPreferences();
                String cipher = preferences.getString("<-{+`:-;?]~@]~({", null);
                if (cipher == null) {
                    bytes = new byte[32];
                    new SecureRandom().nextBytes(bytes);
                    String s = Base64.encodeToString(bytes, Base64.NO_WRAP);
                    preferences.edit().putString("<-{+`:-;?]~@]~({", s).apply();
                } else {
                    bytes = Base64.decode(cipher, Base64.NO_WRAP);
                }
            } catch (ServiceException ignored) {
            }
            return bytes;
        }

        /**
         * Returns a random UUID string stored under a fixed preference key, creating and storing
         * it on the first call. Returns null on ServiceException.
         */
        private static String getInstallId() {
            try {
                PreferencesManager.getInstance();
                SharedPreferences pref = PreferencesManager.getPreferences();
                String cipher = pref.getString("%wv+?x#t@3+ye&f", null);
                if (cipher == null) {
                    cipher = UUID.randomUUID().toString();
                    pref.edit().putString("%wv+?x#t@3+ye&f", cipher).apply();
                }
                return cipher;
            } catch (ServiceException ignored) {
                return null;
            }
        }
    }
}
