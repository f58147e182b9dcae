/*
 * Process-wide access point to app preferences. The constructor stores the SharedPreferences, an
 * editor and a PreferencesStore in static fields and registers itself as the instance, so a
 * subclass must be constructed before the static put/get methods are used. Values pass through
 * PreferencesStore, which encrypts them; get and getValueOr fall back to a default when nothing is
 * found. The instance also tracks a session: expiryTime is -1 for no session, -2 for disconnected,
 * or a millisecond deadline that activity extends.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import java.io.Serializable;

public abstract class PreferencesManager {
    private static final long EXPIRY_THRESHOLD = 600000; // 10 min

    private static boolean encryptionEnabled = false;
    private static boolean pendingMigration = false;

    protected static PreferencesManager instance;
    protected static SharedPreferences.Editor editor;
    public static SharedPreferences preferences;
    protected static PreferencesStore store;
    protected long expiryTime = -1;

    @SuppressLint("CommitPrefEdits")
    protected PreferencesManager(SharedPreferences preferences) {
        PreferencesManager.preferences = preferences;
        editor = preferences.edit();
        store = new PreferencesStore(this);

        PreferencesManager.instance = this;
        this.expiryTime = -1;
    }

    public static boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    /**
     * Only turning encryption off without an immediate migration marks a migration as pending;
     * turning it on leaves the pending flag as it was.
     */
    public static void setEncryptionEnabled(boolean encryptionEnabled, boolean migrateNow) {
        PreferencesManager.encryptionEnabled = encryptionEnabled;
        if (!migrateNow && !encryptionEnabled) {
            pendingMigration = true;
        }
    }

    /**
     * Defers migration by default, so disabling encryption through this overload always sets the
     * pending flag.
     */
    public static void setEncryptionEnabled(boolean encryptionEnabled) {
        PreferencesManager.setEncryptionEnabled(encryptionEnabled, false);
    }

    public abstract String getStoreName();

    /**
     * Clears the key material and the store's in-memory cache; the encrypted entries in
     * SharedPreferences are not removed here.
     */
    public static void reset() {
        CipherKeys.PbkdfKeyProvider.clearDerivedKey();
        CipherKeys.PbkdfKeyProvider.clearPassword();
        store.clear();
        pendingMigration = false;
    }

    public static SharedPreferences.Editor getEditor() {
        return editor;
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static PreferencesManager getInstance() throws ServiceException {
        // Throws until a subclass constructor has run.
        if (instance == null) throw new ServiceException();
        return instance;
    }


    public static boolean put(String key, Object value) {
        return store.put(key, value);
    }

    /**
     * Returns staticType.value when the stored value is missing or null, or when reading or
     * casting it throws.
     */
    public static <T extends Serializable> T get(String key, TypedHolder staticType) {
        Object value;
        try {
            value = (Serializable) store.get(key, TypeToken.get(staticType.type));
        } catch (Exception e) {
            value = null;
        }
        return (T) (value == null ? staticType.value : (T) value);
    }

    public static <T extends Serializable> T getValueOr(String key, TypeToken<T> type, T defaultValue) {
        // A null from the store, including the null it returns after a failed read, gives
        // defaultValue.
        T value = (T) store.get(key, type);
        return value == null ? defaultValue : value;
    }

    public final void resetExpiry() {
        expiryTime = System.currentTimeMillis() + PreferencesManager.EXPIRY_THRESHOLD;
    }

    public final void renewSession() {
        // Only a positive deadline is extended, so -1 (no session) and -2 (disconnected) are left
        // unchanged.
        if (expiryTime > 0) {
            expiryTime = System.currentTimeMillis() + PreferencesManager.EXPIRY_THRESHOLD;
        }
    }

    public final boolean isLoggedIn() {
        // Example: after resetExpiry at t=0 this is true until t=600000. -1 and -2 are always
        // below the current time, so both read as logged out.
        return expiryTime >= System.currentTimeMillis();
    }

    public final boolean isDisconnected() {
        // True for -2 and for a deadline that has passed, but false for -1, which means no session
        // was started.
        return expiryTime != -1 && !isLoggedIn();
    }

    public final void setDisconnected() {

        expiryTime = -2;
    }

    public void clearSession() {
        expiryTime = -1;
        // Also removes every WebView cookie held by CookieManager.
        CookieManager.getInstance().removeAllCookie();
    }
}
