/*
 * Asks the system connectivity service for the active network and reports online only when one
 * exists and is connected. A runtime failure of that lookup becomes a checked
 * NetworkMonitorException.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device currently has a network connection.
 */
public final class NetworkMonitor {

    private final Context context;

    public NetworkMonitor(final Context context) {
        this.context = context;
    }

    public boolean isOnline() throws NetworkMonitorException {
        try {
            final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network gives null info, which counts as offline and is not an error.
            final NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            throw new NetworkMonitorException(e);
        }
    }
}
