/*
 * Encrypted key/value store behind PreferencesManager. Values are serialized to JSON with the
 * shared Gson, and both the key and the JSON are encrypted before they are written to
 * SharedPreferences. An in-memory cache of plain JSON strings, keyed by the clear key, skips
 * unchanged writes and repeated reads. Reads try the keystore cipher, then the derived-key cipher,
 * then a legacy cipher. A value found in an older format is rewritten in a newer one, and its old
 * entry is removed once the new one decrypts back to the same text. Failures in put and get become
 * false or null, and migration errors go to ReportManager.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;

public final class PreferencesStore {
	/**
	 * Static, so readRecord and any migration writes it makes are serialized across all store
	 * instances.
	 */
	private static final Object lock = new Object();
	@SuppressWarnings("ALL")
    private PreferencesManager owner;

	@SuppressWarnings("SynchronizationOnStaticField")
    public PreferencesStore(final PreferencesManager owner) {
        this.owner = owner;
    }

    /**
     * Maps each clear key to its JSON text, or to null once the key is known to have no stored
     * value.
     */
    protected PreferenceCache cache = new PreferenceCache();

	@SuppressWarnings({"StatementWithEmptyBody", "ConstantConditions"})
    public final boolean put(final String key, final Object data) {
        try {
            final Gson builder = GsonProvider.getGson();
            String value = null;
            // Serialize value
            if (data == null) {
                final JsonNull jsonNull = JsonNull.INSTANCE;
                final StringWriter writer = new StringWriter();
                try {
                    final JsonWriter jsonWriter = builder.newJsonWriter(writer);
                    final boolean oldLenient = jsonWriter.isLenient();
                    // Each writer setting is saved, set from the Gson configuration and restored
                    // in finally, even when writing fails.
                    jsonWriter.setLenient(true);
                    final boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
                    jsonWriter.setHtmlSafe(builder.htmlSafe());
                    final boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
                    jsonWriter.setSerializeNulls(builder.serializeNulls());
                    try {
                        Streams.write(jsonNull, jsonWriter);
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    } finally {
                        jsonWriter.setLenient(oldLenient);
                        jsonWriter.setHtmlSafe(oldHtmlSafe);
                        jsonWriter.setSerializeNulls(oldSerializeNulls);
                    }
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                value = writer.toString();
            } else {
                // The adapter is chosen by the runtime class, so an object is written with the
                // fields of its actual type.
                final Class<?> type = data.getClass();
                final StringWriter writer = new StringWriter();
                try {
                    final JsonWriter jsonWriter = builder.newJsonWriter(writer);
                    final TypeAdapter<Object> adapter = (TypeAdapter<Object>) builder.getAdapter(TypeToken.get((Type) type));
                    final boolean oldLenient = jsonWriter.isLenient();
                    jsonWriter.setLenient(true);
                    final boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
                    jsonWriter.setHtmlSafe(builder.htmlSafe());
                    final boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
                    jsonWriter.setSerializeNulls(builder.serializeNulls());
                    try {
                        adapter.write(jsonWriter, data);
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    } finally {
                        jsonWriter.setLenient(oldLenient);
                        jsonWriter.setHtmlSafe(oldHtmlSafe);
                        jsonWriter.setSerializeNulls(oldSerializeNulls);
                    }
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                value = writer.toString();
            }

            // Skips the write when the cache already holds the same JSON; a key not yet read or
            // written in this process always goes on to be encrypted and written.
            if (cache.containsKey(key) && ((cache.get(key) == null && value == null) || (cache.get(key) != null && cache.get(key).equals(value)))) {
                return true;
            }
			String encryptedKey = null;
			String encryptedValue = null;
            // On API 23 and up the keystore cipher is tried first; if encrypting the key gives
            // null, the derived-key cipher is used for both the key and the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				encryptedKey = StringCipher.encrypt(key, StringCipher.CipherMode.KEYSTORE_256_ECB);
				encryptedValue = StringCipher.encrypt(value, StringCipher.CipherMode.KEYSTORE_256_CBC);
            }
            if (encryptedKey == null) {
				encryptedKey = StringCipher.encrypt(key, StringCipher.CipherMode.DERIVATION_256_ECB);
				encryptedValue = StringCipher.encrypt(value, StringCipher.CipherMode.DERIVATION_256_CBC);
            }
            // apply writes asynchronously, and the cache is updated right after, so later reads
            // see the new value at once.
            PreferencesManager.getEditor().putString(encryptedKey, encryptedValue);
            PreferencesManager.getEditor().apply();
            cache.put(key, value);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@SuppressWarnings("ConstantConditions")
    public final <T> T get(final String key, final TypeToken<T> typeToken) {
        // A cached entry is parsed from its JSON text; a cached null parses to null.
        if (cache.containsKey(key)) {
            return GsonProvider.getGson().fromJson(cache.get(key), typeToken.getType());
        }

		try {
			// Read stored value
            PreferenceRecord record = readRecord(key);
			// If value exists and nothing was decrypted, no need to instantiate
			if (record.storedValue != null && record.value == null) return null;

            // Cache the absence of a stored value
            if (record.encryptedKey != null && (record.storedValue == null)) {
                // Remembers that the key has no stored value, so later gets skip the cipher
                // lookups.
                cache.put(key, null);
            }

			// Unserialize original value
			final T value = GsonProvider.getGson().fromJson(record.value, typeToken.getType());

            // Caches the decrypted JSON text rather than the parsed object, so each read builds a
            // new object.
            cache.put(key, record.value);
			return value;
		} catch (Exception e) {
			// Failures while reading, decrypting or parsing give null and leave the cache
			// unchanged.
			return null;
		}
	}

    /**
     * Returns a record tagged 3, 2 or 1 for the format in which the key was found. When no format
     * holds a value, the legacy record with a null storedValue is returned.
     */
    private static PreferenceRecord readRecord(final String key) {
        synchronized (PreferencesStore.lock) {
            // Try reading/decrypting with keystore first
            String storedKey = StringCipher.encrypt(key, StringCipher.CipherMode.KEYSTORE_256_ECB);
            String storedValue = null;
            if (storedKey != null) {
                storedValue = PreferencesManager.getPreferences().getString(storedKey, null);
            }
            String value = null;
            if (storedValue != null) {
                value = StringCipher.decrypt(storedValue, StringCipher.CipherMode.KEYSTORE_256_CBC);
            }
            // storedKey is null if the keystore cipher cannot encrypt; storedValue then stays null
            // and the next format is tried.
            PreferenceRecord record = new PreferenceRecord(3, key, value, storedKey, storedValue);
            if (record.storedValue == null) { // If no value found, try the derivation key
                storedKey = StringCipher.encrypt(key, StringCipher.CipherMode.DERIVATION_256_ECB);
                storedValue = null;
                if (storedKey != null) {
                    storedValue = PreferencesManager.getPreferences().getString(storedKey, null);
                }
                value = null;
                if (storedValue != null) {
                    value = StringCipher.decrypt(storedValue, StringCipher.CipherMode.DERIVATION_256_CBC);
                }
                record = new PreferenceRecord(2, key, value, storedKey, storedValue);
                // Does nothing when the derived-key entry is missing, because migrateRecordTo
                // returns early without a stored value.
                PreferencesStore.migrateRecord(record);
            }
            if (record.storedValue == null) { // If still no value found, try the legacy cipher
                // Example: a key stored only in the legacy format is read here, and migrateRecord
                // rewrites it with the keystore cipher when that is supported, otherwise with the
                // derived-key cipher.
                record = PreferencesStore.readLegacyRecord(key);
                PreferencesStore.migrateRecord(record);
            }
            return record;
        }
    }

    private static PreferenceRecord readLegacyRecord(final String key) {
        final String legacyStoredKey = StringCipher.encrypt(key, StringCipher.CipherMode.LEGACY_128_ECB);
        String legacyEncodedValue = null;
        if (legacyStoredKey != null) {
            legacyEncodedValue = PreferencesManager.getPreferences().getString(legacyStoredKey, null);
        }
        String legacyValue;
        // A decryption error is reported and leaves a null value with a non-null storedValue,
        // which get then returns as null without caching.
        if (legacyEncodedValue != null) {
            try {
                legacyValue = StringCipher.decryptLegacy(legacyEncodedValue, legacyStoredKey);
            } catch (Exception e) {
                legacyValue = null;
                PreferencesStore.reportError(e);
            }
        } else {
            legacyValue = null;
        }
        return new PreferenceRecord(1, key, legacyValue, legacyStoredKey, legacyEncodedValue);
    }

    private static void migrateRecord(final PreferenceRecord record) {
        // If record is not keystore and keystore is supported, try migrating to KEYSTORE_256 algo
        boolean result = false;
        // Records already in keystore format (3) are not migrated; the others move to the keystore
        // cipher when the device supports it.
        if (record.algorithm != 3 && StringCipher.isSupported(StringCipher.CipherMode.KEYSTORE_256_ECB)) {
            result = PreferencesStore.migrateRecordTo(record, StringCipher.CipherMode.KEYSTORE_256_ECB, StringCipher.CipherMode.KEYSTORE_256_CBC);
        }
        // If keystore is not supported or migration to KEYSTORE_256 failed, migrate legacy records to DERIVATION_256
        if (!result && record.algorithm == 1) {
            PreferencesStore.migrateRecordTo(record, StringCipher.CipherMode.DERIVATION_256_ECB, StringCipher.CipherMode.DERIVATION_256_CBC);
        }
    }

    private static boolean migrateRecordTo(final PreferenceRecord record, final StringCipher.CipherMode keyMode, final StringCipher.CipherMode valueMode) {
        if (record.storedValue == null)
            return false; // Don't do anything if preference is not stored
        final String storedKey = StringCipher.encrypt(record.key, keyMode);
		final String storedValue = StringCipher.encrypt(record.value, valueMode);

        // Ensure that decryption works well with new algorithm
        if (!record.key.equals(StringCipher.decrypt(storedKey, keyMode))) {
            PreferencesStore.reportError(new Exception("Error while migrating preference, unable to encrypt/decrypt key: " + record.key + " from original algo: " + record.getAlgorithmName() + " with algo: " + keyMode.name()));
            return false;
        }
        if (!record.value.equals(StringCipher.decrypt(storedValue, valueMode))) {
            PreferencesStore.reportError(new Exception("Error while migrating preference, unable to encrypt/decrypt value associated with key: " + record.key + " from original algo: " + record.getAlgorithmName() + " with algo: " + valueMode.name()));
            return false;
        }

        // If everything works fine & commit, remove the original entry
        boolean removeResult = PreferencesManager.getEditor().putString(storedKey, storedValue).commit();
        if (removeResult) {
            // removeKey swallows its own errors, so migration still reports success if the old
            // entry cannot be removed.
            PreferencesStore.removeKey(record.encryptedKey);
        } else {
            PreferencesStore.reportError(new Exception("Error while migrating preference, unable to commit modification for key: " + record.key));
        }
        return removeResult;
	}

    private static boolean removeKey(String key) {
        try {
            PreferencesManager.getEditor().remove(key).commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void clear() {
		// Only the in-memory cache is cleared; the encrypted entries in SharedPreferences remain.
		this.cache.clear();
    }
	private static void reportError(Exception e) {
        // Uses a fixed text when the exception has no message.
        ReportManager.getInstance().handleSilentException(e, "-_WARNING_-", !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "EIPreferencesStore Exception");
	}

    /**
     * Result of one lookup. algorithm tags the format, key is the clear key, value is the
     * decrypted JSON, encryptedKey is the preference name used, and storedValue is the raw stored
     * text.
     */
    static final class PreferenceRecord {
        public int algorithm;
        public String key;
        public String value;
        public String encryptedKey;
        public String storedValue;

        public PreferenceRecord(int algorithm, String key, String value, String encryptedKey, String storedValue) {
            super();
            this.algorithm = algorithm;
            this.key = key;
            this.value = value;
            this.encryptedKey = encryptedKey;
            this.storedValue = storedValue;
        }

        public final String getAlgorithmName() {
            switch (algorithm) {
                case 3:
                    return "KEYSTORE_256";
                case 2:
                    return "DERIVATION_256";
                case 1:
                    return "LEGACY_128";
                default:
                    return "Invalid algo";
            }
        }
    }
}
