/*
 * Returns the ANDROID_ID secure setting, read through the given context's content resolver.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public final class DeviceId {
    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
