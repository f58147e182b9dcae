/*
 * Pairs an AES key held in the Android Keystore under a given alias with one Cipher for it. The
 * constructor loads the key when the alias exists; otherwise it generates a 256-bit key limited to
 * the chosen block mode and PKCS7 padding. Errors are printed and leave cipher or key null.
 * getEncryptCipher initialises the shared cipher for encryption and returns it, while decrypting
 * callers init the package-visible cipher and key fields directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

@TargetApi(23)
public final class KeystoreAesCipher {
    private final String keyAlias;
    private final boolean userAuthRequired;
    private final String blockMode;
    /**
     * Package-visible so decrypting callers can init this same instance with their own IV. Any
     * init changes its mode for every holder of the reference.
     */
    Cipher cipher = null;

    SecretKey key = null;

    /**
     * Defaults to CBC and to a key that requires user authentication.
     */
    public KeystoreAesCipher(String keyAlias) {
        this(keyAlias, true);
    }

    /**
     * Defaults to CBC block mode.
     */
    public KeystoreAesCipher(String keyAlias, boolean userAuthRequired) {
        this(keyAlias, "CBC", userAuthRequired);
    }

    public KeystoreAesCipher(String keyAlias, String blockMode, boolean userAuthRequired) {
        this.keyAlias = keyAlias;
        this.blockMode = blockMode;
        this.userAuthRequired = userAuthRequired;
        try {
            String transformation = KeyProperties.KEY_ALGORITHM_AES + "/" + this.blockMode + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
            this.cipher = Cipher.getInstance(transformation);
            SecretKey key = null;
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // An existing key is reused as it is, so the block mode, authentication and
            // randomisation settings passed in only take effect when a new key is generated.
            if (keyStore.containsAlias(keyAlias)) {
                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);
                key = (SecretKey) ks.getKey(keyAlias, null);
            } else {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                // Randomised encryption is required for every mode except ECB. In CBC the keystore
                // then supplies the IV when encrypting, and ECB uses no IV.
                KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec
                        .Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT) // only allow app  encrypt and decrypt
                        .setKeySize(256)
                        .setBlockModes(this.blockMode)
                        .setUserAuthenticationRequired(this.userAuthRequired)
                        .setRandomizedEncryptionRequired(!this.blockMode.equals("ECB"))
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build();
                keyGenerator.init(keyGenParameterSpec);
                key = keyGenerator.generateKey();
            }
            this.key = key;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException | CertificateException | KeyStoreException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
    }

    public final Cipher getEncryptCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException, InvalidAlgorithmParameterException, UnrecoverableKeyException, CertificateException, KeyStoreException, IOException {
        // Reinitialises the shared cipher on every call, so in CBC mode each call gets a new IV,
        // which is readable through getIV.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }

}
