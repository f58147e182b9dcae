/*
 * Registers a JCA provider named "AndroidKeyStore" that offers a KeyStore service and an AES
 * KeyGenerator service, and backs both with one static map. A key that the generator makes under
 * an alias can therefore be read back through any KeyStore instance of this provider. The map
 * lives as long as the JVM, so keys made by one test remain visible to later tests. `install` has
 * to run before the app asks for the provider.
 */
package com.e_i.epasal;

import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The test device stands in for a phone that has the Android key store: the "AndroidKeyStore" provider keeps
 * the app's AES keys in memory (KeyGenerator "AES" with a KeyGenParameterSpec, KeyStore "AndroidKeyStore").
 */
public final class KeyStoreStandIn extends Provider {
  private static final long serialVersionUID = 1L;
  /**
   * Shared by every `Store` and `Generator`; nothing here ever clears it. `ConcurrentHashMap`
   * refuses null keys, so a lookup or put with a null alias throws `NullPointerException`.
   */
  static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

  /** Adds the provider once per JVM. */
  public static void install() {
    // The check is by name, so repeated calls add the provider only once.
    if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new KeyStoreStandIn());
  }

  private KeyStoreStandIn() {
    super("AndroidKeyStore", "1.0", "in-memory stand-in for the Android key store");
    // `newInstance` is overridden to build the object directly, so `Service` never has to load the
    // class by its name.
    putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
      @Override
      public Object newInstance(Object parameter) {
        return new Store();
      }
    });
    putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
      @Override
      public Object newInstance(Object parameter) {
        return new Generator();
      }
    });
  }

  /** The key store: the keys by alias. */
  public static final class Store extends KeyStoreSpi {
    @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
    @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
    @Override public Certificate engineGetCertificate(String alias) { return null; }
    @Override public Date engineGetCreationDate(String alias) { return null; }
    /**
     * The password and the certificate chain are ignored; only the key is kept.
     */
    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
    @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
    /**
     * Enumerates a live view of the map's key set, so entries added or removed during the
     * enumeration may or may not appear in it.
     */
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
    @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
    @Override public int engineSize() { return KEYS.size(); }
    @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }
    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    /**
     * Saving and loading do nothing, so the `load(null)` call a key store needs before use
     * succeeds, and the keys exist only in `KEYS`.
     */
    @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
    @Override public void engineLoad(java.io.InputStream stream, char[] password) { }
  }

  /** Makes an AES key of the spec's size and keeps it under the spec's alias. */
  public static final class Generator extends KeyGeneratorSpi {
    private String alias;
    /**
     * The size is used when no spec supplies one, or when the spec's size is not positive.
     */
    private int size = 256;

    @Override
    protected void engineInit(SecureRandom random) { }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
      // a KeyGenParameterSpec, read by reflection: the provider stays in the JVM while each Robolectric
      // sandbox has its own copy of that class
      try {
        alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
        int bits = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
        // A size of 128 bits replaces the default, while 0 or a negative value keeps the current
        // size.
        if (bits > 0) size = bits;
      } catch (ReflectiveOperationException e) {
        // A spec that lacks either method fails here as an unchecked exception.
        throw new IllegalArgumentException(e);
      }
    }

    @Override
    protected void engineInit(int keysize, SecureRandom random) { size = keysize; }

    @Override
    protected SecretKey engineGenerateKey() {
      // The size is in bits: 256 gives 32 random bytes, and 128 gives 16.
      byte[] bytes = new byte[size / 8];
      new SecureRandom().nextBytes(bytes);
      SecretKey key = new SecretKeySpec(bytes, "AES");
      // Without an alias the key is returned but not stored. Once an alias is set, every later key
      // from this generator replaces the entry under that alias.
      if (alias != null) KEYS.put(alias, key);
      return key;
    }
  }
}
